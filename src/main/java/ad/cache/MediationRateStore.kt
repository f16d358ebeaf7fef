package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Rates are grouped by ad format, and the set holds each rate once.
 */
internal object MediationRateStore {

    val rateSetsByFormat = ConcurrentHashMap<String, CopyOnWriteArraySet<Double>>()

    fun addMediationRate(adFormat: String, rate: Double) {
        try {
            // Only one set is kept per format, so concurrent first calls for a format add to the
            // same set.
            rateSetsByFormat.getOrPut(adFormat) { CopyOnWriteArraySet() }.add(rate)
        } catch (e: Throwable) {
            ErrorReporter.report(e.stackTraceToString(), "ADD_MEDIATION_RATE_EXCEPTION")
        }
    }

    fun containsMediationRate(adFormat: String, rate: Double): Boolean {
        // An unknown format, or any thrown error (after reporting), returns false.
        return try {
            // The stored set is checked for the given rate minus 0.01.
            rateSetsByFormat[adFormat]?.contains(rate - 0.01) == true
        } catch (e: Throwable) {
            ErrorReporter.report(e.stackTraceToString(), "CHECK_MEDIATION_RATE_EXCEPTION")
            false
        }
    }
}
