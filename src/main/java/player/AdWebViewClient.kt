package player

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import tech.jalvalor.cracklertbsdk.vast.ShowFullScreenVideo

/**
 * Keeps the player page in its WebView, opens other pages in the browser, and ends the ad when
 * its video can't be loaded.
 */
internal class AdWebViewClient(private val activity: Activity, private val videoUrl: String) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.url == Uri.parse(videoUrl)) {
            ShowFullScreenVideo.eventListener?.onError(902, "VIDEO_LOAD_ERR ${error.description}")
            activity.finish()
        }
    }
}
