/*
 * Keeps, per ad unit and SSP, the times of recent network loads and uses them to decide whether
 * that SSP has reached its load cap. recordLoadFrequency appends the current time to a queue in
 * the shared frequencyQueues map. isFrequencyCapped drops times older than the SSP's window and
 * then compares the queue size with the cap. Both build the map key from adUnitId, a hyphen and
 * the SSP name, so the two must keep the same key format.
 */
package ad.cache

import tech.jalvalor.core_sdk.core.AdUnitInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Manages per-SSP frequency caps for network loads.
 *
 * Tracks load timestamps per (adUnitId, sspName) pair and enforces caps
 * based on SspInfo configuration.
 */
class SspFrequencyCap {

    companion object {

        fun isFrequencyCapped(
            sspName: String,
            adUnitInfo: AdUnitInfo
        ): Boolean {
            try {
                val sspInfo = adUnitInfo.adSourceItem.find { it.name == sspName } ?: return false
                // Returning true blocks this SSP outright.
                if (sspInfo.frequencyCap == 0) return true // Cap of 0 means disabled
                val key = "${adUnitInfo.adUnitId}-$sspName"
                val queue = frequencyQueues[key] ?: return false
                // A 60 s window at 100000 ms gives windowStart 40000, so earlier times are
                // removed.
                val windowStart = System.currentTimeMillis() - (sspInfo.frequencyWindowSeconds * 1000L)
                queue.removeAll { it < windowStart }
                return queue.size >= sspInfo.frequencyCap
            } catch (e: Throwable) {
                ErrorLogger.log(
                    e.stackTraceToString(),
                    "SSP_IS_FREQ_CAP_EXCEPTION"
                )
                // Errors count as capped.
                return true
            }
        }

        fun recordLoadFrequency(
            sspName: String,
            adUnitInfo: AdUnitInfo
        ) {
            try {
                adUnitInfo.adSourceItem.firstOrNull { it.name == sspName && it.frequencyCap >= 0 && it.frequencyWindowSeconds >= 0 }
                    ?.let {
                        val key = "${adUnitInfo.adUnitId}-$sspName"
                        val queue = frequencyQueues.getOrPut(key) { ConcurrentLinkedQueue() }
                        queue.add(System.currentTimeMillis())
                    }
            } catch (e: Throwable) {
                ErrorLogger.log(
                    e.stackTraceToString(),
                    "SSP_UPDATE_LOAD_FREQ_CAP_EXCEPTION"
                )
            }
        }


        // Thread-safe map: key = "$adUnitId-$sspName", value = queue of load timestamps
        val frequencyQueues = ConcurrentHashMap<String, ConcurrentLinkedQueue<Long>>()
    }
}
