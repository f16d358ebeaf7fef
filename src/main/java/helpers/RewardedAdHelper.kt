package helpers

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/** Joins a Mintegral rewarded-video handler to the Crackle listeners. */
object RewardedAdHelper {
    /**
     * Sets on handler a listener that passes its load and show events to listener. A close after
     * a complete view rewards through rewardListener before onAdDismissed. ad is the loaded ad the
     * events belong to, the same handler in every call.
     */
    fun attach(
        handler: MBRewardVideoHandler,
        listener: CrackleAdListener,
        rewardListener: CrackleUserRewardListener,
        ad: MBRewardVideoHandler
    ) {
        handler.setRewardVideoListener(object : RewardVideoListener {
            override fun onVideoLoadSuccess(ids: MBridgeIds?) {
                // The adapter's load listeners report their own price, so none is passed here.
                listener.onAdLoaded(0.0)
            }

            override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
                listener.onAdFailedToLoad(AdsError(0, message.orEmpty()))
            }

            override fun onAdShow(ids: MBridgeIds?) {
                listener.onAdDisplayed()
            }

            override fun onShowFail(ids: MBridgeIds?, message: String?) {
                listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
            }

            override fun onVideoAdClicked(ids: MBridgeIds?) {
                listener.onAdClicked()
            }

            override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                if (info?.isCompleteView == true) rewardListener.onUserRewarded(CrackleReward())
                listener.onAdDismissed()
            }
        })
    }
}
