/*
 * Exercises the floating icon the SDK adds to the game window after an email login against the
 * stub backend, and the web menu dialog that a tap opens. The @Before method clears the SDK
 * singleton's float view and callbacks, the signed-in user and role, the hidden flag, the daily
 * reward count and the report schedule, since these are static and would carry over between tests.
 * Tests log in through HttpUtil, find the icon by scanning the window manager's views, and drive
 * it with synthetic touch events. pageCalls and pageGot play dsBridge's JavaScript side and are
 * reused by WebPageTest.
 */
package com.melretec.ossdk.agent.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.model.FoyoAdmobEvtType;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.net.HttpUtil;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import app.ServerUrls;
import app.login.AccountUtils;
import app.login.DeviceUtils;
import app.login.ReportScheduler;
import app.login.SdkConfig;
import stubserver.BackendStub;
import wendu.dsbridge.DWebView;

/** The floating icon and its menu: drag, tuck, drop, tap; upgrade; the menu page's calls and rewarded ads. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest extends AppHarness {
    private GameActivity game;

    @Before
    public void signedOut() {
        FoyoOSSDK sdk = FoyoOSSDK.getInstance();
        sdk.setMFloatView(null);
        sdk.setDeleteAccountCallback(null);
        sdk.setLogoutListener(null);
        AccountUtils.currentUserInfo = null;
        AccountUtils.currentRoleInfo = null;
        SdkConfig.isFloatViewHidden = false;
        // Three rewarded ads a day keeps the icon on its selected drawable after login; one test
        // sets zero to see it change.
        backend.rewardsPerDay = 3;
        ReportScheduler.resetReports();
    }

    private UserInfo login(String email) {
        // The account is created on the backend first with a fixed password, so the login request
        // succeeds.
        backend.addEmailAccount(email, "secret1");
        HttpUtil.getInstance().requestEmailLogin(game, email, "secret1", false);
        // Login completes asynchronously, so the helper waits first for the user to be set and
        // then, separately, for the icon's window to be attached.
        waitUntil(() -> AccountUtils.currentUserInfo != null);
        waitUntil(() -> floatRoot() != null);
        return AccountUtils.currentUserInfo;
    }

    private View floatRoot() {
        // The window manager shadow lists every view added through addView; the float root is the
        // one that holds iv_float. A null result is how tests prove that the icon was removed.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.iv_float) != null) return v;
        }
        return null;
    }

    private ImageView icon() {
        return floatRoot().findViewById(R.id.iv_float);
    }

    private static int drawable(ImageView v) {
        // Returns the resource id the drawable was created from, which lets tests tell fyos_float
        // from fyos_float_sel.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** A touch at (x, y) in the icon, (rawX, rawY) on the screen. */
    private static void touch(View v, int action, float x, float y, float rawX, float rawY) {
        // The event is made at the raw screen point, then offsetLocation shifts only the local
        // coordinates; with x=40 and rawX=150 the shift is -110, so getX gives 40 and getRawX
        // stays 150.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        e.offsetLocation(x - rawX, y - rawY);
        v.dispatchTouchEvent(e);
        // The event goes back to MotionEvent's pool once dispatch has returned.
        e.recycle();
    }

    private WebDialog tapToOpenMenu() {
        // A down and an up at the same point with no move in between is handled as a tap, which
        // shows the menu dialog.
        touch(icon(), MotionEvent.ACTION_DOWN, 10, 10, 10, 10);
        touch(icon(), MotionEvent.ACTION_UP, 10, 10, 10, 10);
        WebDialog menu = (WebDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** The page calls a native method as dsBridge does; the answer goes to window[callback]. */
    public static void pageCalls(WebView web, String method, String data, String callback) throws Exception {
        // DWebView registers its bridge under the name _dsbridge, so calling it directly with the
        // {data, callback} wrapper mimics the page script. The immediate return must carry code 0.
        DWebView.JavascriptBridge bridge = (DWebView.JavascriptBridge) shadowOf(web).getJavascriptInterface("_dsbridge");
        assertEquals(0, new JSONObject(bridge.call(method, "{\"data\":" + data + ",\"callback\":\"" + callback + "\"}")).getInt("code"));
    }

    /** What the page's callback was handed, once it has been. */
    public static String pageGot(WebView web, String callback) {
        // A one-slot array lets the lambda hand the value out.
        String[] got = new String[1];
        waitUntil(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            // Matches the script the bridge evaluates to answer: it looks up window[callback] and,
            // if that is a function, calls it with the result and true. The callback name goes
            // into the regex unescaped, so it must be plain word characters such as rm1. The
            // captured argument is a JSON string literal, which JSONTokener unquotes.
            Matcher m = Pattern.compile("window\\[\"" + callback + "\"\\];if\\(typeof f==='function'\\)\\{f\\((.*),true\\);").matcher(js == null ? "" : js);
            try {
                if (m.find()) got[0] = (String) new JSONTokener(m.group(1)).nextValue();
            } catch (Exception e) {
                // A malformed argument is rethrown as an assertion error, so it shows up as a test
                // failure.
                throw new AssertionError(e);
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static List<String> adEvents(String unit) {
        List<String> evts = new ArrayList<>();
        // Keeps only the evt values of the ad records whose ad_unit matches. They are sorted
        // because the events are reported by separate requests, so the tests can compare against a
        // fixed sorted list.
        for (BackendStub.Recorded r : backend.recorded("admob")) if (unit.equals(r.params.get("ad_unit"))) evts.add(r.params.get("evt"));
        evts.sort(null);
        return evts;
    }

    /** The one watching the rewarded ad on screen presses one of its buttons. */
    private static void adWatcherPresses(int button) {
        // Waits until an alert dialog is the latest dialog and is showing, then clicks the given
        // button. Callers use positive for an ad watched to the end and negative for one closed
        // early.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void iconShowsAfterLoginDragsTucksAndDropsOnTheBottomZoneForGood() {
        game = startGame();
        login("ann@example.com");
        ImageView icon = icon();
        assertEquals(View.VISIBLE, icon.getVisibility());
        // With rewards available, the icon switches to the selected drawable some time after
        // login.
        waitUntil(() -> drawable(icon) == R.drawable.fyos_float_sel);

        // dragged into the left half and let go: the bottom zone comes and goes, the icon snaps left
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10, 10, 10);
        // The window position is the raw point minus the down point: 150-10=140 and 200-10=190.
        touch(icon, MotionEvent.ACTION_MOVE, 40, 40, 150, 200);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatRoot().getLayoutParams();
        assertEquals(140, lp.x);
        assertEquals(190, lp.y);
        // Starting a drag shows the bottom zone dialog; its tv_close_float is the drop target
        // checked later.
        Dialog zone = ShadowDialog.getLatestDialog();
        TextView target = zone.findViewById(R.id.tv_close_float);
        assertTrue(zone.isShowing());
        touch(icon, MotionEvent.ACTION_UP, 40, 40, 150, 200);
        // lp is the same object the window holds, so it shows the snap to 0 without being read
        // again.
        assertEquals(0, lp.x);
        assertFalse(zone.isShowing());
        // a purely sideways drag moves it too
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10, 10, 10);
        // The local y is the same as at the down, so only the horizontal part differs, and x still
        // becomes 150-10.
        touch(icon, MotionEvent.ACTION_MOVE, 40, 10, 150, 200);
        assertEquals(140, lp.x);
        touch(icon, MotionEvent.ACTION_UP, 40, 10, 150, 200);
        assertEquals(0, lp.x);

        // three seconds later it slides half out of view; a touch brings it back
        int half = Math.round(35 * app.getResources().getDisplayMetrics().density) / 2;
        // Advances the main looper in 100 ms steps under a ten-second wall-clock cap, so if the
        // icon never tucks, the loop ends and the assert reports it.
        long end = System.currentTimeMillis() + 10000;
        while (icon.getScrollX() != half && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(half, icon.getScrollX());
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10, 10, 10);
        // A down alone brings the scroll back to 0.
        assertEquals(0, icon.getScrollX());

        // dropped on the bottom zone's close target: gone, and it does not come back
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // Derived from the display size so the point lands on the close target on any screen; the
        // touches add 10 to each axis.
        float x = dm.widthPixels / 2f - 24, y = dm.heightPixels - 110;
        touch(icon, MotionEvent.ACTION_MOVE, 40, 40, x + 10, y + 10);
        // idle lets queued main-thread work run between the two moves. The color check after the
        // second move shows the target highlighted.
        idle();
        touch(icon, MotionEvent.ACTION_MOVE, 40, 40, x + 10, y + 10);
        assertEquals(Color.parseColor("#ff7635"), target.getCurrentTextColor());
        touch(icon, MotionEvent.ACTION_UP, 40, 40, x + 10, y + 10);
        assertNull(floatRoot());
        // The flag is static, so show() adds nothing afterwards; this is why @Before clears it.
        assertTrue(SdkConfig.isFloatViewHidden);
        FoyoOSSDK.getInstance().getFloatView().show();
        assertNull(floatRoot());
    }

    @Test
    public void tapOpensTheMenuForUserDeviceAndRoleWithSpinnerErrorPanelRetryAndClose() throws Exception {
        game = startGame();
        UserInfo user = login("ann@example.com");
        FyosRoleInfo role = new FyosRoleInfo();
        // Once this role is submitted, the menu URL carries its server and role fields.
        role.type = 11;
        role.serverId = "s1";
        role.serverName = "North 1";
        role.roleId = "r9";
        role.roleName = "Kai Lee";
        FoyoOSSDK.getInstance().submitData(role);
        waitUntil(() -> drawable(icon()) == R.drawable.fyos_float_sel);
        backend.rewardsPerDay = 0;
        // Swapping RxJava's computation scheduler for a TestScheduler means the daily renewal
        // fires only when the test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);

        WebDialog menu = tapToOpenMenu();
        String url = shadowOf(menu.webView).getLastLoadedUrl();
        // Each assert passes the URL as its message, so a failure prints it.
        assertTrue(url, url.startsWith(backend.baseUrl() + "floating/?userid=" + user.getUserId() + "&token=" + user.getToken() + "&gid="));
        assertTrue(url, url.contains("&gid_ver=1.124.60826&"));
        assertEquals(app.getColor(R.color.fyos_base_background), shadowOf(menu.webView).getBackgroundColor());
        assertTrue(url, url.contains("&puid=" + DeviceUtils.getDeviceId() + "&"));
        // Spaces in the names are form-encoded as +.
        assertTrue(url, url.endsWith("&serverId=s1&serverName=North+1&roleId=r9&roleName=Kai+Lee"));
        // The stub backend serves this URL with a page that contains the user id in parentheses.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("(" + user.getUserId() + ")"));
        }
        // no ads left today: the dot goes when the menu checks again
        waitUntil(() -> drawable(icon()) == R.drawable.fyos_float);
        // the dot comes back when the ads renew, drawn on the main thread
        Thread renewal = new Thread(() -> clock.advanceTimeBy(1, TimeUnit.DAYS));
        // Advancing a day on another thread fires the renewal there. The drawable is unchanged
        // until idle runs the main looper.
        renewal.start();
        renewal.join();
        // Restores the default schedulers straight away, so no other code in the run uses the
        // frozen clock.
        RxJavaPlugins.reset();
        assertEquals(R.drawable.fyos_float, drawable(icon()));
        idle();
        assertEquals(R.drawable.fyos_float_sel, drawable(icon()));

        // The client callbacks are called directly rather than driven by a real load.
        menu.viewClient.onPageStarted(menu.webView, url, null);
        assertEquals(View.VISIBLE, menu.loadingView.getVisibility());
        assertNotNull(menu.loadingView.getAnimation());
        menu.viewClient.onPageFinished(menu.webView, url);
        assertEquals(View.GONE, menu.loadingView.getVisibility());

        // Uses the three-argument onReceivedError with a code, a description and the failing URL.
        menu.viewClient.onReceivedError(menu.webView, -6, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals(View.VISIBLE, menu.errorLayout.getVisibility());
        // Loading about:blank first gives the last check meaning: after retry, the last loaded URL
        // must be the menu URL again.
        menu.webView.loadUrl("about:blank");
        menu.retryText.performClick();
        assertEquals(View.GONE, menu.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, menu.webView.getVisibility());
        assertEquals(url, shadowOf(menu.webView).getLastLoadedUrl());

        menu.closeButton.performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void upgradeOpensTheMenuOnItsUpgradePageOrTellsTheBindingListener() {
        // With floating at 0 in the backend config, the icon's window is attached but left GONE
        // after login.
        backend.config.addProperty("floating", "0");
        game = startGame();
        FoyoOSSDK sdk = FoyoOSSDK.getInstance();
        List<String> heard = new ArrayList<>();
        sdk.setBindingListener(heard::add);
        assertNull(sdk.getBindingListener());
        sdk.upgrade();
        idle();
        // Signed out, upgrade passes this message to the binding listener instead of opening the
        // menu.
        assertEquals(List.of("please  login"), heard);

        login("ann@example.com");
        assertEquals(View.GONE, floatRoot().getVisibility());
        sdk.upgrade();
        idle();
        WebDialog menu = (WebDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertTrue(shadowOf(menu.webView).getLastLoadedUrl().startsWith(backend.baseUrl() + "floating/?userid="));
        // Only once the page has finished does the dialog evaluate __openUpgradeType__; a
        // signed-in upgrade adds nothing to the listener.
        menu.viewClient.onPageFinished(menu.webView, shadowOf(menu.webView).getLastLoadedUrl());
        assertEquals("javascript:__openUpgradeType__()", shadowOf(menu.webView).getLastEvaluatedJavascript());
        assertEquals(1, heard.size());
    }

    @Test
    public void menuPageRemovesTheAccountOrGetsTheNetworkError() throws Exception {
        game = startGame();
        UserInfo user = login("ann@example.com");
        FoyoOSSDK sdk = FoyoOSSDK.getInstance();
        List<String> deleted = new ArrayList<>();
        int[] logouts = {0};
        sdk.setDeleteAccountCallback(deleted::add);
        // An int array stands in for a counter the lambda can increment.
        sdk.setLogoutListener(() -> logouts[0]++);

        WebDialog menu = tapToOpenMenu();
        // removeAccount deletes the backend account, dismisses the menu, clears the current and
        // last user, and passes the server's JSON to the delete callback. The logout listener is
        // not called.
        pageCalls(menu.webView, "removeAccount", "{}", "rm1");
        JSONObject page = new JSONObject(pageGot(menu.webView, "rm1"));
        assertEquals(1, page.getInt("code"));
        assertEquals(user.getUserId(), page.getJSONObject("data").getString("userid"));
        assertFalse(backend.accounts.containsKey(user.getUserId()));
        assertFalse(menu.isShowing());
        assertNull(AccountUtils.currentUserInfo);
        assertNull(AccountUtils.getLastUserInfo());
        assertEquals(0, logouts[0]);
        assertEquals(List.of("{\"code\":1,\"data\":{\"userid\":\"" + user.getUserId() + "\"},\"message\":\"success\"}"), deleted);

        UserInfo other = login("bo@example.com");
        menu = tapToOpenMenu();
        // Binding port 0 yields a free port, and closing it leaves an address that refuses
        // connections, so the next request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            ServerUrls.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        pageCalls(menu.webView, "removeAccount", "{}", "rm2");
        assertEquals("{\"code\":-1,\"message\":\"net error\"}", pageGot(menu.webView, "rm2"));
        // On a network failure the user stays signed in, the menu stays open and the delete
        // callback hears nothing.
        assertSame(other, AccountUtils.currentUserInfo);
        assertTrue(menu.isShowing());
        assertEquals(1, deleted.size());
    }

    @Test
    public void menuPageShowsARewardedAdAndHearsWhetherItWasEarned() throws Exception {
        game = startGame();
        login("ann@example.com");
        WebDialog menu = tapToOpenMenu();
        String unit = "ca-app-pub-3940256099942544/5224354917";
        // A baseline count, so the later wait needs a new tips record.
        int tips = backend.recorded("tips").size();

        pageCalls(menu.webView, "showAd", "{\"unitId\":\"" + unit + "\",\"customData\":\"lvl3\"}", "ad1");
        adWatcherPresses(AlertDialog.BUTTON_POSITIVE); // watched to the end
        JSONObject got = new JSONObject(pageGot(menu.webView, "ad1"));
        assertEquals("", got.getString("message"));
        assertEquals(1, got.getInt("code"));
        // A watched ad records three events for its unit and posts a new tips record.
        waitUntil(() -> adEvents(unit).size() == 3 && backend.recorded("tips").size() > tips);
        assertEquals(List.of("503", "504", "506"), adEvents(unit));

        pageCalls(menu.webView, "showAd", "{\"unitId\":\"unit-1\",\"customData\":\"lvl3\"}", "ad0");
        adWatcherPresses(AlertDialog.BUTTON_NEGATIVE); // closed early
        // Closing early answers code 0 with an empty message, and records only 503 and 506.
        assertEquals("{\"message\":\"\",\"code\":0}", pageGot(menu.webView, "ad0"));
        waitUntil(() -> adEvents("unit-1").size() == 2);
        assertEquals(List.of("503", "506"), adEvents("unit-1"));

        // An empty unit id is rejected at once with an error state.
        pageCalls(menu.webView, "showAd", "{\"unitId\":\"\",\"customData\":\"lvl3\"}", "ad2");
        assertEquals("{\"state\":\"error\",\"code\":-1,\"message\":\"Invalid ad unit ID\"}", pageGot(menu.webView, "ad2"));
        waitUntil(() -> adEvents("").size() == 2);
        assertEquals(List.of("505", "506"), adEvents(""));

        // Once the game activity is finishing, showAd answers -1 and records only 506.
        game.finish();
        pageCalls(menu.webView, "showAd", "{\"unitId\":\"unit-2\",\"customData\":\"lvl3\"}", "ad3");
        assertEquals(-1, new JSONObject(pageGot(menu.webView, "ad3")).getInt("code"));
        waitUntil(() -> adEvents("unit-2").size() == 1);
        assertEquals(List.of("506"), adEvents("unit-2"));

        // Sending an event directly records one entry; rewardedShowComplete is recorded as 504.
        FoyoOSSDK.getInstance().admobSendAdEvent("unit-7", FoyoAdmobEvtType.rewardedShowComplete);
        waitUntil(() -> adEvents("unit-7").size() == 1);
        assertEquals(List.of("504"), adEvents("unit-7"));
    }
}
