package omid

import android.webkit.WebView

/**
 * Passes an ad event to the Open Measurement script that the creative's page holds.
 */
internal class OmidTracker(private val webView: WebView) {

    fun track(event: String) {
        webView.evaluateJavascript("if (window.omidTrack) { omidTrack('$event'); }", null)
    }
}
