package ad.cache

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Impression and click counts per ad id, kept until serverConfigSync has reported them. AdLoader
 * stores them with its state (saveAdCounts) and reads them back at start (load).
 */
object InHouseAdStore {
    class Counter(val adId: String, @Volatile var impressions: Int = 0, @Volatile var clicks: Int = 0)

    val counters = CopyOnWriteArrayList<Counter>()

    @Synchronized
    fun counterOf(adId: String): Counter =
        counters.firstOrNull { it.adId == adId } ?: Counter(adId).also { counters.add(it) }
}
