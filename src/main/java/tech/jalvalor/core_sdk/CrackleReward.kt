package tech.jalvalor.core_sdk

import androidx.annotation.Keep

/** The reward a rewarded ad grants once the user has earned it. */
@Keep
class CrackleReward
