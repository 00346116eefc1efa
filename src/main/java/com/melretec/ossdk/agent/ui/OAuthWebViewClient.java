/*
 * Watches page loads in an OAuth web view. Ordinary http and https pages load normally, while any
 * other scheme is taken as the redirect that ends the flow. The oauth_token and oauth_verifier
 * query values are passed in a TreeMap to the SDK's onActivityResult under codes 9900 and 2222,
 * and both login screens are closed.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melretec.ossdk.agent.FoyoOSSDK;

import java.util.TreeMap;

import sdk.config.AccountSession;

public final class OAuthWebViewClient extends WebViewClient {
    public final XLoginClickListener host;

    public OAuthWebViewClient(XLoginClickListener host) {
        this.host = host;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.getUrl() == null) return false;
        Uri uri = Uri.parse(request.getUrl().toString());
        String scheme = uri.getScheme();
        // Returning false lets the WebView load the page itself.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        AccountSession.getSession().finishActivity(OSQuickLoginActivity.class);
        AccountSession.getSession().finishActivity(OS3LoginActivity.class);
        // A value absent from the redirect comes back null and is still put into the map.
        String oauthToken = uri.getQueryParameter("oauth_token");
        String oauthVerifier = uri.getQueryParameter("oauth_verifier");
        Intent intent = new Intent();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("oauthToken", oauthToken);
        treeMap.put("oauthVerifier", oauthVerifier);
        intent.putExtra("treeMap", treeMap);
        FoyoOSSDK.getInstance().onActivityResult(9900, 2222, intent);
        // Returning true stops the WebView from trying to load the custom-scheme address.
        return true;
    }
}
