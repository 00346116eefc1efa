/*
 * Walks each third-party sign-in through the login chooser as a user would. The privacy box must
 * be ticked, the provider's screen or web page answers, and the SDK posts the provider's
 * credentials to the backend's auth_login endpoint. It then reports success, fail or cancel to the
 * game's listener. chooser() runs the game's login and builds the OS3LoginActivity it started,
 * tick() checks the privacy box, and refusedWithoutPrivacyTick asserts that an unticked tap only
 * shows a toast. Each test also checks that logout ends the provider's own session and covers the
 * provider's failure paths.
 */
package com.melretec.ossdk.agent.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonParser;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.model.FYChannelId;
import com.melretec.ossdk.agent.model.FYInitOption;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.util.ResourceLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.login.AccountUtils;
import app.login.SdkConfig;
import sdk.config.GlobalConfig;

/** Sign-in with Google, Facebook, X and Huawei from the chooser, as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends AppHarness {
    /**
     * Success entries include the uid from the login request, so assertions can match it against
     * AccountUtils' current user id.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private FoyoOSSDK sdk;
    private GameActivity game;

    @Before
    public void listen() {
        sdk = FoyoOSSDK.getInstance();
        sdk.setLoginListener(new OSLoginListener() {
            @Override public void osLoginSuccess(LoginRequest r) { heard.add("success " + r.uid); }
            @Override public void osLoginFail(String msg) { heard.add("fail " + msg); }
            @Override public void osLoginCancel() { heard.add("cancel"); }
        });
        // Reset so each test sees the login method and Google client id that a tap sets. With no
        // current user, login opens the chooser instead of signing in again.
        SdkConfig.loginMethod = 0;
        SdkConfig.googleClientId = "";
        AccountUtils.currentUserInfo = null;
    }

    @Test
    public void google() throws Exception {
        game = startGame();
        OS3LoginActivity chooser = chooser();
        // On the default platform the Huawei button is hidden.
        assertEquals(View.GONE, chooser.findViewById(R.id.tv_huawei_login).getVisibility());
        refusedWithoutPrivacyTick(chooser, R.id.tv_google_login);

        // A ticked tap sets method 50 and takes the client id from the manifest meta-data when the
        // config gave none. It starts Google's sign-in for a result and closes the chooser.
        tick(chooser).findViewById(R.id.tv_google_login).performClick();
        assertEquals(50, SdkConfig.loginMethod);
        assertEquals("000000000000-placeholder.apps.googleusercontent.com", SdkConfig.googleClientId);
        IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(9002, signIn.requestCode);
        assertTrue(chooser.isFinishing());

        // Google's sign-in screen answers with the account and its status
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-42\",\"tokenId\":\"google-id-token\","
                + "\"email\":\"g42@example.com\",\"displayName\":\"G Forty\",\"expirationTime\":\"9999999999\","
                + "\"obfuscatedIdentifier\":\"g42\",\"grantedScopes\":[]}");
        // The result intent carries the account and a success status, which the SDK reads to call
        // the backend.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitUntil(() -> !heard.isEmpty());
        Map<String, String> sent = thirdLogin();
        assertEquals("success " + AccountUtils.currentUserInfo.getUserId(), heard.get(0));
        // For Google, auth_id is 101 and the token is the ID token, sent with the account id and
        // email.
        assertEquals(List.of("101", "google-id-token", "g-42", "g42@example.com"),
                List.of(sent.get("auth_id"), sent.get("token"), sent.get("uid"), sent.get("email")));

        heard.clear();
        // A cancel result with status 12501 fails at once, with that code inside the fail message.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("fail ") && heard.get(0).contains("12501"));

        // what Google keeps of the signed-in account goes at logout
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        sdk.logout();
        idle();
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertNull(AccountUtils.currentUserInfo);

        // no client id in the config nor the manifest
        heard.clear();
        // With no client id in config or manifest, the tap fails before any sign-in screen starts.
        SdkConfig.googleClientId = "";
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("google_client_id");
        chooser = chooser();
        tick(chooser).findViewById(R.id.tv_google_login).performClick();
        assertEquals(List.of("fail google login param init failed"), heard);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void facebook() throws Exception {
        game = startGame();
        OS3LoginActivity chooser = chooser();
        refusedWithoutPrivacyTick(chooser, R.id.tv_facebook_login);

        tick(chooser).findViewById(R.id.tv_facebook_login).performClick();
        // A ticked tap sets method 51 and starts FacebookActivity for a result.
        assertEquals(51, SdkConfig.loginMethod);
        IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        // A cancelled result reaches the game as cancel, while an OK result with no data fails
        // with the Facebook library's message.
        shadowOf(game).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("cancel"), heard);
        heard.clear();
        shadowOf(game).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("fail facebook login failed: Unexpected call to LoginManager.onActivityResult"), heard);

        // Facebook's login screen answers with an access token for the request it was given
        heard.clear();
        // Reuses the request sent in the intent, so the token result matches what LoginManager is
        // waiting for.
        LoginClient.Request request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-access-token", FacebookSdk.getApplicationId(), "fb-7",
                List.of("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        shadowOf(game).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)));
        waitUntil(() -> !heard.isEmpty());
        assertEquals("success " + AccountUtils.currentUserInfo.getUserId(), heard.get(0));
        Map<String, String> sent = thirdLogin();
        // For Facebook, auth_id is 102, with the access token and the token's user id.
        assertEquals(List.of("102", "fb-access-token", "fb-7"), List.of(sent.get("auth_id"), sent.get("token"), sent.get("uid")));

        sdk.logout();
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(AccountUtils.currentUserInfo);

        // without a Facebook app id there is no plugin, and results pass it by
        Field instance = FacebookPlugin.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("com.facebook.sdk.ApplicationId");
        assertNull(FacebookPlugin.getInstance());
        heard.clear();
        sdk.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void x() throws Exception {
        game = startGame();
        OS3LoginActivity chooser = chooser();
        refusedWithoutPrivacyTick(chooser, R.id.tv_x_login);

        // X's authorize page opens in the chooser; the user's consent is its redirect to the app
        String heardFirst = signInWithX(tick(chooser), "screen_name=alice");
        String alice = AccountUtils.currentUserInfo.getUserId(), aliceX = backend.xUsers.get("alice");
        assertEquals("success " + alice, heardFirst);
        Map<String, String> sent = thirdLogin();
        // For X, auth_id is 105; the token starts with the X id and a dash, and the screen name is
        // sent as nickname.
        assertEquals(List.of("105", aliceX, "alice"), List.of(sent.get("auth_id"), sent.get("uid"), sent.get("nickname")));
        assertTrue(sent.get("token").startsWith(aliceX + "-"));

        sdk.logout();
        // A second X user becomes a different backend user with a different uid.
        assertTrue(signInWithX(tick(chooser()), "screen_name=bob").startsWith("success "));
        assertNotEquals(alice, AccountUtils.currentUserInfo.getUserId());
        assertNotEquals(aliceX, thirdLogin().get("uid"));

        // the user denies: the redirect has no verifier, and X refuses the token step
        sdk.logout();
        // A denial leaves the redirect without a verifier, so the token exchange is refused with
        // 401.
        assertEquals("fail X login failed: X answered 401: invalid request token", signInWithX(tick(chooser()), "deny=1"));
        heard.clear(); // a result without the redirect's map fails the same way
        // A result for code 9900 with no data ends in the same failure.
        sdk.onActivityResult(9900, Activity.RESULT_CANCELED, null);
        waitUntil(() -> !heard.isEmpty());
        assertEquals(List.of("fail X login failed: X answered 401: invalid request token"), heard);

        // X unreachable: the chooser stays
        heard.clear();
        // If the request-token step cannot reach X, the fail message carries the 503 and the
        // chooser stays open for another try.
        backend.down = true;
        chooser = tick(chooser());
        chooser.findViewById(R.id.tv_x_login).performClick();
        waitUntil(() -> !heard.isEmpty());
        assertEquals(List.of("fail X login failed: X answered 503: "), heard);
        assertFalse(chooser.isFinishing());

        heard.clear();
        // A request code the SDK does not own produces no callback.
        sdk.onActivityResult(1234, Activity.RESULT_OK, null);
        assertEquals(List.of(), heard);
    }

    /** Taps X, answers the authorize page with the user's choice, hands its redirect to the web view's client; what the game hears. */
    private String signInWithX(OS3LoginActivity chooser, String choice) throws Exception {
        // Cleared so the return value is this sign-in's first callback.
        heard.clear();
        chooser.findViewById(R.id.tv_x_login).performClick();
        ViewGroup content = chooser.findViewById(android.R.id.content);
        // The authorize page opens in a WebView set as the chooser's content, once the request
        // token has come back.
        waitUntil(() -> content.getChildAt(0) instanceof WebView);
        WebView web = (WebView) content.getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(backend.baseUrl() + "oauth/authorize?oauth_token="));
        // Loads the authorize page with the user's choice without following redirects, so the
        // 302's Location is the redirect the page would send.
        HttpURLConnection consent = (HttpURLConnection) new URL(page + "&" + choice).openConnection();
        consent.setInstanceFollowRedirects(false);
        assertEquals(302, consent.getResponseCode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The authorize page itself loads normally, while the redirect is taken over by the
        // client, which closes the chooser and finishes the login.
        assertFalse(client.shouldOverrideUrlLoading(web, request(page)));
        assertTrue(client.shouldOverrideUrlLoading(web, request(consent.getHeaderField("Location"))));
        assertTrue(chooser.isFinishing());
        waitUntil(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void huawei() {
        // The config's login list includes 108, the Huawei method this test expects, so the button
        // shows.
        backend.config.add("logon", JsonParser.parseString("[\"101\",\"108\",\"4\"]"));
        game = startGame();
        FYInitOption option = new FYInitOption();
        option.setChannelId(FYChannelId.HuaWei);
        // Re-inits with the HuaWei channel; the flag is cleared so init runs and can be waited
        // for.
        GlobalConfig.initialized = false;
        sdk.init(game, option);
        waitUntil(() -> GlobalConfig.initialized);
        OS3LoginActivity chooser = chooser();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.tv_huawei_login).getVisibility());
        refusedWithoutPrivacyTick(chooser, R.id.tv_huawei_login);

        tick(chooser).findViewById(R.id.tv_huawei_login).performClick();
        // A ticked tap sets method 108 and starts HMS sign-in with LoginConstants.loginCode.
        assertEquals(108, SdkConfig.loginMethod);
        IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LoginConstants.loginCode, signIn.requestCode);
        assertTrue(chooser.isFinishing());
        // A cancelled sign-in fails with HMS code 2012 and sends nothing to auth_login.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of("fail huawei login failed: 2012: sign-in cancelled"), heard);
        assertTrue(backend.recorded("auth_login").isEmpty());

        // Huawei's sign-in screen answers with the account; another account is another backend user
        List<String> users = new ArrayList<>();
        for (String openId : List.of("hw-open-9", "hw-open-10")) {
            heard.clear();
            tick(chooser()).findViewById(R.id.tv_huawei_login).performClick();
            signIn = shadowOf(game).getNextStartedActivityForResult();
            // The result extras carry the open id, ID token and display name, which the SDK sends
            // as uid and token with auth_id 108.
            shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(AccountAuthService.EXTRA_OPEN_ID, openId).putExtra(AccountAuthService.EXTRA_ID_TOKEN, "token-" + openId)
                    .putExtra(AccountAuthService.EXTRA_DISPLAY_NAME, "Hua"));
            waitUntil(() -> !heard.isEmpty());
            assertEquals("success " + AccountUtils.currentUserInfo.getUserId(), heard.get(0));
            users.add(AccountUtils.currentUserInfo.getUserId());
            Map<String, String> sent = thirdLogin();
            assertEquals(List.of("108", "token-" + openId, openId), List.of(sent.get("auth_id"), sent.get("token"), sent.get("uid")));
            assertEquals(openId, AccountAuthManager.signedInAccount.getOpenId());

            // logout on the HuaWei channel signs the account out of HMS as well
            sdk.logout();
            assertNull(AccountAuthManager.signedInAccount);
            assertNull(AccountUtils.currentUserInfo);
        }
        // Two open ids must map to two distinct backend users.
        assertNotEquals(users.get(0), users.get(1));
    }

    /** The chooser the game's login opens when no user was saved. */
    private OS3LoginActivity chooser() {
        // Cleared before login so the next started activity is the chooser, and after it so later
        // checks see only new starts.
        shadowOf(game).clearNextStartedActivities();
        sdk.login(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        shadowOf(game).clearNextStartedActivities();
        return Robolectric.buildActivity(OS3LoginActivity.class, intent).setup().get();
    }

    private static OS3LoginActivity tick(OS3LoginActivity chooser) {
        ((CheckBox) chooser.findViewById(R.id.checkbox)).setChecked(true);
        return chooser;
    }

    /**
     * An unticked tap must show the privacy toast and change nothing: no login method, no started
     * sign-in, no closed chooser and no callback.
     */
    private void refusedWithoutPrivacyTick(OS3LoginActivity chooser, int button) {
        int before = SdkConfig.loginMethod;
        assertFalse(((CheckBox) chooser.findViewById(R.id.checkbox)).isChecked());
        chooser.findViewById(button).performClick();
        idle();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(ResourceLib.getViewID("tv_toast"));
        assertEquals(app.getString(R.string.foyos_foyos_privacy_policy_check_toast), text.getText().toString());
        assertEquals(before, SdkConfig.loginMethod);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertFalse(chooser.isFinishing());
        assertTrue(heard.isEmpty());
    }

    private static Map<String, String> thirdLogin() {
        // The latest auth_login request's parameters; this throws if none was recorded.
        List<stubserver.BackendStub.Recorded> sent = backend.recorded("auth_login");
        return sent.get(sent.size() - 1).params;
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET for the URL, enough to call shouldOverrideUrlLoading directly the way
        // the WebView would.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
