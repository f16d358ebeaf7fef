package tech.jalvalor.core_sdk.core

import androidx.annotation.Keep

/**
 * An ad format. type is the short code that ad units, the cache and the rate store are keyed by;
 * banner classes carry their position or size, which type leaves out.
 */
@Keep
sealed class AdFormat(val type: String) {
    data class B(val position: String = "") : AdFormat("B")
    data class U(val position: String = "") : AdFormat("U")
    data class LB(val position: String = "") : AdFormat("LB")
    data class LU(val position: String = "") : AdFormat("LU")
    data class AB(val w: Int, val t: String) : AdFormat("AB")
    data class AU(val w: Int, val t: String) : AdFormat("AU")
    data class CB(val w: Int, val h: Int) : AdFormat("CB")
    data class CU(val w: Int, val h: Int) : AdFormat("CU")
    object RB : AdFormat("RB")
    object RU : AdFormat("RU")
    object LeB : AdFormat("LeB")
    object LeU : AdFormat("LeU")
    object I : AdFormat("I")
    object R : AdFormat("R")
    object RI : AdFormat("RI")
    object AO : AdFormat("AO")
    object N : AdFormat("N")
    object NoSize : AdFormat("NoSize")

    override fun toString(): String = type
}
