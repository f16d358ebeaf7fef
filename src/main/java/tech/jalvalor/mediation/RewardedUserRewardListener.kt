/*
 * Forwards each reward unchanged to the wrapped CrackleUserRewardListener, one call for each call.
 */
package tech.jalvalor.mediation

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class RewardedUserRewardListener(private val listener: CrackleUserRewardListener) : CrackleUserRewardListener {
    override fun onUserRewarded(crackleReward: CrackleReward) {
        listener.onUserRewarded(crackleReward)
    }
}
