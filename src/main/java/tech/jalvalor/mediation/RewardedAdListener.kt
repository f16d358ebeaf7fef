/*
 * Sits between the rewarded ad and the caller's CrackleAdListener and forwards display and click
 * events. On failure or dismissal it first clears ZZS5.isRewardedAdCalled and the handler's video
 * cache, then forwards the event. Load events are ignored.
 */
package tech.jalvalor.mediation

import com.mbridge.msdk.out.MBBidRewardVideoHandler

import util.appendQuery
import util.reportAdError

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

class RewardedAdListener(
    private val listener: CrackleAdListener,
    private val handler: Any,
    private val callback: () -> Unit,
    private val zzs: ZZS5
) : CrackleAdListener {

    override fun onAdDisplayed() {
        callback.invoke()
        listener.onAdDisplayed()
    }

    override fun onAdFailedToShow(adsError: AdsError) {
        ZZS5.isRewardedAdCalled.set(false)
        val rewardedHandler = handler as MBBidRewardVideoHandler
        rewardedHandler.clearVideoCache()

        listener.onAdFailedToShow(adsError)
        // The report is sent after the forward, so the caller hears of the failure first; the
        // error message is appended to the event tag.
        val report = appendQuery(zzs, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
        reportAdError(zzs, report, "&av=1.2.4.0", Analytics, "onShowFailRwdInRwd?" + adsError.message)
    }

    override fun onAdDismissed() {
        ZZS5.isRewardedAdCalled.set(false)

        val rewardedHandler = handler as MBBidRewardVideoHandler
        rewardedHandler.clearVideoCache()

        listener.onAdDismissed()
    }

    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onAdLoaded(price: Double) {}

    override fun onAdFailedToLoad(adsError: AdsError) {}
}
