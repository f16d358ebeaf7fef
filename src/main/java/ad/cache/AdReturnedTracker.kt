/*
 * Remembers which numeric ad request ids were already returned, in a concurrent map keyed by id.
 * Both lookups first schedule clearExpired on BackgroundTaskRunner. Ids that don't parse as Long
 * are never stored, and any exception is logged and read as false.
 */
package ad.cache

import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object AdReturnedTracker {
    val adReturnedIdMap = ConcurrentHashMap<Long, Boolean>()

    fun startCleanup() {
        BackgroundTaskRunner.runBackgroundTask(::clearExpired)
    }

    fun getAndSetAdReturned(adRequestId: String): Boolean {
        startCleanup()
        return try {
            val id = adRequestId.toLongOrNull()
            if (id != null) {
                // putIfAbsent is atomic, so for one id only the first caller gets false and every
                // later caller gets true.
                val isAdReturned = adReturnedIdMap.putIfAbsent(id, true) != null
                isAdReturned
            } else {
                false
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "GET_AND_SET IS_AD_RETURNED_EXCEPTION")
            false
        }
    }

    fun clearExpired() {
        try {
            val epochExpire = System.currentTimeMillis() -
                TimeUnit.MINUTES.toMillis(AdCache.settings.adReturnedExpiryMinutes)

            // Keys are compared as epoch milliseconds: an expiry of 10 minutes with now at
            // 5,000,000 gives a cutoff of 4,400,000, which removes id 4,399,999.
            adReturnedIdMap.entries.removeAll { entry ->
                entry.key < epochExpire
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "CLEAR_AD_RETURNED_EXCEPTION")
        }
    }

    fun isAdReturned(adRequestId: String): Boolean {
        startCleanup()
        return try {
            val id = adRequestId.toLongOrNull()
            if (id != null) {
                // This only checks; unlike getAndSetAdReturned it never records the id.
                adReturnedIdMap.containsKey(id)
            } else {
                false
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "IS_AD_RETURNED_EXCEPTION")
            false
        }
    }
}
