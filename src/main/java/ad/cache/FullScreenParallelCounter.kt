/*
 * Keeps one AtomicInteger counter per request id in a concurrent map, keyed by the id parsed as a
 * Long. Callers increment, read and remove counters by id. Every read also starts a background
 * sweep that drops keys below a time cutoff, so keys are treated as millisecond timestamps. Ids
 * that do not parse as a Long are ignored, and every exception is logged instead of thrown.
 */
package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner

object FullScreenParallelCounter {

    val errorCounterMap = ConcurrentHashMap<Long, AtomicInteger>()

    fun getParallelCount(adRequestId: String): Int {
        // Starts the expiry sweep without waiting for it, so this read may still see entries the
        // sweep is about to remove.
        BackgroundTaskRunner.runBackgroundTask(::clearExpiredCounters)
        return try {
            val loggingParams = adRequestId.toLongOrNull()
            // An id that is not numeric, or that has no counter, reads as 0.
            loggingParams?.let { errorCounterMap[it] }?.get() ?: 0
        } catch (t: Throwable) {
            ErrorLogger.log(
                stackTrace = t.stackTraceToString(),
                errorType = "GET_FULL_SCREEN_PARALLEL_EXCEPTION"
            )
            0
        }
    }

    fun clearExpiredCounters() {
        try {
            // Example: a TTL of 5 minutes at now = 1,000,000 ms gives a cutoff of 700,000, so a
            // key of 650,000 is removed.
            val cutoff = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(
                AdCache.config.fullScreenCounterTtlMinutes
            )
            // Drops every counter keyed before the cutoff.
            errorCounterMap.entries.removeAll {
                it.key < cutoff
            }
        } catch (t: Throwable) {
            ErrorLogger.log(
                stackTrace = t.stackTraceToString(),
                errorType = "CLEAR_FULL_SCREEN_EXCEPTION"
            )
        }
    }

    fun incrementParallelCount(adRequestId: String) {
        try {
            val loggingParams = adRequestId.toLongOrNull()
            if (loggingParams != null) {
                // The first increment for an id creates a counter at 0, which this call raises to
                // 1.
                errorCounterMap.getOrPut(loggingParams) { AtomicInteger(0) }
                    .incrementAndGet()
            }
        } catch (t: Throwable) {
            ErrorLogger.log(
                stackTrace = t.stackTraceToString(),
                errorType = "INC_FULL_SCREEN_PARALLEL_EXCEPTION"
            )
        }
    }

    fun removeParallelCount(adRequestId: String) {
        try {
            val loggingParams = adRequestId.toLongOrNull()
            if (loggingParams != null) {
                // Drops the whole counter instead of decrementing it.
                errorCounterMap.remove(loggingParams)
            }
        } catch (t: Throwable) {
            ErrorLogger.log(
                stackTrace = t.stackTraceToString(),
                errorType = "REMOVE_FULL_SCREEN_PARALLEL_EXCEPTION"
            )
        }
    }
}
