/*
 * Passes each reward event unchanged to the wrapped CrackleUserRewardListener and adds no
 * behaviour of its own.
 */
package tech.jalvalor.mediation

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class RewardListenerWrapper(
    private val listener: CrackleUserRewardListener
) : CrackleUserRewardListener {
    override fun onUserRewarded(crackleReward: CrackleReward) {
        listener.onUserRewarded(crackleReward)
    }
}
