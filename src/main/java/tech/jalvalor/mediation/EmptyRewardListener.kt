/*
 * Accepts user-reward callbacks and discards each one, because onUserRewarded does nothing.
 */
package tech.jalvalor.mediation

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class EmptyRewardListener : CrackleUserRewardListener {

    override fun onUserRewarded(crackleReward: CrackleReward) = Unit

}
