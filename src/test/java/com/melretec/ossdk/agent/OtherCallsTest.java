/*
 * Exercises the SDK's side features under Robolectric against the harness backend. These are
 * in-app review, Firebase push tokens and receipts, tracking events, online-time reports, crash
 * capture and upload, language switching and permission requests. Most checks read the requests
 * the backend recorded per endpoint, through the tracked and onlineValues helpers for the "client"
 * tracking endpoint. The current user and role, the ReportScheduler timers, the saved language and
 * the RxJava error handler are process-wide. Setup and teardown reset them so one test's state
 * does not leak into the next.
 */
package com.melretec.ossdk.agent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.appsflyer.internal.AFb1vSDK;
import com.blankj.utilcode.util.Utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.common.CrashHandler;
import com.melretec.ossdk.agent.listener.FoyoCallback;
import com.melretec.ossdk.agent.model.FoyoError;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.service.FoyoFirebaseMessagingService;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.ui.OSEmailLoginActivity;
import com.melretec.ossdk.agent.ui.OSSettingPwdActivity;
import com.melretec.ossdk.agent.util.LanguageManageUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.login.AccountUtils;
import app.login.DeviceUtils;
import app.login.ReportScheduler;
import app.login.SdkConfig;
import app.login.SerializeUtils;
import stubserver.BackendStub;

/** Review, push, statistics, crash capture, language and permissions. */
@RunWith(RobolectricTestRunner.class)
public class OtherCallsTest extends AppHarness {
    @Before
    public void device() {
        // Logged-out start: the init event then has an empty userid, and any role submission
        // starts from no current role.
        AccountUtils.currentUserInfo = null;
        AccountUtils.currentRoleInfo = null;
        ReportScheduler.resetReports();
    }

    @After
    public void restore() {
        // Language 0 restores the system locale for later tests; reset also removes any error
        // handler set through RxJavaPlugins.
        ReportScheduler.resetReports();
        LanguageManageUtil.saveSelectLanguage(0);
        RxJavaPlugins.reset();
    }

    /** The first tracking event whose field has that value. */
    private static Map<String, String> tracked(String field, String value) {
        // Scans client events in arrival order and returns the first match's parameters, or null
        // while none has arrived. The waitUntil predicates rely on that null.
        for (BackendStub.Recorded r : backend.recorded("client")) if (value.equals(r.params.get(field))) return r.params;
        return null;
    }

    private static List<String> onlineValues() {
        List<String> out = new ArrayList<>();
        // Event 110 carries the online seconds. The values are sorted because reports may be
        // recorded in any order.
        for (BackendStub.Recorded r : backend.recorded("client")) if ("110".equals(r.params.get("evt"))) out.add(r.params.get("online"));
        // This is a string sort, which matches numeric order for the two-digit values this test
        // expects ("10", "20", "30", "60").
        out.sort(null);
        return out;
    }

    @Test
    public void appReviewSucceedsWithTheFakeManagerAndFailsWithoutThePlayStore() {
        startGame();
        List<Object> done = new ArrayList<>();
        List<FoyoError> failed = new ArrayList<>();
        FoyoCallback callback = new FoyoCallback() {
            public void onSuccess(Object data) { done.add(data); }
            public void onError(FoyoError error) { failed.add(error); }
        };
        FoyoOSSDK.getInstance().appReview(true, callback);
        waitUntil(() -> !done.isEmpty());
        // A successful review delivers the SDK's completion text as the callback's data.
        assertEquals(List.of("评价完成"), done);
        List<Throwable> undelivered = new ArrayList<>();
        // Any error RxJava cannot deliver to a subscriber is collected here. The list must stay
        // empty, so the failing review reaches the game only through onError.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // With the flag false, the review ends in onError and adds nothing to done.
        FoyoOSSDK.getInstance().appReview(false, callback);
        waitUntil(() -> !failed.isEmpty());
        // Runs any late main-thread work before checking that no second success arrived.
        idle();
        assertEquals(1, done.size());
        assertEquals(List.of(), undelivered);
    }

    @Test
    public void pushTokenGoesToTheBackendMessagesNotifyAndAreAcknowledged() throws Exception {
        // the device's Firebase already holds this app's token
        Method clear = FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
        clear.setAccessible(true);
        clear.invoke(null);
        // Writes the marker file and a stored token whose appVersion is the installed versionCode,
        // so Firebase hands back fcm-tok-1 at start.
        new File(app.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|123456789012|*",
                "{\"token\":\"fcm-tok-1\",\"appVersion\":\"" + version + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        startGame();
        // The token reaches the fcmtoken endpoint as fcm_token.
        waitUntil(() -> !backend.recorded("fcmtoken").isEmpty());
        assertEquals("fcm-tok-1", backend.recorded("fcmtoken").get(0).params.get("fcm_token"));

        FoyoFirebaseMessagingService service = Robolectric.setupService(FoyoFirebaseMessagingService.class);
        Bundle b = new Bundle();
        // The gcm.notification fields give the message a title and body, which the service shows
        // as one notification.
        b.putString("google.message_id", "0:1700000000000%abc");
        b.putString("gcm.n.e", "1");
        b.putString("gcm.notification.title", "Season 3");
        b.putString("gcm.notification.body", "New heroes are here");
        // message_id travels Base64-encoded and then URL-encoded; the receipt must carry it
        // decoded as msg-7.
        b.putString("message_id", URLEncoder.encode(Base64.encodeToString("msg-7".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "UTF-8"));
        b.putString("event", "Season 3, now open");
        service.onMessageReceived(new RemoteMessage(b));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Season 3", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New heroes are here", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The receipt is not sent at once but after a delay of up to SdkConfig.fcmReceiptMaxDelay
        // seconds. Advancing the main looper by that maximum releases it.
        assertTrue(backend.recorded("fcmreceived").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SdkConfig.fcmReceiptMaxDelay));
        waitUntil(() -> !backend.recorded("fcmreceived").isEmpty());
        assertEquals("msg-7", backend.recorded("fcmreceived").get(0).params.get("message_id"));
        assertEquals("0:1700000000000%abc", backend.recorded("fcmreceived").get(0).params.get("fcm_message_id"));
        // a data-only message shows nothing and is still acknowledged
        Bundle data = new Bundle();
        // This message has no notification fields, so nothing new is shown, yet a receipt still
        // follows the same delay.
        data.putString("message_id", "bXNnLTg%3D");
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SdkConfig.fcmReceiptMaxDelay));
        waitUntil(() -> backend.recorded("fcmreceived").size() == 2);
        assertEquals("msg-8", backend.recorded("fcmreceived").get(1).params.get("message_id"));

        // A new token is also handed to AppsFlyer's uninstall tracking, read back here from that
        // library's own preferences.
        service.onNewToken("fcm-tok-2");
        // AppsFlyer's own store (its preferences)
        assertEquals("fcm-tok-2", AFb1vSDK.AFInAppEventParameterName(app).getString("afUninstallToken", null));
    }

    @Test
    public void statisticsEventsFromInitScreensRolesAndOnlineTimeReachTheTrackingEndpoint() throws Exception {
        GameActivity game = startGame();
        waitUntil(() -> tracked("evt", "101") != null);
        Map<String, String> init = tracked("evt", "101");
        // The init event identifies the device as puid, has no user yet, and reports zero online
        // seconds.
        assertEquals(DeviceUtils.getDeviceId(), init.get("puid"));
        assertEquals(SdkConfig.gameId, init.get("gid"));
        assertEquals("", init.get("userid"));
        assertEquals("2.4", init.get("ver"));
        assertEquals("0", init.get("online"));

        // guest login on the login screen (104), then the cached guest signs in again by itself (105)
        FoyoOSSDK.getInstance().login(game);
        idle();
        Activity chooser = Robolectric.buildActivity(OS3LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.lin_quest_login_container).performClick();
        waitUntil(() -> tracked("evt", "104") != null && AccountUtils.currentUserInfo != null);
        String userId = AccountUtils.currentUserInfo.getUserId();
        // With the guest now cached, login signs in without a screen and sends event 105 for the
        // same user.
        FoyoOSSDK.getInstance().login(game);
        waitUntil(() -> tracked("evt", "105") != null);
        assertEquals(userId, tracked("evt", "105").get("userid"));
        // The modify button on the password screen sends event 102.
        Robolectric.buildActivity(OSSettingPwdActivity.class).setup().get().findViewById(R.id.btn_modify).performClick();
        waitUntil(() -> tracked("evt", "102") != null);

        // Role types 10 to 13 map to evt values by index type - 10. For example, type 12 is sent
        // as evt 109 with roleId r12 and level 24, and type 13 as an empty evt.
        String[] expected = {"108", "107", "109", ""};
        for (int type = 10; type <= 13; type++) {
            FyosRoleInfo role = new FyosRoleInfo();
            role.type = type;
            role.roleId = "r" + type;
            role.serverId = "s1";
            role.roleLevel = "" + (type * 2);
            FoyoOSSDK.getInstance().submitData(role);
            waitUntil(() -> tracked("roleid", role.roleId) != null);
            Map<String, String> sent = tracked("roleid", role.roleId);
            assertEquals(expected[type - 10] + " " + userId + " s1 " + role.roleLevel,
                    sent.get("evt") + " " + sent.get("userid") + " " + sent.get("sid") + " " + sent.get("level"));
            // Submitting type 11 also stores this very object as the current role.
            if (type == 11) assertSame(role, AccountUtils.currentRoleInfo);
        }
        // The count before submitData(null) lets the later before + 4 check show that the null
        // role sent nothing.
        int before = backend.recorded("client").size();
        FoyoOSSDK.getInstance().submitData(null);

        // online time: the resumed game reports at 10 s and 30 s, then each minute; pausing stops it
        assertNotNull(ReportScheduler.reportTimer);
        // The timer tasks are run directly instead of waiting for real time. After the first
        // task's second run its timer is gone, and the four runs report online 10, 20, 30 and 60.
        ReportScheduler.firstReportTask.run();
        ReportScheduler.firstReportTask.run();
        assertNull(ReportScheduler.reportTimer);
        ReportScheduler.secondReportTask.run();
        ReportScheduler.secondReportTask.run();
        waitUntil(() -> onlineValues().size() == 4);
        assertEquals(List.of("10", "20", "30", "60"), onlineValues());
        assertEquals(before + 4, backend.recorded("client").size());
        // Pausing drops the repeat timer and its task; resuming creates a new timer. onDestory and
        // logout each stop the reports again.
        FoyoOSSDK.getInstance().onPause(game);
        assertNull(ReportScheduler.repeatTimer);
        assertNull(ReportScheduler.secondReportTask);
        FoyoOSSDK.getInstance().onResume(game);
        assertNotNull(ReportScheduler.repeatTimer);
        FoyoOSSDK.getInstance().onDestory();
        assertNull(ReportScheduler.repeatTimer);
        FoyoOSSDK.getInstance().onResume(game);
        FoyoOSSDK.getInstance().logout();
        assertNull(ReportScheduler.repeatTimer);
        assertNull(ReportScheduler.reportTimer);

        // offline: the network toast, no request
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int sent = backend.recorded("client").size();
        FoyoOSSDK.getInstance().submitData(new FyosRoleInfo());
        idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(app.getString(R.string.fyos_net_error), toast.getText().toString());
        // Gives any background request time to appear before checking that the count has not
        // changed.
        Thread.sleep(300);
        assertEquals(sent, backend.recorded("client").size());
    }

    @Test
    public void crashesAreWrittenUploadedAndHeardByTheGameAsJson() throws Exception {
        startGame();
        // startGame installs CrashHandler as the process-wide handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the system's handler, which the crash goes on to
        List<Throwable> passedOn = new ArrayList<>();
        // Puts a recorder in place as the default handler, then re-inits CrashHandler. It takes
        // over again and passes each crash on to the recorder, as passedOn shows.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        CrashHandler.getInstance().init(app);
        // The init schedules a look for crash files left from earlier runs; advancing 10 s lets it
        // run before the test crashes anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the start's look for earlier crash files
        List<String[]> heard = new ArrayList<>();
        FoyoOSSDK.getInstance().setCrashInfoListener((markdown, raw) -> heard.add(new String[]{markdown, raw}));
        File dir = new File(app.getExternalCacheDir(), "foyogame/log");
        // The second message holds quotes and a backslash, which the JSON payload must escape.
        String[] messages = {"boss fight overflow", "guild roster \"Iron Wolves\" was null in C:\\saves"};
        try {
            for (int i = 0; i < messages.length; i++) {
                String message = messages[i];
                // The exception is uncaught on a fresh thread, so it goes through the installed
                // handler; join waits until that handling is done.
                Thread game = new Thread(() -> { throw new IllegalStateException(message); });
                game.start();
                game.join();
                assertEquals(i + 1, passedOn.size());
                // Exactly one trace file exists per crash, because the previous one was deleted
                // after its upload.
                File[] files = dir.listFiles();
                assertEquals(1, files.length);
                String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
                assertTrue(text.contains("java.lang.IllegalStateException: " + message));

                // The crash listener is called on the main looper after a delay of up to 10 s,
                // with a markdown JSON payload and the raw trace text.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                assertEquals(i + 1, heard.size());
                assertEquals(text, heard.get(i)[1]);
                String markdown = heard.get(i)[0];
                assertFalse("raw line breaks inside a JSON string", markdown.contains("\n"));
                JSONObject payload = new JSONObject(markdown);
                assertEquals("markdown", payload.getString("msgtype"));
                assertEquals(text, payload.getJSONObject("markdown").getString("text"));
                int sent = i + 1;
                // Each crash goes to both the crash and webhook endpoints, and its file is deleted
                // after that.
                waitUntil(() -> backend.recorded("crash").size() == sent && backend.recorded("webhook").size() == sent && dir.listFiles().length == 0);
                assertEquals(text, backend.recorded("crash").get(i).params.get("content"));
                assertEquals(text, JsonParser.parseString(backend.recorded("webhook").get(i).params.get("markdown")).getAsJsonObject().get("text").getAsString());
                assertEquals(files[0].getName(), backend.recorded("crash").get(i).params.get("file"));
            }
        } finally {
            // Clears the recorder so later tests do not run with it as the default handler.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void aCrashFileLeftByTheEndedProcessIsSentAtTheNextStart() throws Exception {
        File dir = new File(app.getExternalCacheDir(), "foyogame/log");
        dir.mkdirs();
        // A crash*.trace file in the log folder, left by a process that ended before uploading it.
        Files.write(new File(dir, "crash20250101120000.trace").toPath(), "boss fight overflow\n".getBytes(StandardCharsets.UTF_8));
        startGame();
        // The scan for leftover files runs on the main looper after start; this advance lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> backend.recorded("crash").size() == 1 && dir.listFiles().length == 0);
        assertEquals("boss fight overflow\n", backend.recorded("crash").get(0).params.get("content"));
    }

    @Test
    public void switchLanguageIsStoredAndTheNextScreensShowIt() {
        GameActivity game = startGame();
        // The system locale, kept to compare with after switching back with code 0.
        Locale system = SerializeUtils.defaultLocale;
        // Each row holds a language code and the chooser's email text and the email screen's login
        // text it must show.
        String[][] shown = {{"1", "邮箱", "登录"}, {"2", "電子郵件", "登入"}, {"4", "이메일", "로그인"}, {"3", "Email", "Log in"}};
        for (String[] s : shown) {
            FoyoOSSDK.getInstance().switchLanguage(Integer.parseInt(s[0]));
            // Each switch is stored, so screens built afterwards show the chosen language.
            FoyoOSSDK.getInstance().goLogin(game, 0, false);
            Activity chooser = Robolectric.buildActivity(OS3LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            assertEquals(s[1], ((TextView) chooser.findViewById(R.id.tv_email_login)).getText().toString());
            Activity email = Robolectric.buildActivity(OSEmailLoginActivity.class, new Intent().putExtra("fromType", 1)).setup().get();
            assertEquals(s[2], ((TextView) email.findViewById(R.id.btn_login)).getText().toString());
        }

        FoyoOSSDK.getInstance().switchLanguage(0);
        FoyoOSSDK.getInstance().goLogin(game, 0, false);
        Activity screen = Robolectric.buildActivity(OS3LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals(system, screen.getResources().getConfiguration().getLocales().get(0));
    }

    @SuppressWarnings("unchecked")
    private List<String> requested() throws Exception {
        // While checking is on, starting an activity not in the manifest fails, as on a device. It
        // is switched off before the permission dialog, which is not in the manifest, is built.
        shadowOf(app).checkActivities(true); // as a device: only the manifest's activities start
        FoyoOSSDK.getInstance().requestPermission();
        shadowOf(app).checkActivities(false); // the system's permission dialog is not in it
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity asking = Robolectric.buildActivity(type, intent).setup().get();
        // Builds the activity the SDK started and returns the permissions it requested from the
        // system.
        return Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void requestPermissionAsksForWhatTheApiLevelAndPlatformNeed() throws Exception {
        startGame();
        Utils.init(app);
        String platform = SdkConfig.platform;
        int sdk = Build.VERSION.SDK_INT;
        try {
            // At the test's API level, the "sdk" platform asks only for notifications.
            assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), requested());
            // The "bsdk" platform also asks for media, phone-state and storage permissions.
            SdkConfig.platform = "bsdk";
            assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), requested());
            // At API 32, neither notification nor media permissions are asked for; external
            // storage read and write and phone state are.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
            assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE), requested());
        } finally {
            // Platform and API level are static, so both are restored even when an assertion
            // fails.
            SdkConfig.platform = platform;
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
