/*
 * ZZS10's show listeners: they replace the load listener when the ad is shown and pass its events
 * to the core listener. The callback runs when the ad is displayed, before onAdDisplayed. A
 * rewarded ad rewards when its video completes; an interstitial shown for a rewarded request
 * rewards when it closes.
 */
package tech.jalvalor.s10

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedAdListener

internal open class FullScreenShowListener(
    private val crackleAdListener: CrackleAdListener,
    private val ssp: ZZS10,
    private val displayCallback: () -> Unit,
    private val crackleUserRewardListener: CrackleUserRewardListener?,
    private val rewardOnClose: Boolean,
) : CrackleRtbRewardedAdListener {

    override fun onAdLoaded() {}
    override fun onAdFailedToLoad(error: AdError) {}

    override fun onAdImpression() {
        displayCallback()
        crackleAdListener.onAdDisplayed()
    }

    override fun onAdClicked() {
        crackleAdListener.onAdClicked()
    }

    override fun onAdClosed() {
        if (rewardOnClose) {
            onUserRewarded()
        }
        crackleAdListener.onAdDismissed()
    }

    override fun onAdFailedToShow(error: AdError) {
        crackleAdListener.onAdFailedToShow(AdsError(error.code, error.message))
        Analytics.logEvent(
            "onShowFail?${error.message}",
            "ssp=s${ssp.name}&core=1.2.4&sv=${ssp.sdkVersion}&av=${ssp.adapterVersion}"
        )
    }

    override fun onUserRewarded() {
        crackleUserRewardListener?.onUserRewarded(CrackleReward())
    }
}

internal class AppOpenShowListener(l: CrackleAdListener, ssp: ZZS10, callback: () -> Unit) :
    FullScreenShowListener(l, ssp, callback, null, false)

internal class InterstitialShowListener(l: CrackleAdListener, ssp: ZZS10, callback: () -> Unit) :
    FullScreenShowListener(l, ssp, callback, null, false)

internal class RewardedShowListener(l: CrackleAdListener, ssp: ZZS10, callback: () -> Unit, rewardListener: CrackleUserRewardListener) :
    FullScreenShowListener(l, ssp, callback, rewardListener, false)

internal class RewardedInterstitialShowListener(l: CrackleAdListener, ssp: ZZS10, callback: () -> Unit, rewardListener: CrackleUserRewardListener) :
    FullScreenShowListener(l, ssp, callback, rewardListener, false)

internal class RewardedShowViaInterstitialListener(l: CrackleAdListener, rewardListener: CrackleUserRewardListener, ssp: ZZS10, callback: () -> Unit) :
    FullScreenShowListener(l, ssp, callback, rewardListener, true)

internal class RewardedInterstitialShowViaInterstitialListener(l: CrackleAdListener, rewardListener: CrackleUserRewardListener, ssp: ZZS10, callback: () -> Unit) :
    FullScreenShowListener(l, ssp, callback, rewardListener, true)
