/*
 * Bridges MBridge interstitial, splash, native and rewarded load callbacks into the Crackle ad
 * listeners and the Analytics cache. When a full-screen ad loads, its listener takes one of two
 * paths. It caches the handler at once through Analytics.loadAd, or, when Analytics is enabled but
 * the handler is not yet ready, it hands a readiness check plus success, failure and cleanup
 * callbacks to Analytics.awaitAdReady. Listeners for one request share an AtomicInteger of pending
 * attempts and an AtomicBoolean loaded flag. The caller therefore hears onAdLoaded at most once,
 * and hears onAdFailedToLoad only after the last attempt fails.
 */
package tech.jalvalor.s5

import helpers.appendSspQuery
import helpers.reportAdError
import helpers.runAfterDelay
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

class ZZS12 : ISsp("24") {

    /**
     * Per-format flags shared by every instance; the code here only ever sets them back to false,
     * either on a failed load or in the awaitAdReady cleanup callback.
     */
    companion object {
        @JvmField
        var isInterstitialAdCalled = AtomicBoolean(false)
        @JvmField
        var isAppOpenAdCalled = AtomicBoolean(false)
        @JvmField
        var isRewardedAdCalled = AtomicBoolean(false)
    }

    /**
     * Receives MBridge interstitial events for one request. The price is both reported to
     * onAdLoaded and attached to the cached CrackleAd, while apiCount and isAdLoaded are shared
     * with the other attempts of the same request.
     */
    private class InterstitialListener(
        private val price: Double,
        private val mInterstitialVideoHandler: MBNewInterstitialHandler,
        private val context: Context, private val ssp: ZZS12,
        private val timeout: Int,
        private val tmaxRequest: String?,
        private val sendAdLoadEvent: ((Double) -> Unit),
        private val isAdLoaded: AtomicBoolean,
        private val adLoadListener: CrackleAdListener,
        private val apiCount: AtomicInteger
    ) : NewInterstitialListener {
        /**
         * Show, click, video and close events are ignored; only the load outcome is handled here.
         */
        override fun onAdShow(p0: MBridgeIds?) {
        }

        override fun onEndcardShow(p0: MBridgeIds?) {
        }

        override fun onShowFail(p0: MBridgeIds?, p1: String?) {
        }

        override fun onAdClicked(p0: MBridgeIds?) {
        }

        override fun onVideoComplete(p0: MBridgeIds?) {
        }

        override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
        }

        override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {
        }

        override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
        }

        /**
         * Runs once the media is downloaded. When Analytics is on but isReady is still false, the
         * wait is delegated and the method returns early; otherwise the ad is cached and reported
         * immediately.
         */
        override fun onResourceLoadSuccess(p0: MBridgeIds?) {

            val crackleAd = CrackleAd(price, 0, 0)

            // Handler not ready yet: wait for it before caching the ad
            if (Analytics.isEnabled() && !mInterstitialVideoHandler.isReady) {
                // Query string handed to awaitAdReady, built from the shared helper prefix, this
                // adapter's SDK version and fixed core and app version tags.
                val additionalInfo = appendSspQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=").append(ssp.sdkVersion).append("&av=1.2.4.0").toString()
                Analytics.awaitAdReady(
                    additionalInfo,
                    timeout.takeIf { it > 0 } ?: 55,
                    { mInterstitialVideoHandler.isReady },
                    object : (Int) -> Unit {
                        // Invoked by awaitAdReady with an Int, which goes to loadAd in the slot
                        // where the direct path passes the timeout; the load event is queued
                        // before caching.
                        override fun invoke(intParam: Int) {
                            price.runAfterDelay(1000.0, sendAdLoadEvent)
                            Analytics.loadAd(
                                context.applicationContext,
                                ssp.name,
                                AdFormat.Interstitial,
                                mInterstitialVideoHandler,
                                intParam,
                                tmaxRequest,
                                crackleAd,
                                ""
                            )
                        }
                    },
                    {
                        // Counts this attempt as finished, and failure reaches the caller only
                        // when it was the last pending attempt and none loaded. With apiCount at
                        // 2, the first failure leaves 1 and stays silent, while the second reaches
                        // 0 and reports internalErrorMsg.
                        if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                            adLoadListener.onAdFailedToLoad(ssp.internalErrorMsg)
                        }
                    },
                    {
                        // compareAndSet lets only the first successful attempt sharing this flag
                        // call onAdLoaded, so a later duplicate success is dropped.
                        if (isAdLoaded.compareAndSet(false, true)) {
                            adLoadListener.onAdLoaded(price)
                        }
                    },
                    {
                        // Cleanup callback: reopens the interstitial flag and drops the cached
                        // video.
                        isInterstitialAdCalled.set(false)
                        mInterstitialVideoHandler.clearVideoCache()
                    }
                )
                return
            }

            // Direct path when the handler is ready or Analytics is off. A timeout of 0 or less
            // becomes 55, so 30 stays 30 and 0 is sent as 55.
            Analytics.loadAd(context.applicationContext, ssp.name, AdFormat.Interstitial, mInterstitialVideoHandler, timeout.takeIf { it > 0 } ?: 55, tmaxRequest, crackleAd, "")

            price.runAfterDelay(1000.0, sendAdLoadEvent)
            if (isAdLoaded.compareAndSet(false, true)) {
                adLoadListener.onAdLoaded(price)
            }
        }

        /**
         * The flag and cache are reset before the shared countdown, so they are cleared even while
         * another attempt is still pending. A null message becomes an empty string with code 0.
         */
        override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {
            isInterstitialAdCalled.set(false)
            mInterstitialVideoHandler.clearVideoCache()
            if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                adLoadListener.onAdFailedToLoad(AdsError(0, p1.orEmpty()))
            }
        }

    }


    /**
     * Same flow as InterstitialListener but for an MBSplashHandler, using onDestroy in place of
     * clearVideoCache and isAppOpenAdCalled as the flag.
     */
    private class SplashLoadListener(
        private val price: Double,
        private val splashAd: MBSplashHandler,
        private val context: Context,
        private val ssp: ZZS12,
        private val timeout: Int,
        private val tmaxRequest: String?,
        private val sendAdLoadEvent: ((Double) -> Unit),
        private val isAdLoaded: AtomicBoolean,
        private val adLoadListener: CrackleAdListener,
        private val apiCount: AtomicInteger
    ) : MBSplashLoadListener {
        /**
         * p1 is not used; success follows exactly the interstitial path.
         */
        override fun onLoadSuccessed(p0: MBridgeIds?, p1: Int) {

            val crackleAd = CrackleAd(price, 0, 0)

            // Handler not ready yet: wait for it before caching the ad
            if (Analytics.isEnabled() && !splashAd.isReady) {
                val additionalInfo = appendSspQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=").append(ssp.sdkVersion).append("&av=1.2.4.0").toString()
                Analytics.awaitAdReady(
                    additionalInfo,
                    timeout.takeIf { it > 0 } ?: 55,
                    { splashAd.isReady },
                    object : (Int) -> Unit {
                        override fun invoke(intParam: Int) {
                            price.runAfterDelay(1000.0, sendAdLoadEvent)
                            Analytics.loadAd(
                                context.applicationContext,
                                ssp.name,
                                AdFormat.Interstitial,
                                splashAd,
                                intParam,
                                tmaxRequest,
                                crackleAd,
                                ""
                            )
                        }
                    },
                    {
                        if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                            adLoadListener.onAdFailedToLoad(ssp.internalErrorMsg)
                        }
                    },
                    {
                        if (isAdLoaded.compareAndSet(false, true)) {
                            adLoadListener.onAdLoaded(price)
                        }
                    },
                    {
                        isAppOpenAdCalled.set(false)
                        splashAd.onDestroy()
                    }
                )
                return
            }

            Analytics.loadAd(context.applicationContext, ssp.name, AdFormat.Interstitial, splashAd, timeout.takeIf { it > 0 } ?: 55, tmaxRequest, crackleAd, "")
            price.runAfterDelay(1000.0, sendAdLoadEvent)
            if (isAdLoaded.compareAndSet(false, true)) {
                adLoadListener.onAdLoaded(price)
            }
        }

        /**
         * Unlike the interstitial failure path, the MBridge error code p2 is kept in the AdsError.
         */
        override fun onLoadFailed(p0: MBridgeIds?, p1: String?, p2: Int) {
            isAppOpenAdCalled.set(false)
            splashAd.onDestroy()
            if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                adLoadListener.onAdFailedToLoad(AdsError(code = p2, message = p1.orEmpty()))
            }
        }

        /**
         * Zoom-out support is not acted on.
         */
        override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean) {
        }
    }

    /**
     * Reports straight to a CrackleAdViewAdListener with no shared counter or loaded flag, so each
     * MBridge callback maps one-to-one. tmaxRequest is a mutable reference, so the key set on load
     * is the same one read later for impressions.
     */
    private class NativeAdapterListener(
        private val corAdListener: CrackleAdViewAdListener,
        private val nativeHandler: MBNativeHandler,
        private val tmaxRequest: Ref.ObjectRef<String>,
        private val price: Double,
        private val context: Context,
        private val ssp: ZZS12,
        private val ad: AdFormat,
        private val timeout: Int,
        private val tmax: String?,
        private val sendAdLoadEvent: ((Double) -> Unit),
        private val sendImpressionEvent: () -> Unit
    ) : NativeListener.NativeAdListener {
        override fun onAdLoaded(p0: MutableList<Campaign>?, p1: Int) {
            // A null or empty campaign list counts as failure. The handler is released, the caller
            // gets internalErrorMsg, and the raw arguments are reported through reportAdError.
            if (p0.isNullOrEmpty()) {
                nativeHandler.release()
                corAdListener.onAdFailedToLoad(ssp.internalErrorMsg)
                reportAdError(ssp, StringBuilder("ssp=s5&core=1.2.4&sv="), "&av=1.2.4.0", Analytics, "native?p0=$p0&p1=$p1")
                return
            }
            // Suffixes the key with an underscore and the current time in milliseconds, so a key k
            // becomes k_ followed by the millisecond count. It must change before loadAd and
            // before onLoggingImpression reads it.
            tmaxRequest.element = tmaxRequest.element + "_" + System.currentTimeMillis()
            val cAd = CrackleAd(price, 0, 0)
            // Only the first campaign is converted and cached. tmax passes the original request
            // value, while the suffixed key goes in the last argument.
            Analytics.loadAd(context.applicationContext, ssp.name, ad, ssp.convertToCrackleNativeAd(p0[0], nativeHandler, context), if (timeout > 0) timeout else 55, tmax, cAd, tmaxRequest.element)

            price.runAfterDelay(1000.0, sendAdLoadEvent)
            corAdListener.onAdLoaded(price)
        }

        /**
         * Tracks the impression under the same key that was given to loadAd, then fires the
         * caller's impression callback.
         */
        override fun onLoggingImpression(adType: Int) {
            Analytics.trackImpression(tmaxRequest.element)
            sendImpressionEvent()
        }

        override fun onAdFramesLoaded(p0: MutableList<Frame>?) {
        }

        override fun onAdClick(p0: Campaign?) {
            corAdListener.onAdClicked()
        }

        /**
         * Releases the handler before reporting, with code 0 and an empty message when p0 is null.
         */
        override fun onAdLoadError(p0: String?) {
            nativeHandler.release()
            corAdListener.onAdFailedToLoad(AdsError(0, p0.orEmpty()))
        }
    }

    /**
     * Wraps a CrackleAdListener event stream for a rewarded handler and applies the same
     * cache-or-wait flow as the interstitial path, reporting to adLoadListener.
     */
    private class RewardedAdListener(
        private val mRewardVideoHandler: MBRewardVideoHandler,
        private val apiCount: AtomicInteger,
        private val isAdLoaded: AtomicBoolean,
        private val adLoadListener: CrackleAdListener,
        private val price: Double,
        private val context: Context,
        private val ssp: ZZS12,
        private val timeout: Int,
        private val tmaxRequest: String?,
        private val sendAdLoadEvent: ((Double) -> Unit)
    ) : CrackleAdListener {
        /**
         * Show-side events are ignored.
         */
        override fun onAdFailedToShow(adsError: AdsError) {
        }

        override fun onAdDisplayed() {
        }

        override fun onAdClicked() {
        }

        override fun onAdDismissed() {
        }

        /**
         * adPrice is ignored; the constructor price is what gets cached and reported.
         */
        override fun onAdLoaded(adPrice: Double) {

            val crackleAd = CrackleAd(price, 0, 0)

            // Handler not ready yet: wait for it before caching the ad
            if (Analytics.isEnabled() && !mRewardVideoHandler.isReady) {
                val additionalInfo = appendSspQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=").append(ssp.sdkVersion).append("&av=1.2.4.0").toString()
                Analytics.awaitAdReady(
                    additionalInfo,
                    timeout.takeIf { it > 0 } ?: 55,
                    { mRewardVideoHandler.isReady },
                    object : (Int) -> Unit {
                        override fun invoke(intParam: Int) {
                            price.runAfterDelay(1000.0, sendAdLoadEvent)
                            Analytics.loadAd(
                                context.applicationContext,
                                ssp.name,
                                AdFormat.Rewarded,
                                mRewardVideoHandler,
                                intParam,
                                tmaxRequest,
                                crackleAd,
                                ""
                            )
                        }
                    },
                    {
                        // Same last-attempt rule as the interstitial failure path.
                        if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                            adLoadListener.onAdFailedToLoad(ssp.internalErrorMsg)
                        }
                    },
                    {
                        if (isAdLoaded.compareAndSet(false, true)) {
                            adLoadListener.onAdLoaded(price)
                        }
                    },
                    {
                        // Cleanup callback: reopens the rewarded flag and drops the cached video.
                        isRewardedAdCalled.set(false)
                        mRewardVideoHandler.clearVideoCache()
                    }
                )
                return
            }

            Analytics.loadAd(context.applicationContext, ssp.name, AdFormat.Rewarded, mRewardVideoHandler, timeout.takeIf { it > 0 } ?: 55, tmaxRequest, crackleAd, "")
            price.runAfterDelay(1000.0, sendAdLoadEvent)
            if (isAdLoaded.compareAndSet(false, true)) {
                adLoadListener.onAdLoaded(price)
            }
        }

        /**
         * Resets state first, then forwards the incoming AdsError unchanged, but only if this was
         * the last pending attempt and nothing loaded.
         */
        override fun onAdFailedToLoad(adsError: AdsError) {
            isRewardedAdCalled.set(false)
            mRewardVideoHandler.clearVideoCache()
            if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                adLoadListener.onAdFailedToLoad(adsError)
            }
        }

    }
}
