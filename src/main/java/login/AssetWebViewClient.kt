/*
 * A WebView client that serves some requests from the app's bundled assets and injects a script
 * after each page load. Requests whose URL has the marker path under the page's own scheme and
 * authority are answered from the assets. All other requests go through normal loading.
 */
package login

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melretec.ossdk.agent.ui.FYWebViewActivity
import java.io.IOException
import java.net.URLConnection

class AssetWebViewClient(private val activity: FYWebViewActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        val msg = "-->" + url
        System.out.print(msg)
        // After every page load, this appends a script tag for www/js/main.js under the marker
        // path. That request is then served from the assets by shouldInterceptRequest.
        view.loadUrl("javascript:(() => {const script = document.createElement('script'); script.src = '/MeowCat-Android-Asset/www/js/main.js'; document.body.append(script);})();")
        super.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView?, webResourceRequest: WebResourceRequest
    ): WebResourceResponse? {
        val url = webResourceRequest.url.toString()
        val uri = Uri.parse(url)


        val msg = "-->" + url
        System.out.print(msg)

        // requests under /MeowCat-Android-Asset/ are served from the app's assets
        val prefix = "${uri.scheme}://${uri.authority}/MeowCat-Android-Asset/"
        // Example: a request for the prefix plus "www/js/main.js" opens the asset
        // "www/js/main.js". Its MIME type is guessed from the file name, with text/plain as the
        // fallback.
        if (url.contains(prefix)) {
            val assetPath = url.replace(prefix, "")
            try {
                return WebResourceResponse(
                    URLConnection.guessContentTypeFromName(assetPath) ?: "text/plain", "UTF-8",
                    activity.assets.open(assetPath)
                )
            } catch (e: IOException) {
                // If the asset is missing or unreadable, the request falls through to the default
                // WebView handling below.
                e.printStackTrace()
            }
        }

        return super.shouldInterceptRequest(view, webResourceRequest)
    }
}
