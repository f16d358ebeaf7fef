/*
 * Rewarded-user callback whose onUserRewarded ignores every reward it receives.
 */
package tech.jalvalor.mediation

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class RewardUserListener : CrackleUserRewardListener {
    override fun onUserRewarded(reward: CrackleReward) {}
}
