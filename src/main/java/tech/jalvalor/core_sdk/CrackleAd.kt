package tech.jalvalor.core_sdk

import androidx.annotation.Keep

/** The price (eCPM) of a loaded ad and, for banners, its creative size. */
@Keep
data class CrackleAd(val eCpm: Double, var width: Int, var height: Int)
