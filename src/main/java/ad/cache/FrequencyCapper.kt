package ad.cache

import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestConfig
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.core.FrequencyCapState
import tech.jalvalor.core_sdk.core.InHouseAdInfo
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks how many times an ad unit has been shown and enforces per-ad-unit
 * frequency capping (with a sliding window measured in seconds).
 *
 * All public entry points are wrapped in try/catch so that an unexpected
 * error during frequency capping is logged instead of propagated.
 */
object FrequencyCapper {

    /**
     * Volatile makes a replaced state object visible to all threads. Its contents are still
     * changed in place.
     */
    @JvmField
    @Volatile
    var frequencyCapState: FrequencyCapState = FrequencyCapState()

    // -------------------------------------------------------------------------
    // Impression tracking
    // -------------------------------------------------------------------------

    /**
     * Records a new ad impression. No-op when [frequencyCap] is negative (capping disabled).
     * Wrapped in try/catch to protect against unexpected collection errors.
     */
    @JvmStatic
    fun updateFrequencyCapImpressions(frequencyCap: Int, adUnitId: String) {
        if (frequencyCap < 0) return
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // The first impression for an ad unit creates its entry, already holding this
            // timestamp.
            val adRequestConfig = frequencyCapState.adSourceItem.firstOrNull { it.adUnitId == adUnitId }
            if (adRequestConfig != null) {
                adRequestConfig.timestamps.add(currentTimeMillis)
            } else {
                frequencyCapState.adSourceItem.add(
                    AdRequestConfig(
                        adUnitId = adUnitId,
                        timestamps = TimestampQueue(ConcurrentLinkedQueue(listOf(currentTimeMillis)))
                    )
                )
            }
        } catch (e: Throwable) {
            ErrorLogger.log(
                e.stackTraceToString(),
                "UPDATE_FREQ_CAP_EXCEPTION"
            )
        }
    }

    // -------------------------------------------------------------------------
    // Frequency cap check
    // -------------------------------------------------------------------------

    /**
     * Checks whether the external ad unit [adUnitInfo] has reached its impression limit.
     *
     * - **Capping disabled** (negative cap): calls [func] right away.
     * - **Capped**: when caching is enabled, schedules [cacheFunc] for when the window
     *   expires (guarded by [isAdRequestInitiated]), and fires [onAdFailedToLoad] on both
     *   listeners when [isShow] is true.
     * - **Not capped**: calls [func] so the flow can continue.
     *
     * All logic is wrapped in try/catch — on any unexpected error
     * [func] is called so that the ad is never silently dropped.
     */
    @JvmStatic
    fun checkExternalAdUnitFrequencyCapping(
        adUnitInfo: AdUnitInfo,
        crackleAdViewAdListener: CrackleAdViewAdListener?,
        crackleAdListener: CrackleAdListener?,
        isShow: Boolean,
        isAdRequestInitiated: AtomicBoolean,
        cacheFunc: () -> Unit,
        func: () -> Unit
    ) {
        var isFuncCalled = false
        try {
            if (adUnitInfo.frequencyCap < 0) {
                isFuncCalled = true
                func()
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The 1000L factor makes the product a Long.
            val expirationMillis = adUnitInfo.frequencyCapWindowSeconds * 1000L
            val adRequestConfig = frequencyCapState.adSourceItem.firstOrNull { it.adUnitId == adUnitInfo.adUnitId }
            // Drops timestamps older than the window before counting, which trims the shared state
            // in place. With a 60 s window, only impressions from the last 60000 ms count.
            adRequestConfig?.timestamps?.removeAll { it < currentTimeMillis - expirationMillis }
            val impressionCount = adRequestConfig?.timestamps?.size ?: 0

            // A cap of 0 is always reached, since the count is never below 0.
            if (impressionCount >= adUnitInfo.frequencyCap) {
                val oldestImpressionTimestamp =
                    adRequestConfig?.timestamps?.firstOrNull() ?: currentTimeMillis
                // The delay is measured from the oldest timestamp. Example: a 60 s window and an
                // oldest impression 20 s ago give 60000 - 20000 = 40000 ms.
                val remainingCapDuration =
                    expirationMillis - (currentTimeMillis - oldestImpressionTimestamp)
                // Only the caller that flips the flag from false to true schedules the delayed
                // cacheFunc, so repeated capped checks on the same flag queue one retry rather
                // than one per check.
                if (adUnitInfo.isCachingEnabled() && isAdRequestInitiated.compareAndSet(false, true)) {
                    BackgroundTaskRunner.runBackgroundTaskWithDelay({
                        resetIsAdRequestInitiatedAndInvokeCallback(isAdRequestInitiated, cacheFunc)
                    }, remainingCapDuration)
                }
                // Listeners hear of the cap only on the show path. Otherwise the cap just delays
                // the cached retry.
                if (isShow) {
                    crackleAdViewAdListener?.onAdFailedToLoad(AdErrors.frequencyCappingReached)
                    crackleAdListener?.onAdFailedToLoad(AdErrors.frequencyCappingReached)
                }
            } else {
                isFuncCalled = true
                func()
            }
        } catch (e: Throwable) {
            ErrorLogger.log(
                e.stackTraceToString(),
                "CHECK_FREQ_CAP_EXCEPTION"
            )
            // On exception, allow the ad flow to continue so the ad is never silently dropped
            if (!isFuncCalled) func()
        }
    }

    /**
     * Checks whether an in-house ad item has reached its impression limit.
     * Returns true when the ad is capped, false otherwise (including on exception).
     */
    @JvmStatic
    fun isInHouseItemFrequencyCapped(inHouseInfo: InHouseAdInfo): Boolean {
        if (inHouseInfo.frequencyCap < 0) return false
        try {
            val currentTimeMillis = System.currentTimeMillis()
            val expirationMillis = inHouseInfo.frequencyCapWindowSeconds * 1000L
            val adRequestConfig = frequencyCapState.adSourceItem.firstOrNull { it.adUnitId == inHouseInfo.adUnitId }
            adRequestConfig?.timestamps?.removeAll { it < currentTimeMillis - expirationMillis }
            val impressionCount = adRequestConfig?.timestamps?.size ?: 0
            return impressionCount >= inHouseInfo.frequencyCap
        } catch (e: Throwable) {
            ErrorLogger.log(
                e.stackTraceToString(),
                "CHECK_IN_HOUSE_FREQ_CAP_EXCEPTION"
            )
            // A failed check reports "not capped", so the in-house ad may still show.
            return false
        }
    }

    // Calls the given callback after clearing the in-flight guard flag.
    private fun resetIsAdRequestInitiatedAndInvokeCallback(
        isAdRequestInitiated: AtomicBoolean,
        cacheFunc: () -> Unit
    ) {
        // The flag is cleared before cacheFunc runs, so a check made from within cacheFunc can
        // schedule the next retry.
        isAdRequestInitiated.set(false)
        cacheFunc()
    }
}
