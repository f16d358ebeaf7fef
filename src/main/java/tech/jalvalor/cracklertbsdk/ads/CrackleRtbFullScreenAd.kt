package tech.jalvalor.cracklertbsdk.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cache.CacheHelper
import config.RtbConfig
import player.AdEventListener
import player.ListUtils
import request.Bid
import request.BidRequester
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.vast.ShowFullScreenVideo
import tech.jalvalor.cracklertbsdk.vast.VastAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * A full-screen video ad: load() asks the bid server for a VAST video at or above the floor and
 * stores its media file in the asset cache; show() plays it once in ShowFullScreenVideo and
 * passes the player's events to the listener. The listener is called on the main thread.
 */
abstract class CrackleRtbFullScreenAd<L : CrackleRtbInterstitialAdListener> internal constructor(
    val adUnitId: String
) {
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var listener: L? = null

    @Volatile
    private var bid: Bid? = null
    private var vast: VastAd? = null
    private var localVideoUrl = ""
    private val shown = AtomicBoolean(false)

    /** The winning bid's price (CPM), 0 before a load. */
    val price: Double
        get() = bid?.price ?: 0.0

    /** The buyer that won the auction. */
    val dspName: String
        get() = bid?.dspName ?: ""

    fun setListener(listener: L) {
        this.listener = listener
    }

    fun load(context: Context, floorPrice: Double, timeoutInMilliSeconds: Long) {
        val appContext = context.applicationContext
        thread(isDaemon = true) {
            try {
                val bid = BidRequester.request(appContext, adUnitId, floorPrice, timeoutInMilliSeconds, null)
                val vast = VastAd.parse(bid.adm)
                val extension = Uri.parse(vast.mediaUrl).lastPathSegment.orEmpty().substringAfterLast('.', "mp4")
                localVideoUrl = CacheHelper.store(appContext, vast.mediaUrl, "${bid.impId}.$extension")
                this.vast = vast
                this.bid = bid
                shown.set(false)
                main.post { listener?.onAdLoaded() }
            } catch (e: BidRequester.NoBidException) {
                main.post { listener?.onAdFailedToLoad(AdError(AdErrors.NO_FILL, e.message ?: "No fill")) }
            } catch (e: Throwable) {
                main.post { listener?.onAdFailedToLoad(AdError(AdErrors.LOAD_FAILED, e.toString())) }
            }
        }
    }

    fun isReady(): Boolean = bid != null && !shown.get()

    fun show(activity: Activity) {
        val vast = vast
        if (!isReady() || vast == null || !shown.compareAndSet(false, true)) {
            main.post { listener?.onAdFailedToShow(AdError(AdErrors.NOT_READY, "Ad not ready")) }
            return
        }
        val bid = bid!!
        ShowFullScreenVideo.eventListener = PlayerEvents(vast)
        val intent = Intent(activity, ShowFullScreenVideo::class.java)
            .putExtra("ORIENTATION", if (bid.w > bid.h) 2 else 1)
            .putExtra("videoUrl", vast.mediaUrl)
            .putExtra("videoType", vast.mediaType)
            .putExtra("offsetTime", vast.skipOffsetSeconds)
            .putExtra("clickUrl", vast.clickThrough)
            .putExtra("localVideoUrl", localVideoUrl)
            .putStringArrayListExtra("pauseUrls", ArrayList(vast.trackingUrls["pause"].orEmpty()))
            .putStringArrayListExtra("resumeUrls", ArrayList(vast.trackingUrls["resume"].orEmpty()))
        activity.startActivity(intent)
    }

    /** Called on the main thread once the video has played to its end. */
    internal open fun onVideoCompleted(listener: L?) {}

    private inner class PlayerEvents(private val vast: VastAd) : AdEventListener {
        private fun post(event: (L) -> Unit) {
            main.post { listener?.let(event) }
        }

        override fun onError(code: Int, message: String) = post { it.onAdFailedToShow(AdError(code, message)) }

        /** Sends the VAST tracking of every event the player saw, then reports the close. */
        override fun onAdClosed(events: List<Pair<Long, String>>) {
            ListUtils.reset(events.flatMap { (_, name) ->
                when (name) {
                    "impressions" -> vast.impressionUrls
                    // Pause and resume were tracked as they happened.
                    "pause", "resume" -> emptyList()
                    "unMute" -> vast.trackingUrls["unmute"].orEmpty()
                    else -> vast.trackingUrls[name].orEmpty()
                }
            })
            post { it.onAdClosed() }
        }

        override fun onAdImpression() {
            RtbConfig.impressions.incrementAndGet()
            post { it.onAdImpression() }
        }

        override fun onAdDisplayed() {}
        override fun onFirstQuartile() {}
        override fun onMidpoint() {}
        override fun onThirdQuartile() {}
        override fun onComplete() {
            main.post { onVideoCompleted(listener) }
        }

        override fun onMute() {}
        override fun onUnmute() {}
        override fun onClick(fromVideo: Boolean) {
            RtbConfig.clicks.incrementAndGet()
            post { it.onAdClicked() }
        }

        override fun onIconClick() {}
        override fun onSkip() {}
        override fun onSkipped() {}
    }
}
