package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Remembers the request ids that have already gone to the SSPs: the first call for an id answers
 * false (request it), later calls true (it was requested; answer from the cache or no fill).
 * Ids are epoch-millisecond strings and are forgotten after an hour.
 */
object RetryChecker {
    private val requested = ConcurrentHashMap<String, Long>()

    fun canRetry(adRequestId: String): Boolean {
        val now = System.currentTimeMillis()
        requested.entries.removeAll { now - it.value > TimeUnit.HOURS.toMillis(1) }
        return requested.putIfAbsent(adRequestId, now) != null
    }
}
