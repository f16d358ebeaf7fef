/*
 * Grades heap headroom and a thread-to-heap ratio into status codes, using values from
 * AdCache.config, then lets the worse code choose which SSP list is returned beside them; getAdId
 * runs AdvertisingIdFetcher on Dispatchers.IO.
 */
package ad.cache

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.jalvalor.core_sdk.core.AdFormat

/**
 * Suspends the caller while the fetch runs on the IO dispatcher.
 */
internal suspend fun Context.getAdId(): String = withContext(Dispatchers.IO) { AdvertisingIdFetcher(this@getAdId).getAdId() }

// Status codes: "5" when no thresholds are configured, "3" when the check failed.
internal fun Context.getSspAndMemoryStatus(adFormat: AdFormat): Pair<MutableList<String>, Any?> {
    var memoryStatus: String
    // Both checks end at "3" on an exception: memory through its catch, threads because this
    // initial value survives a throw.
    var threadStatus = "3"
    try {
        if (AdCache.config.ad == 0 && (AdCache.config.ae == 0) && (AdCache.config.af == 0)) {
            memoryStatus = "5"
        } else {
            val maxMemory = Runtime.getRuntime().maxMemory()
            // Free heap percent is (max − (total − free)) × 100 / max, so max 512 MB with 384 MB
            // in use gives 25. With ad 40, ae 30 and af 20, 25 is not above 40 and not below 20
            // but is below 30, so the result is "2"; exactly 40 gives "".
            val freeMemoryPercent = (maxMemory - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) *
                100.0 / maxMemory
            memoryStatus = if (freeMemoryPercent > AdCache.config.ad.toDouble()) {
                "0"
            } else if (freeMemoryPercent < AdCache.config.af.toDouble()) {
                "4"
            } else if (freeMemoryPercent < AdCache.config.ae.toDouble()) {
                "2"
            } else if (freeMemoryPercent < AdCache.config.ad.toDouble()) "1" else ""
        }
    } catch (e: Throwable) {
        ErrorLogger.log(e.stackTraceToString(), "GET_MEMORY_EXCEPTION")
        memoryStatus = "3"
    }
    try {
        if (AdCache.config.ag == 0 && (AdCache.config.ah == 0) && (AdCache.config.ai == 0)) {
            threadStatus = "5"
        } else {
            val maxMemoryMb = Runtime.getRuntime().maxMemory().toDouble() / 1048576
            // Active threads × 100 per MiB of max heap, so 64 threads under 256 MiB give 25. Below
            // ag gives "0"; above ai, ah or ag, checked in that order, gives "4", "2" or "1";
            // exactly ag gives "".
            val threadPercent = Thread.activeCount() * 100.0 / maxMemoryMb
            threadStatus = if (threadPercent < AdCache.config.ag.toDouble()) {
                "0"
            } else if (threadPercent > AdCache.config.ai.toDouble()) {
                "4"
            } else if (threadPercent > AdCache.config.ah.toDouble()) {
                "2"
            } else if (threadPercent > AdCache.config.ag.toDouble()) {
                "1"
            } else {
                ""
            }
        }
    } catch (e: Throwable) {
        ErrorLogger.log(e.stackTraceToString(), "GET_THREAD_COUNT_EXCEPTION")
    }
    val statuses = mutableListOf(memoryStatus, threadStatus)
    try {
        // Checked worst first: "4" gives an empty list; "2" gives an empty list for the four named
        // formats and config.ak otherwise; "1" gives config.aj. Anything else, or a throw here,
        // yields SspConfig.defaultSspList.
        if (statuses.contains("4")) {
            val sspList: List<Any?> = emptyList()
            return Pair(statuses, sspList)
        }
        if (statuses.contains("2")) {
            if (adFormat is AdFormat.I || (adFormat == AdFormat.R) || (adFormat == AdFormat.AO) || (adFormat == AdFormat.RI)) {
                val sspList: List<Any?> = emptyList()
                return Pair(mutableListOf(memoryStatus, threadStatus), sspList)
            }
            return Pair(mutableListOf(memoryStatus, threadStatus), AdCache.config.ak)
        }
        if (statuses.contains("1")) {
            return Pair(statuses, AdCache.config.aj)
        }
    } catch (e: Throwable) {
        ErrorLogger.log(e.stackTraceToString(), "GET_SSP_LIST_WITH_MEMORY_EXCEPTION")
    }
    return Pair(statuses, SspConfig.defaultSspList)
}
