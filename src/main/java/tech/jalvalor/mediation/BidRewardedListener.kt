/*
 * Handles the load callback for a bid rewarded video handler and reports the loaded ad to
 * Analytics. If analytics is off or the handler's bid is already ready, it calls loadAd at once,
 * schedules onResult with the bid price and tells the downstream listener about the load.
 * Otherwise it hands Analytics a readiness check and callbacks for success, failure and cleanup,
 * and those callbacks do the same work. A load failure sets the shared ZZS5.isRewardedAdCalled
 * flag to false and clears the handler's video cache before the error is forwarded. Display, click
 * and dismiss events are ignored.
 */
package tech.jalvalor.mediation

import android.content.Context
import util.appendQuery
import util.runAfterDelay
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

class BidRewardedListener(
    private val handler: MBBidRewardVideoHandler,
    private val listener: CrackleAdListener,
    private val bidPrice: Double,
    private val context: Context,
    private val ssp: ZZS5,
    private val timeout: Int,
    private val adUnitId: String,
    private val onResult: (Double) -> Unit
) : CrackleAdListener {

    /**
     * The incoming bidPrice argument is unused; the ad and every report use the constructor's
     * bidPrice.
     */
    override fun onAdLoaded(bidPrice: Double) {
        val ad = CrackleAd(this.bidPrice, 0, 0)
        // The bid is not ready yet, so let the core SDK wait for it before reporting the load
        if (Analytics.isEnabled() && !handler.isBidReady) {
            val builder = StringBuilder("ssp=s")
            // A timeout that is not positive falls back to 55, so timeout 0 gives 55 and timeout
            // 30 stays 30; the lambdas are passed to Analytics to run.
            Analytics.awaitAdReady(
                appendQuery(ssp, builder, "&core=1.2.4&sv=")
                    .append(ssp.sdkVersion).append("&av=1.2.4.0")
                    .toString(),
                if (timeout > 0) timeout else 55,
                {
                    // This is read again on each call, so it gives the handler's bid state at that
                    // moment.
                    this.handler.isBidReady
                },
                {
                    // Here the lambda's argument goes into loadAd's timeout position, while the
                    // else branch passes the computed timeout.
                    runAfterDelay(this.bidPrice, 1000.0, onResult)
                    Analytics.loadAd(
                        context.applicationContext,
                        ssp.name,
                        AdFormat.RI,
                        this.handler,
                        it,
                        adUnitId,
                        ad,
                        "",
                    )
                },
                {
                    listener.onAdFailedToLoad(
                        ssp.internalErrorMsg
                    )
                },
                {
                    listener.onAdLoaded(this.bidPrice)
                },
                {
                    // This is the same reset as in onAdFailedToLoad: the shared rewarded flag is
                    // set to false and the handler's cached video is cleared.
                    ZZS5.isRewardedAdCalled.set(false)
                    handler.clearVideoCache()
                }
            )
        } else {
            Analytics.loadAd(
                context.applicationContext,
                ssp.name,
                AdFormat.RI,
                this.handler,
                if (timeout > 0) timeout else 55,
                adUnitId,
                ad,
                "",
            )
            // On this path the downstream listener hears about the load right away, after loadAd
            // and after onResult is scheduled.
            runAfterDelay(this.bidPrice, 1000.0, onResult)
            listener.onAdLoaded(this.bidPrice)
        }
    }

    override fun onAdDisplayed() = Unit

    override fun onAdFailedToShow(adsError: AdsError) = Unit

    override fun onAdClicked() = Unit

    override fun onAdDismissed() = Unit

    /**
     * Shared state is reset before forwarding, so the flag is already false when the downstream
     * listener sees the error.
     */
    override fun onAdFailedToLoad(adsError: AdsError) {
        ZZS5.isRewardedAdCalled.set(false)
        handler.clearVideoCache()
        listener.onAdFailedToLoad(adsError)
    }
}
