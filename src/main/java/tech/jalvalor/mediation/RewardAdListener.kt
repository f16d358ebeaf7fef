/*
 * Turns a core load result for a bidding rewarded video into Analytics bookkeeping and a price
 * report to the wrapped listener. When Analytics is enabled and the bid is not ready, the
 * readiness check, the retry load and the final outcome go to Analytics.awaitAdReady as the small
 * nested callback classes. Otherwise the handler is registered at once and the listener hears the
 * price. A load failure resets ZZS5.isRewardedAdCalled, clears the video cache and forwards the
 * error.
 */
package tech.jalvalor.mediation

import android.content.Context
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import util.appendQuery
import util.runAfterDelay
import tech.jalvalor.s5.ZZS5

/**
 * Implements CrackleAdListener itself so it sits between a load and the outer listener; only the
 * two load callbacks do any work.
 */
class RewardAdListener(
    private val handler: MBBidRewardVideoHandler,
    private val listener: CrackleAdListener,
    private val price: Double,
    private val context: Context,
    private val ssp: ZZS5,
    private val timeout: Int,
    private val adTag: String,
    private val delayedAction: (Double) -> Unit
) : CrackleAdListener {
    /**
     * The incoming value is ignored; every path reports the price captured at construction.
     */
    override fun onAdLoaded(value: Double) {
        val ad = CrackleAd(price, 0, 0)
        // Bid not ready yet: hand the readiness check and the outcomes over to Analytics
        if (Analytics.isEnabled() && !handler.isBidReady) {
            // This path runs when Analytics is enabled and the bid is not ready. No listener call
            // happens here; an awaitAdReady callback reports the outcome. A non-positive timeout is sent
            // as 55, so -1 gives 55.
            Analytics.awaitAdReady(
                appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                    .append(ssp.sdkVersion).append("&av=1.2.4.0").toString(),
				timeout.takeIf { it > 0 } ?: 55,
                RewardBidReadyCheck(handler),
                RewardBidRetryCallback(
                    delayedAction, price, context, ssp, handler, adTag, ad
                ),
                RewardLoadFailedCallback(listener, ssp),
                RewardLoadedCallback(listener, price),
                RewardDestroyCallback(handler)
            )
        } else {
            // Here the bid is ready or Analytics is disabled; the handler itself is the ad
            // instance and the bid id is empty, and a timeout of 20 is sent as 20.
            Analytics.loadAd(
                context = context.applicationContext,
                ssp = ssp.name,
                adFormat = AdFormat.R,
                adInstanceList = handler,
                timeout = timeout.takeIf { it > 0 } ?: 55,
                tag = adTag,
                ad = ad,
                bidId = ""
            )
            // Analytics is told first, then delayedAction is queued, then the listener hears the
            // price.
            runAfterDelay(price, 1_000.0, delayedAction)
            listener.onAdLoaded(price)
        }
    }

    override fun onAdFailedToLoad(adsError: AdsError) {
        // The flag reset and cache clear happen before the error is forwarded;
        // RewardDestroyCallback does the same two steps without notifying anyone.
        ZZS5.isRewardedAdCalled.set(false)
        handler.clearVideoCache()
        listener.onAdFailedToLoad(adsError)
    }
    /**
     * Display, dismiss, show-failure and click events are ignored.
     */
    override fun onAdDismissed() {}
    override fun onAdDisplayed() {}
    override fun onAdFailedToShow(adsError: AdsError) {}
    override fun onAdClicked() {}

    /**
     * Reads isBidReady on each invoke, so Analytics sees the current state rather than a value
     * captured at construction.
     */
    class RewardBidReadyCheck(
        private val handler: MBBidRewardVideoHandler
    ) : () -> Boolean {
        override fun invoke() =
            handler.isBidReady
    }

    /**
     * The timeout comes from Analytics.awaitAdReady, so no fallback to 55 applies. Queues the delayed
     * action, then passes the handler to Analytics.loadAd.
     */
    class RewardBidRetryCallback(
        private val delayedAction: (Double) -> Unit,
        private val price: Double,
        private val context: Context,
        private val ssp: ZZS5,
        private val handler: MBBidRewardVideoHandler,
        private val adTag: String,
        private val ad: CrackleAd
    ) : (Int) -> Unit {
        override fun invoke(timeout: Int) {
            runAfterDelay(price, 1_000.0, delayedAction)
            Analytics.loadAd(
                context = context.applicationContext,
                ssp = ssp.name,
                adFormat = AdFormat.R,
                adInstanceList = handler,
                timeout = timeout,
                tag = adTag,
                ad = ad,
                bidId = ""
            )
        }
    }

    /**
     * Reports the SSP's internalErrorMsg rather than an error built from SDK data.
     */
    class RewardLoadFailedCallback(
        private val listener: CrackleAdListener,
        private val ssp: ZZS5,
    ) : () -> Unit {
        override fun invoke() =
            listener.onAdFailedToLoad(ssp.internalErrorMsg)
    }

    /**
     * Reports the price captured at construction.
     */
    class RewardLoadedCallback(
        private val listener: CrackleAdListener,
        private val price: Double,
    ) : () -> Unit {
        override fun invoke() =
            listener.onAdLoaded(price)
    }

    /**
     * Cleanup for the awaiting path: the same flag reset and cache clear as onAdFailedToLoad, with
     * no listener call.
     */
    class RewardDestroyCallback(
        private val handler: MBBidRewardVideoHandler
    ) : () -> Unit {
        override fun invoke() {
            ZZS5.isRewardedAdCalled.set(false)
            handler.clearVideoCache()
        }
    }
}
