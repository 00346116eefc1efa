/*
 * Drives the SDK's initialisation under Robolectric against the harness backend, either by
 * starting GameActivity or by calling init directly. It then checks the resulting config, the
 * request parameters, the adopted base URLs and the status and login callbacks. The setup puts
 * listeners on the FoyoOSSDK singleton that turn every callback into a string in one shared list,
 * so each test asserts on the text and order of what the game would have heard. SdkConfig,
 * GlobalConfig and the URL holders are static and shared by all tests. Tests therefore clear
 * GlobalConfig.initialized before re-initialising, and teardown points the URLs back at the
 * backend.
 */
package com.melretec.ossdk.agent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.model.FYChannelId;
import com.melretec.ossdk.agent.model.FYInitOption;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.ui.OSInitErrorActivity;
import com.melretec.ossdk.agent.util.OSLogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import api.ApiUrls;
import api.FullApiUrls;
import api.TrackingUrls;
import app.login.SdkConfig;
import sdk.config.GlobalConfig;

/** The SDK's init as the game starts it, its failure and retry, and the small public calls. */
@RunWith(RobolectricTestRunner.class)
public class InitJobsTest extends AppHarness {
    /**
     * Callbacks are stored as strings such as "status 1 success" or "fail <msg>". A copy-on-write
     * list lets waitUntil predicates read it while callbacks add to it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private FoyoOSSDK sdk;

    @Before
    public void listen() {
        sdk = FoyoOSSDK.getInstance();
        // Assertions match this "status <code> <msg>" form exactly, or by prefix as in "status
        // -1021".
        sdk.setInitStatusListener((code, msg) -> heard.add("status " + code + " " + msg));
        sdk.setLoginListener(new OSLoginListener() {
            @Override public void osLoginSuccess(LoginRequest r) { heard.add("success"); }
            @Override public void osLoginFail(String msg) { heard.add("fail " + msg); }
            @Override public void osLoginCancel() { heard.add("cancel"); }
        });
        // These are statics that other tests change; for example, init with the HuaWei option sets
        // the platform to "bsdk". Each test therefore starts from "sdk" with debug off.
        SdkConfig.platform = "sdk";
        SdkConfig.isDebug = false;
    }

    @After
    public void restoreUrls() {
        // A test that moves the API domain through the config answer leaves both static URLs on
        // the moved host. Resetting them keeps later tests talking to the backend.
        ApiUrls.baseUrl = TrackingUrls.baseUrl = backend.baseUrl();
    }

    @Test
    public void gameActivityInitialisesAgainstTheBackend() {
        String moved = backend.baseUrl().replace("127.0.0.1", "localhost").replaceAll("/$", "");
        backend.config.addProperty("apiDomain", moved);
        backend.config.addProperty("tjDomain", moved);
        startGame();
        assertEquals("sdk", SdkConfig.platform);
        assertEquals("1", SdkConfig.gameId);
        assertEquals("1", SdkConfig.zoneId);
        // Requests go out off the test thread, so the test waits for the first client event before
        // reading it. Event 101 is the one sent on init.
        waitUntil(() -> !backend.recorded("client").isEmpty());
        assertEquals("101", backend.recorded("client").get(0).params.get("evt"));
        // the init request went out once the advertising-id step had ended, with its answer
        String adId = sdk.getAd_id();
        // When the advertising-id lookup gives null, the request carries an empty ad_id, so the
        // expectation maps null to "".
        assertEquals(adId == null ? "" : adId, backend.recorded("init").get(0).params.get("ad_id"));
        assertEquals("1", backend.recorded("init").get(0).params.get("gid"));
        assertEquals(moved + "/", ApiUrls.getBaseUrl());
        assertTrue(FullApiUrls.INSTANCE.getInitUrl().startsWith(moved + "/"));
        assertEquals(moved + "/", TrackingUrls.baseUrl);
        assertTrue(heard.toString(), heard.contains("status 1 success"));
    }

    @Test
    public void initWithAnOptionTakesItsChannelAndReportsAMissingZoneId() {
        // With zone-id meta-data removed from the manifest, init falls back to zone "0" and
        // reports status 3.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("melretec_zone_id");
        FYInitOption option = new FYInitOption();
        option.setChannelId(FYChannelId.HuaWei);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so this init run is not skipped as already done, and so the waitUntil below sees
        // this run finish.
        GlobalConfig.initialized = false;
        sdk.init(activity, option);
        assertEquals("bsdk", SdkConfig.platform);
        assertEquals("0", SdkConfig.zoneId);
        // Status 3 comes first and arrives during the init call itself, because it is read without
        // any wait.
        assertEquals("status 3 foyo game id or zone id is empty!please check config", heard.get(0));
        // init still goes on to the backend
        waitUntil(() -> GlobalConfig.initialized);
        assertEquals("status 1 success", heard.get(heard.size() - 1));
    }

    @Test
    public void failedInitOpensTheErrorScreenWhoseRetryInitialisesAgain() {
        // With the backend unreachable, init fails with status -1021 and the SDK starts the error
        // screen from the game.
        backend.down = true;
        GlobalConfig.initialized = false;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // a login while init has not finished fails at once and opens no screen
        sdk.login(game);
        assertTrue(heard.toString(), heard.contains("fail Failed to initialize the interface，please  wait a later"));
        waitUntil(() -> heard.stream().anyMatch(h -> h.startsWith("status -1021")));
        // The only activity started is the error screen; the refused login started no chooser.
        Intent error = shadowOf(game).getNextStartedActivity();
        assertEquals(OSInitErrorActivity.class.getName(), error.getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
        // Cleared so that heard.get(0) below is the retry's own callback.
        heard.clear();

        // the backend is back but answers init with an error: the error screen stays
        backend.down = false;
        // The backend answers init with code -1003, which reaches the status listener as its code.
        backend.failures.put("init", -1003);
        // Built from the intent the game started, so the screen gets whatever extras the SDK put
        // in it.
        OSInitErrorActivity screen = Robolectric.buildActivity(OSInitErrorActivity.class, error).setup().get();
        screen.findViewById(R.id.btn_try_again).performClick();
        waitUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("status -1003"));
        assertFalse(screen.isFinishing());
        assertFalse(GlobalConfig.initialized);

        // With failures cleared, the next retry succeeds; the screen finishes itself only on
        // success.
        backend.failures.clear();
        screen.findViewById(R.id.btn_try_again).performClick();
        waitUntil(() -> GlobalConfig.initialized);
        assertEquals("status 1 success", heard.get(heard.size() - 1));
        assertTrue(screen.isFinishing());
        // now the login opens the chooser
        shadowOf(game).clearNextStartedActivities();
        sdk.login(game);
        assertEquals(OS3LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smallPublicCalls() {
        startGame();
        // Drops the lines startGame logged, so the count sees only the two lines below.
        ShadowLog.clear();
        sdk.setDebug(true);
        OSLogUtil.d("debug on");
        sdk.setDebug(false);
        OSLogUtil.d("debug off");
        // Only the line logged while debug was on reaches the OSSDK tag.
        assertEquals(1, ShadowLog.getLogsForTag("OSSDK").stream().filter(l -> l.msg.startsWith("debug")).count());
        assertEquals("debug on", ShadowLog.getLogsForTag("OSSDK").stream().filter(l -> l.msg.startsWith("debug"))
                .findFirst().get().msg);

        sdk.setChannelId("bsdk");
        assertEquals("bsdk", SdkConfig.platform);

        List<String> ran = new CopyOnWriteArrayList<>();
        // Even a zero delay is posted to the main looper rather than run inline, so nothing has
        // run until idle(). The 500 ms task needs the looper clock advanced by that much.
        sdk.runOnMainThread(() -> ran.add("now"), 0);
        sdk.runOnMainThread(() -> ran.add("later"), 500);
        assertTrue(ran.isEmpty());
        idle();
        assertEquals(List.of("now"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("now", "later"), ran);

        // the float view init made, kept by a second init
        assertNotNull(sdk.getFloatView());
        Object view = sdk.getFloatView();
        // A second init with the flag cleared must reuse the existing float view rather than make
        // a new one.
        GlobalConfig.initialized = false;
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get());
        waitUntil(() -> GlobalConfig.initialized);
        assertSame(view, sdk.getFloatView());

        // With no status listener set, initStatusCallback must not throw; the test passes simply
        // by returning.
        sdk.setInitStatusListener(null);
        sdk.initStatusCallback(3, "nobody listens");
    }
}
