/*
 * Wraps a CrackleAdListener for rewarded video shows. Load callbacks are ignored, and a display
 * runs the callback before forwarding. A failure or dismissal clears ZZS12.isRewardedAdCalled and
 * the MBRewardVideoHandler's video cache before forwarding, and a failure is also reported through
 * reportAdError.
 */
package tech.jalvalor.mediation

import util.appendQuery
import util.reportAdError
import com.mbridge.msdk.out.MBRewardVideoHandler
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS12

class RewardedInterstitialShowListener(
    private val listener: CrackleAdListener,
    private val handler: Any,
    private val callback: () -> Unit,
    private val mediation: ZZS12
) : CrackleAdListener {
    /**
     * Load events are dropped here and are not forwarded to the wrapped listener.
     */
    override fun onAdLoaded(price: Double) {}
    override fun onAdFailedToLoad(adsError: AdsError) {}
    override fun onAdDisplayed() {
        callback.invoke()
        listener.onAdDisplayed()
    }

    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onAdFailedToShow(adsError: AdsError) {
        ZZS12.isRewardedAdCalled.set(false)
        (handler as MBRewardVideoHandler).clearVideoCache()
        listener.onAdFailedToShow(adsError)
        // The report is tagged with adsError.message. The tag differs from RewardedVideoShowListener's
        // only in this string.
        val errorMessage = "onShowFailRwdInRwdInt?${adsError.message}"
        val query = appendQuery(mediation, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
        reportAdError(mediation, query, "&av=1.2.4.0", Analytics, errorMessage)
    }

    override fun onAdDismissed() {
        ZZS12.isRewardedAdCalled.set(false)
        (handler as MBRewardVideoHandler).clearVideoCache()
        listener.onAdDismissed()
    }
}
