/*
 * Drives the in-app web page activity under Robolectric. showWebView on the running game starts
 * FYWebViewActivity, and the open helper builds and sets up that activity from the captured
 * intent. The first test checks that requests under the asset path are answered from the app's
 * bundled assets while the page URL falls through, and that a finished page gets a script tag for
 * main.js. The second sends callNative calls through the dsBridge helper shared with FloatMenuTest
 * and checks what each method does: init data, a browser intent, the back key, close, and the two
 * privacy choices.
 */
package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.widget.FloatMenuTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import app.login.AccountUtils;
import login.AssetWebViewClient;

/** showWebView: the page with the asset bridge, its callNative methods and the back key. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppHarness {
    /**
     * Each test sets this from startGame before calling open, because open reads the started
     * intent from this activity's shadow.
     */
    private GameActivity game;

    private FYWebViewActivity open(String url) {
        FoyoOSSDK.getInstance().showWebView(url);
        // The SDK starts the page from the game activity, so the intent is taken from the game's
        // shadow rather than from the application.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(FYWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the web view exists and has been handed its URL
        // before the tests inspect it.
        return Robolectric.buildActivity(FYWebViewActivity.class, intent).setup().get();
    }

    /** The page calls callNative({method, param}) through dsBridge, with window.cb for the answer. */
    private static void callNative(FYWebViewActivity page, String method, String param) throws Exception {
        // param goes in unquoted, so it must already be JSON text; method openUrl with param
        // {"url":"x"} becomes {"method":"openUrl","param":{"url":"x"}}.
        FloatMenuTest.pageCalls(page.getWebView(), "callNative", "{\"method\":\"" + method + "\",\"param\":" + param + "}", "cb");
        // Runs the main looper so any work the native handler posted, such as finishing or
        // starting an intent, has happened before the caller asserts.
        idle();
    }

    private static WebResourceRequest get(String url) {
        // A bare GET request carrying only a URL, so shouldInterceptRequest can be called
        // directly; it is fixed as a sub-frame request with no redirect, no gesture and no
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new TreeMap<>(); }
        };
    }

    private static String text(InputStream in) throws Exception {
        // The stream is closed even if reading fails, and both sides are decoded as UTF-8 so the
        // asset and the response compare as equal strings.
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pageLoadsWithAssetsServedAndMainJsInjected() throws Exception {
        game = startGame();
        String url = backend.baseUrl() + "privacy?lang=en";
        FYWebViewActivity page = open(url);
        WebView web = page.getWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof AssetWebViewClient);

        // The MeowCat-Android-Asset prefix on the backend host is mapped onto the bundled assets
        // folder, so www/js/main.js must come back byte for byte.
        WebResourceResponse js = client.shouldInterceptRequest(web, get(backend.baseUrl() + "MeowCat-Android-Asset/www/js/main.js"));
        assertEquals(text(app.getAssets().open("www/js/main.js")), text(js.getData()));
        // The page URL lacks that prefix, so the client returns null and the WebView fetches it
        // itself.
        assertNull(client.shouldInterceptRequest(web, get(url)));

        client.onPageFinished(web, url);
        // The injection is done by loading a javascript: URL, so it shows up as the shadow's last
        // loaded URL, not as evaluated script.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("script.src = '/MeowCat-Android-Asset/www/js/main.js'"));
    }

    @Test
    public void callNativeMethodsAndTheBackKey() throws Exception {
        game = startGame();
        FYWebViewActivity page = open(backend.baseUrl() + "agreement");
        callNative(page, "getInitData", "{}");
        JSONObject init = new JSONObject(FloatMenuTest.pageGot(page.getWebView(), "cb"));
        // With the harness config untouched, floating comes back as the string 1 and apiDomain is
        // the backend base URL.
        assertEquals(backend.baseUrl(), init.getString("apiDomain"));
        assertEquals("1", init.getString("floating"));

        callNative(page, "openUrl", "{\"url\":\"https://help.example/faq\"}");
        // The browser intent is started from the page activity, so it is read from the page's
        // shadow.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://help.example/faq", browser.getDataString());

        page.onBackPressed();
        idle();
        // Back does not finish the page; it runs a script that calls window.onBack when the page
        // defines one. The activity stays open until the page calls close.
        assertTrue(shadowOf(page.getWebView()).getLastEvaluatedJavascript().startsWith("(function(){var f=window[\"onBack\"];"));
        assertFalse(page.isFinishing());
        callNative(page, "close", "{}");
        assertTrue(page.isFinishing());

        page = open(backend.baseUrl() + "privacy");
        // rejuctPrivacy finishes the page without recording acceptance. The next block shows that
        // acceptPrivacy finishes it, records acceptance and also publishes a result.
        callNative(page, "rejuctPrivacy", "{}");
        assertTrue(page.isFinishing());
        assertFalse(AccountUtils.hasAcceptedPrivacy());

        page = open(backend.baseUrl() + "privacy");
        callNative(page, "acceptPrivacy", "{}");
        assertTrue(page.isFinishing());
        assertTrue(AccountUtils.hasAcceptedPrivacy());
        // The SDK's subject holds its latest value, which here is the result the accept call
        // published: request code 9101 and result code 1.
        Map<String, Object> result = FoyoOSSDK.getInstance().getOnActivityResultSubject().getValue();
        assertEquals(9101, result.get("requestCode"));
        assertEquals(1, result.get("resultCode"));
    }
}
