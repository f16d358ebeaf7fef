/*
 * Plays a full-screen video ad inside a WebView. onCreate reads the ad settings and asset URLs
 * from the launching Intent, then loadVideoHtml picks an HTML template from assets by MIME type,
 * fills in its placeholders and loads it. The page script reports playback back through the
 * methods exposed to it as "android". Each of these notifies the shared static eventListener,
 * appends a timestamped entry to trackingEvents and forwards a measurement event on the main
 * thread. Lifecycle and focus changes pause or resume both the page countdown and the tracking. A
 * skip leads to configureCloseButton, and closing hands the collected events to the listener.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import cache.CacheHelper
import com.iab.omid.library.crackletech.adsession.AdEvents
import com.iab.omid.library.crackletech.adsession.AdSession
import com.iab.omid.library.crackletech.adsession.AdSessionConfiguration
import com.iab.omid.library.crackletech.adsession.AdSessionContext
import com.iab.omid.library.crackletech.adsession.Partner
import com.iab.omid.library.crackletech.adsession.media.InteractionType
import com.iab.omid.library.crackletech.adsession.media.MediaEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import omid.OmidTracker
import player.AdEventListener
import player.AdWebViewClient
import player.CustomWebChromeClient
import player.ListUtils
import state.AdState
import tech.jalvalor.cracklertbsdk.R
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

internal class ShowFullScreenVideo : AppCompatActivity() {

    /**
     * Static and set from outside before the activity starts; every callback and error in this
     * class goes through it, and while it is null they are silently dropped.
     */
    companion object {
        @JvmField
        var eventListener: AdEventListener? = null
    }

    private var webView: WebView? = null

    // OMSDK Variables
    private var adSessionConfiguration: AdSessionConfiguration? = null
    private var adSessionContext: AdSessionContext? = null
    private var partner: Partner? = null
    /**
     * Every measurement call below uses a safe call, so while these stay null the measurement
     * events are simply skipped.
     */
    private var adSession: AdSession? = null
    private var adEvents: AdEvents? = null
    private var mediaEvents: MediaEvents? = null

    private var omidTracker: OmidTracker? = null

    /**
     * Main-looper handler that holds only the render-timeout callback; onDestroy clears it so the
     * timeout cannot fire after teardown.
     */
    private val renderTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * These flags are atomic because the JavascriptInterface methods run on the WebView's bridge
     * thread while the lifecycle callbacks run on the main thread.
     */
    private val paused = AtomicBoolean(false)
    private val started = AtomicBoolean(false)
    /**
     * Set by trackCompleteVideo; after that, pause, resume, mute and unmute are no longer
     * recorded, and a skip reports only onSkip.
     */
    private val completed = AtomicBoolean(false)
    private val skipped = AtomicBoolean(false)

    private var state: AdState = AdState.LOADING
    private val isReady = AtomicBoolean(false)
    private val videoCached = AtomicBoolean(false)

    /**
     * Pairs of epoch milliseconds and event name, appended from both threads, hence the
     * synchronized wrapper. reportClosedAndFinish replaces the list rather than clearing it, so
     * the list handed to the listener is not changed afterwards by this class.
     */
    private var trackingEvents: MutableList<Pair<Long, String>> = Collections.synchronizedList(ArrayList())
    private var offsetTime = 5
    private var clickUrl = ""
    private var iconUrl = ""
    private var iconClickUrl = ""

    /**
     * If the MIME type, static URL, iframe URL and HTML are all empty, a skip closes the ad at
     * once instead of showing a close button; endCardClickUrl plays no part in that check.
     */
    private var endCardMimeType = ""
    private var endCardStaticUrl = ""
    private var endCardIframeUrl = ""
    private var endCardHtml = ""
    private var endCardClickUrl = ""

    private var pauseUrls: ArrayList<String>? = null
    private var resumeUrls: ArrayList<String>? = null

    /**
     * Paths to preloaded copies; when one is non-empty it takes priority over the matching remote
     * URL in the template.
     */
    private var localVideoUrl = ""
    private var localIconUrl = ""
    private var localEndCardUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            // The timer is armed before any other setup, so if trackStart has not run within 5000
            // ms of creation the ad is closed with error 901.
            renderTimeoutHandler.postDelayed({
                onRenderTimeout()
            }, 5000)

            // A value of 1 gives portrait, 2 gives sensor landscape, and anything else, including
            // a missing extra, falls back to portrait. The result also selects the CSS file later.
            val orientationRequested = intent.getIntExtra("ORIENTATION", 0)
            requestedOrientation = when (orientationRequested) {
                1 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                2 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            // Missing extras become empty strings, and the empty string means absent throughout;
            // for example, an empty clickUrl turns off video clicks.
            val videoUrl: String = intent.getStringExtra("videoUrl") ?: ""
            val videoType: String = intent.getStringExtra("videoType") ?: ""
            offsetTime = intent.getIntExtra("offsetTime", 5)
            clickUrl = intent.getStringExtra("clickUrl") ?: ""
            iconUrl = intent.getStringExtra("iconStaticResourceUrl") ?: ""
            intent.getStringExtra("iconMimeType")
            iconClickUrl = intent.getStringExtra("iconClickUrl") ?: ""

            endCardMimeType = intent.getStringExtra("endCardMimeType") ?: ""
            endCardStaticUrl = intent.getStringExtra("endCardStaticResourceUrl") ?: ""
            endCardIframeUrl = intent.getStringExtra("endCardIframeResource") ?: ""
            endCardHtml = intent.getStringExtra("endCardHtmlResource") ?: ""
            endCardClickUrl = intent.getStringExtra("endCardClickUrl") ?: ""

            val vendorList: ArrayList<String> = intent.getStringArrayListExtra("vendorList") ?: ArrayList()
            val jsResourceList: ArrayList<String> = intent.getStringArrayListExtra("jsResourceList") ?: ArrayList()
            val paramsList: ArrayList<String> = intent.getStringArrayListExtra("paramsList") ?: ArrayList()

            // Defaults to empty lists, so the reset calls in onPause and onResume always have a
            // list to work on.
            resumeUrls = intent.getStringArrayListExtra("resumeUrls") ?: ArrayList()
            pauseUrls = intent.getStringArrayListExtra("pauseUrls") ?: ArrayList()

            // Get Local Urls for preloaded Assets
            localVideoUrl = intent.getStringExtra("localVideoUrl") ?: ""
            localIconUrl = intent.getStringExtra("localIconUrl") ?: ""
            localEndCardUrl = intent.getStringExtra("localEndCardUrl") ?: ""

            // Initialize WebView and load the local HTML file
            setContentView(R.layout.activity_ad)
            hideSystemUi()

            webView = findViewById(R.id.webView)

            // Loading runs as a main-thread coroutine after onCreate returns. loadVideoHtml
            // reports its own failures, so runCatching only keeps stray exceptions from escaping.
            CoroutineScope(Dispatchers.Main).launch {
                runCatching {
                    loadVideoHtml(videoUrl, videoType)
                }
            }
        } catch (e: Throwable) {
            // Error 900 carries the message and the full stack trace; any failure during setup
            // ends the activity.
            eventListener?.onError(900, "${e.message}\n${e.stackTrace.joinToString("\n")}")
            finish()
        }
    }

    private fun onRenderTimeout() {
        if (!started.get()) {
            eventListener?.onError(901, "SLOW_ACTIVITY_RENDER_ERR")
            finish()
        }
    }

    /**
     * Back presses are ignored, so the user cannot leave the ad with the back button.
     */
    override fun onBackPressed() {
        // Do nothing and disable the user from going back.
    }

    /**
     * Losing focus, for example to the notification shade, pauses the ad, and regaining it resumes
     * the ad. The paused flag stops a second pause or a resume that is not needed. Immersive mode
     * is applied again after every change because the system bars may have been shown.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            if (!paused.get()) {
                onPause()
            }
        } else if (paused.get()) {
            onResume()
        }
        hideSystemUi()
    }

    override fun onDestroy() {
        // The timeout is cancelled first so that onRenderTimeout cannot call finish on an activity
        // that is being destroyed.
        renderTimeoutHandler.removeCallbacksAndMessages(null)
        CoroutineScope(Dispatchers.Main).launch {
            adSession?.finish()
        }
        try {
            (webView?.parent as? ViewGroup)?.removeView(webView)
            webView?.stopLoading()
            webView?.onPause()
            webView?.clearHistory()
            webView?.clearCache(true)
            webView?.removeAllViews()
            webView?.destroy()
            localVideoUrl = ""
            localIconUrl = ""
            localEndCardUrl = ""
            super.onDestroy()
        } catch (_: Throwable) {}
    }

    /**
     * Besides forwarding the pause to the WebView, a pause before completion records "pause" and
     * sets countdownPaused in the page script so its countdown stops.
     */
    override fun onPause() {
        try {
            super.onPause()
            webView?.onPause()
            paused.set(true)
            if (!completed.get()) {
                pauseUrls?.let { ListUtils.reset(it) }
                trackingEvents.add(Pair(System.currentTimeMillis(), "pause"))
                CoroutineScope(Dispatchers.Main).launch {
                    mediaEvents?.pause()
                }
                webView?.evaluateJavascript("countdownPaused = true;", null)
            }
        } catch (_: Throwable) {}
    }

    /**
     * Mirror of onPause: clears countdownPaused in the page and records "resume" unless playback
     * has completed.
     */
    override fun onResume() {
        try {
            super.onResume()
            webView?.onResume()
            paused.set(false)
            if (!completed.get()) {
                resumeUrls?.let { ListUtils.reset(it) }
                trackingEvents.add(Pair(System.currentTimeMillis(), "resume"))
                CoroutineScope(Dispatchers.Main).launch {
                    mediaEvents?.resume()
                }
                webView?.evaluateJavascript("countdownPaused = false;", null)
            }
        } catch (_: Throwable) {}
    }

    /**
     * On API 30 and above the insets controller hides the system bars, and a swipe reveals them
     * briefly. Older versions use the immersive-sticky UI flags. runCatching means a failure
     * leaves the bars visible rather than crashing.
     */
    private fun hideSystemUi() {
        runCatching {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    window.setDecorFitsSystemWindows(false)
                    val controller = window.insetsController
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.systemBars())
                        controller.systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                }
                else -> {
                    window.decorView.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadVideoHtml(videoUrl: String, videoType: String) {
        try {
            val settings = webView?.settings
            webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Exposes this activity to the page as "android"; only the methods marked
            // @JavascriptInterface can be called from script.
            webView?.addJavascriptInterface(this, "android")
            settings?.cacheMode = WebSettings.LOAD_DEFAULT
            settings?.javaScriptEnabled = true
            settings?.mediaPlaybackRequiresUserGesture = false
            settings?.setSupportZoom(false)
            settings?.builtInZoomControls = false
            settings?.displayZoomControls = false
            settings?.domStorageEnabled = true
            settings?.loadsImagesAutomatically = true
            settings?.setSupportMultipleWindows(false)
            settings?.loadWithOverviewMode = true
            settings?.useWideViewPort = true
            settings?.javaScriptCanOpenWindowsAutomatically = true
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings?.allowFileAccess = true
            settings?.allowContentAccess = true
            webView?.webChromeClient = CustomWebChromeClient()
            webView?.webViewClient = AdWebViewClient(this@ShowFullScreenVideo, videoUrl)
            try {
                // Progressive formats (mp4, webm, 3gpp, quicktime) use video_ad.html, HLS in
                // either letter case uses video_ad_hls.html and DASH uses video_ad_dash.html. Any
                // other type reports error 200 and finishes without loading anything.
                val htmlContent = when (videoType) {
                    "video/mp4", "video/webm", "video/3gpp", "video/x-quicktime" -> assets.open("video_ad.html")
                    "application/x-mpegURL", "application/x-mpegurl" -> assets.open("video_ad_hls.html")
                    "application/dash+xml" -> assets.open("video_ad_dash.html")
                    else -> {
                        eventListener?.onError(200, "Invalid Ad Format Error")
                        return finish()
                    }
                }

                // The result matters only when there is no localVideoUrl: it then decides whether
                // the remote videoUrl may be used.
                videoCached.set(CacheHelper.isCached(this@ShowFullScreenVideo))

                val htmlString = htmlContent.bufferedReader().use {
                    it.readText()
                }

                // Portrait uses style.css, and every other orientation uses style_rewd.css.
                val cssPath = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    "style.css"
                } else {
                    "style_rewd.css"
                }

                // String.replace swaps every occurrence of each token, not only the first.
                var finalHtmlString = htmlString
                    .replace("CSS_FILE", cssPath)
                    .replace("VIDEO_TYPE", videoType)
                finalHtmlString = if (localIconUrl != "") {
                    finalHtmlString.replace("PRIVACY_IMG", encodeUrlForTemplate(localIconUrl))
                } else {
                    finalHtmlString.replace("PRIVACY_IMG", encodeUrlForTemplate(iconUrl))
                }
                // The video source is chosen in this order: localVideoUrl, then videoUrl if it is
                // cached. If neither applies, error 900 is reported and the activity finishes.
                finalHtmlString = if (localVideoUrl != "") {
                    finalHtmlString.replace("URL_PLACEHOLDER", encodeUrlForTemplate(localVideoUrl))
                } else {
                    if (videoCached.get()) {
                        finalHtmlString.replace("URL_PLACEHOLDER", encodeUrlForTemplate(videoUrl))
                    } else {
                        eventListener?.onError(900, "NETWORK ISSUE FAILED TO CACHE Video Ad ")
                        return finish()
                    }
                }
                // END_CARD_HTML is inserted as it is, while every other value passes through
                // encodeUrlForTemplate.
                finalHtmlString = finalHtmlString
                    .replace("END_CARD_STATIC", encodeUrlForTemplate(if (localEndCardUrl != "") localEndCardUrl else endCardStaticUrl))
                    .replace("END_CARD_IFRAME", encodeUrlForTemplate(endCardIframeUrl))
                    .replace("END_CARD_HTML", endCardHtml)

                // With this base URL, relative references in the template, such as the chosen CSS
                // file, resolve against the app's assets.
                webView?.loadDataWithBaseURL("file:///android_asset/", finalHtmlString, "text/html", "UTF-8", null)

            } catch (e: Throwable) {
                eventListener?.onError(900, "${e.message}\n${e.stackTrace.joinToString("\n")}")
                finish()
            }
        } catch (_: Throwable) {}
    }

    /**
     * Percent-encodes control characters below space and the characters " ' < > \ ` as %XX, using
     * the uppercase hex of the char code, and copies everything else unchanged. For example, a"b
     * becomes a%22b and a tab becomes %09. This keeps a value from ending a quoted string or
     * attribute in the template.
     */
    private fun encodeUrlForTemplate(url: String): String {
        val sb = StringBuilder(url.length)
        for (c in url) {
            if (c < ' ' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '\\' || c == '`') {
                sb.append(String.format("%%%02X", c.code))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * With no end-card content, the method records "closeLinear" and closes straight away.
     * Otherwise it creates the OmidTracker used by handleClickEndCard and shows the close button,
     * which the end card sits behind.
     */
    private fun configureCloseButton() {
        try {
            if (endCardMimeType == "" && endCardStaticUrl == "" && endCardIframeUrl == "" && endCardHtml == "") {
                trackingEvents.add(Pair(System.currentTimeMillis(), "closeLinear"))
                reportClosedAndFinish()
                return
            }

            val btnClose = findViewById<ImageView>(R.id.btnClose)
            omidTracker = webView?.let { OmidTracker(it) }
            // The caller is handleClickSkip on the bridge thread, so the view changes are posted
            // to the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                btnClose?.visibility = View.VISIBLE
                btnClose?.setOnClickListener { reportClosedAndFinish() }
            }
        } catch (_: Throwable) {}
    }

    /** Hands the events seen so far to the listener, starts a new list and closes the player. */
    private fun reportClosedAndFinish() {
        val events = trackingEvents
        // The new list is assigned before the listener is called, so any event recorded while the
        // activity is closing goes into the fresh list and not into the delivered one.
        trackingEvents = Collections.synchronizedList(ArrayList())
        eventListener?.onAdClosed(events)
        finish()
    }

    /**
     * Called by the page script. The listener is told first, then the entry is recorded, then the
     * measurement impression is posted to the main thread.
     */
    @JavascriptInterface
    fun trackImpression() {
        try {
            eventListener?.onAdImpression()
            trackingEvents.add(Pair(System.currentTimeMillis(), "impressions"))
            CoroutineScope(Dispatchers.Main).launch {
                adEvents?.impressionOccurred()
            }
        } catch (_: Throwable) {}
    }

    @JavascriptInterface
    fun trackStart(dur: Double) {
        try {
            eventListener?.onAdDisplayed()
            started.set(true)
            trackingEvents.add(Pair(System.currentTimeMillis(), "start"))
            CoroutineScope(Dispatchers.Main).launch {
                mediaEvents?.start(dur.toFloat(), 1f)
            }
        } catch (_: Throwable) {}
    }

    @JavascriptInterface
    fun trackFirstQuartile() {
        try {
            eventListener?.onFirstQuartile()
            trackingEvents.add(Pair(System.currentTimeMillis(), "firstQuartile"))
            CoroutineScope(Dispatchers.Main).launch {
                mediaEvents?.firstQuartile()
            }
        } catch (_: Throwable) {}
    }

    @JavascriptInterface
    fun trackMidPoint() {
        try {
            eventListener?.onMidpoint()
            trackingEvents.add(Pair(System.currentTimeMillis(), "midpoint"))
            CoroutineScope(Dispatchers.Main).launch {
                mediaEvents?.midpoint()
            }
        } catch (_: Throwable) {}
    }

    @JavascriptInterface
    fun trackThirdQuartile() {
        try {
            eventListener?.onThirdQuartile()
            trackingEvents.add(Pair(System.currentTimeMillis(), "thirdQuartile"))
            CoroutineScope(Dispatchers.Main).launch {
                mediaEvents?.thirdQuartile()
            }
        } catch (_: Throwable) {}
    }

    /**
     * completed is set before anything else, so events arriving afterwards see playback as
     * finished.
     */
    @JavascriptInterface
    fun trackCompleteVideo() {
        try {
            completed.set(true)
            trackingEvents.add(Pair(System.currentTimeMillis(), "complete"))
            eventListener?.onComplete()
            CoroutineScope(Dispatchers.Main).launch {
                mediaEvents?.complete()
            }
        } catch (_: Throwable) {}
    }

    /**
     * Reported to measurement as volume 0 and ignored once playback has completed.
     */
    @JavascriptInterface
    fun muteAudio() {
        if (!completed.get()) {
            try {
                eventListener?.onMute()
                trackingEvents.add(Pair(System.currentTimeMillis(), "mute"))
                CoroutineScope(Dispatchers.Main).launch {
                    mediaEvents?.volumeChange(0f)
                }
            } catch (_: Throwable) {}
        }
    }

    /**
     * Reported as volume 1 and likewise ignored after completion.
     */
    @JavascriptInterface
    fun unMuteAudio() {
        if (!completed.get()) {
            try {
                eventListener?.onUnmute()
                trackingEvents.add(Pair(System.currentTimeMillis(), "unMute"))
                CoroutineScope(Dispatchers.Main).launch {
                    mediaEvents?.volumeChange(1f)
                }
            } catch (_: Throwable) {}
        }
    }

    /**
     * Acts only after playback has started and when a click URL exists; onClick(true) marks a
     * click on the video, as opposed to the end card.
     */
    @JavascriptInterface
    fun handleClickVideo() {
        try {
            if (started.get() && clickUrl != "") {
                trackingEvents.add(Pair(System.currentTimeMillis(), "click"))
                eventListener?.onClick(true)
                openClickUrl(clickUrl)
                CoroutineScope(Dispatchers.Main).launch {
                    mediaEvents?.adUserInteraction(InteractionType.CLICK)
                }
            }
        } catch (_: Throwable) {}
    }

    /**
     * Same start and URL guards as a video click, but no measurement interaction is sent.
     */
    @JavascriptInterface
    fun handleClickPrivacyIcon() {
        try {
            if (started.get() && iconClickUrl != "") {
                trackingEvents.add(Pair(System.currentTimeMillis(), "clickIcon"))
                eventListener?.onIconClick()
                openClickUrl(iconClickUrl)
            }
        } catch (_: Throwable) {}
    }

    /**
     * Unlike the other click handlers, this one does not check started. omidTracker is non-null
     * only after configureCloseButton has found end-card content.
     */
    @JavascriptInterface
    fun handleClickEndCard() {
        try {
            if (endCardClickUrl != "") {
                trackingEvents.add(Pair(System.currentTimeMillis(), "clickEndCard"))
                eventListener?.onClick(false)
                openClickUrl(endCardClickUrl)
                omidTracker?.track("open")
                CoroutineScope(Dispatchers.Main).launch {
                    mediaEvents?.adUserInteraction(InteractionType.CLICK)
                }
            }
        } catch (_: Throwable) {}
    }

    /**
     * onSkip is always sent. onSkipped, the "skip" entry and the measurement skip are sent only
     * before completion. For example, a skip after completion sends only onSkip and then goes on
     * to the close path.
     */
    @JavascriptInterface
    fun handleClickSkip() {
        try {
            skipped.set(true)
            eventListener?.onSkip()
            if (!completed.get()) {
                try {
                    eventListener?.onSkipped()
                    trackingEvents.add(Pair(System.currentTimeMillis(), "skip"))
                    CoroutineScope(Dispatchers.Main).launch {
                        mediaEvents?.skipped()
                    }
                } catch (_: Throwable) {}
            }
            configureCloseButton()
        } catch (_: Throwable) {}
    }

    /**
     * paused is set before the browser starts, so when focus is lost onWindowFocusChanged does not
     * call onPause itself. When focus returns it sees paused and calls onResume. If no activity
     * can handle the URL, runCatching swallows the error and paused stays true.
     */
    private fun openClickUrl(url: String) {
        paused.set(true)
        runCatching {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)
            startActivity(browserIntent)
        }
    }

}
