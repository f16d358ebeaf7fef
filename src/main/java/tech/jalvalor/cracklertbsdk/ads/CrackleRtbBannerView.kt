package tech.jalvalor.cracklertbsdk.ads

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import config.RtbConfig
import request.Bid
import request.BidRequester
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.AdSize
import kotlin.concurrent.thread

/**
 * A banner bought by bid: loadAndShowAd asks for one of the sizes set, the first one preferred,
 * and shows the winning HTML creative at the size it was bought for. The listener is called on
 * the main thread.
 */
class CrackleRtbBannerView(context: Context) : FrameLayout(context) {

    private val main = Handler(Looper.getMainLooper())
    var adUnitId = ""
        private set
    private var adSizes: List<AdSize> = listOf(AdSize.BANNER)
    private var floorPrice = 0.0

    @Volatile
    private var listener: CrackleRtbBannerAdListener? = null
    private var webView: WebView? = null
    private var loadGeneration = 0

    @Volatile
    private var bid: Bid? = null

    /** The winning bid's price (CPM), 0 before a load. */
    val price: Double
        get() = bid?.price ?: 0.0

    /** The buyer that won the auction. */
    val dspName: String
        get() = bid?.dspName ?: ""

    /** The size the shown creative was bought for, in dp; BANNER before a load. */
    val adSize: AdSize
        get() = bid?.let { b -> adSizes.firstOrNull { it.width == b.w && it.height == b.h } ?: AdSize.CUSTOM(b.w, b.h) } ?: AdSize.BANNER

    fun setAdUnit(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSizes(adSizes: List<AdSize>) {
        this.adSizes = adSizes
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun setListener(listener: CrackleRtbBannerAdListener) {
        this.listener = listener
    }

    fun loadAndShowAd(timeoutInMilliSeconds: Long) {
        val appContext = context.applicationContext
        val sizes = adSizes.ifEmpty { listOf(AdSize.BANNER) }
        val generation = loadGeneration
        thread(isDaemon = true) {
            try {
                val bid = BidRequester.request(appContext, adUnitId, floorPrice, timeoutInMilliSeconds, sizes)
                main.post { if (generation == loadGeneration) show(bid) }
            } catch (e: BidRequester.NoBidException) {
                main.post { listener?.onAdFailedToLoad(AdError(AdErrors.NO_FILL, e.message ?: "No fill")) }
            } catch (e: Throwable) {
                main.post { listener?.onAdFailedToLoad(AdError(AdErrors.LOAD_FAILED, e.toString())) }
            }
        }
    }

    private fun show(bid: Bid) {
        this.bid = bid
        removeAllViews()
        webView?.destroy()
        val view = WebView(context).apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    RtbConfig.clicks.incrementAndGet()
                    listener?.onAdClicked()
                    runCatching {
                        context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    return true
                }
            }
            loadDataWithBaseURL(null, bid.adm, "text/html", "UTF-8", null)
        }
        webView = view
        addView(view, LayoutParams(dp(bid.w), dp(bid.h), Gravity.CENTER))
        listener?.onAdLoaded()
        RtbConfig.impressions.incrementAndGet()
        listener?.onAdImpression()
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    fun destroy() {
        loadGeneration++
        listener = null
        removeAllViews()
        webView?.destroy()
        webView = null
    }
}
