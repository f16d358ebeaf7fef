package tech.jalvalor.core_sdk.listener

import androidx.annotation.Keep
import tech.jalvalor.core_sdk.CrackleReward

/** Told when the user has earned a rewarded ad's reward. */
@Keep
fun interface CrackleUserRewardListener {
    fun onUserRewarded(reward: CrackleReward)
}
