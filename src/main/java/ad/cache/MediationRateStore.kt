/*
 * Keeps a set of mediation rates for each ad format string, with rates rounded to two decimals. It
 * answers whether a rate one cent below a given value was recorded; any exception is logged and
 * swallowed.
 */
package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

internal object MediationRateStore {

    val rateSetsByFormat = ConcurrentHashMap<String, CopyOnWriteArraySet<Double>>()

    fun addMediationRate(adFormat: String, rate: Double) {
        try {
            // Rounding to cents makes 1.234 and 1.23 the same entry (123.4 rounds to 123);
            // getOrPut creates the set on first use.
            rateSetsByFormat.getOrPut(adFormat) { CopyOnWriteArraySet() }.add(Math.round(rate * 100) / 100.0)
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "ADD_MEDIATION_RATE_EXCEPTION")
        }
    }

    fun containsMediationRate(adFormat: String, rate: Double): Boolean {
        return try {
            // The stored set is checked for the given rate minus 0.01; both sides are rounded to cents.
            rateSetsByFormat[adFormat]?.contains(Math.round((rate - 0.01) * 100) / 100.0) == true
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "CHECK_MEDIATION_RATE_EXCEPTION")
            false
        }
    }
}
