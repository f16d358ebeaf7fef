/*
 * Tracks full-screen ad state and looks up cached ads from AdCache. Load and show requests filter
 * AdCache.adCaches by ad unit, minimum eCPM and expiry through getCachedAdList, which hands a
 * count and list to a callback. A second map records request IDs already returned, treating them
 * as millisecond timestamps that expire after the configured minutes.
 */
package ad.cache

import android.app.Activity
import kotlin.jvm.internal.Ref
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.ssp.SSP

object FullScreenAdCache {
    /**
     * Keys are request IDs parsed as Long; removeExpiredFullScreenAds compares them to the current
     * time in milliseconds.
     */
    val fullScreenAdReturnedIdMap = ConcurrentHashMap<Long, Boolean>()
    val adUnitCounters = ConcurrentHashMap<String, Int>()
    fun decrementCounter(adUnitId: String): Int = try {
        // Never goes below zero: an unknown unit or a count of 0 stores and returns 0, and 3
        // becomes 2.
        val count = maxOf((adUnitCounters[adUnitId] ?: 0) - 1, 0)
        adUnitCounters[adUnitId] = count
        count
    } catch (ex: Throwable) {
        ErrorLogger.log(
            ex.stackTraceToString(), "decrementCounter_EXCEPTION"
        )
        0
    }

    fun removeExpiredFullScreenAds() {
        try {
            val threshold = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(
                AdCache.config.fullScreenAdIdExpiryMinutes.toLong()
            )
            // With an expiry of 5 minutes, any key older than now minus 300000 ms is dropped.
            fullScreenAdReturnedIdMap.entries.removeAll { (timestamp, _) -> timestamp < threshold }
        } catch (ex: Throwable) {
            ErrorLogger.log(
                ex.stackTraceToString(), "IS_FULL_SCREEN_AD_EXCEPTION"
            )
        }
    }

    fun loadFullScreenAd(
        refreshEcpm: Double,
        adRequestId: String,
        loadAndCacheAd: () -> Unit,
        loadAndReturnAd: (Activity?) -> String,
        function: (Activity?) -> String,
        adUnitInfo: AdUnitInfo,
        adListener: CrackleAdListener?,
    ) {
        try {
            getCachedAdList(adUnitInfo, refreshEcpm, LoadAdCallback(refreshEcpm, adRequestId, loadAndCacheAd, loadAndReturnAd, function, adUnitInfo, adListener))
        } catch (ex: Throwable) {
            ErrorLogger.log(
                ex.stackTraceToString(), "LOAD_AD_FULL_SCREEN_EXCEPTION"
            )
            // Any exception during the lookup is reported to the listener as no fill.
            adListener?.onAdFailedToLoad(AdErrors.noFill)
        }
    }

    fun showFullScreenAd(
        activity: Activity,
        cachedAd: CacheAd?,
        adUnitInfo: AdUnitInfo,
        minEcpm: Double,
        adListener: CrackleAdListener?,
        loadAndCacheAd: () -> Unit,
        function: (SSP, CacheAd) -> Unit,
    ) {
        try {
            // With no ad in hand, the cache is searched and ShowCachedAdAction receives the
            // result; otherwise the ad's SSP is looked up by name.
            if (cachedAd == null) {
                getCachedAdList(
                    adUnitInfo,
                    minEcpm,
                    ShowCachedAdAction(adUnitInfo, activity, minEcpm, adListener, loadAndCacheAd, function)
                )
            } else {
                val sspAd = AdCache.ssps[cachedAd.ssp]

                if (sspAd != null) {
                    function(sspAd, cachedAd)
                } else {
                    ErrorLogger.log(
                        "sspNotExist?sspName=${cachedAd.ssp}", "SHOW_AD_WITHOUT_CACHE_EXCEPTION"
                    )
                    adListener?.onAdFailedToShow(AdErrors.internalError)
                }
            }
        } catch (ex: Throwable) {
            // Exceptions here are logged and reported to the listener as a show failure.
            ErrorLogger.log(
                ex.stackTraceToString(), "SHOW_AD_FULL_SCREEN_EXCEPTION"
            )
            adListener?.onAdFailedToShow(AdErrors.internalError)
        }
    }

    fun getCachedAdList(adUnitInfo: AdUnitInfo, minEcpm: Double, callback: (Int, CacheAd?) -> Unit) {
        var count = 0
        var firstAd: CacheAd? = null
        try {
            var cachedAdList = AdCache.adCaches.filter {
                it.adUnitInfo.adFormat == adUnitInfo.adFormat && it.adUnitInfo.adName == adUnitInfo.adName && it.crackleAd.eCpm >= minEcpm && (it.expiryTime > System.currentTimeMillis())
            }
            // When nothing matches both parts of adUnitInfo, falls back to any ad with the same
            // first part, keeping the eCPM and expiry checks.
            if (cachedAdList.isEmpty())
                cachedAdList = AdCache.adCaches.filter {
                    it.adUnitInfo.adFormat == adUnitInfo.adFormat && it.crackleAd.eCpm >= minEcpm && (it.expiryTime > System.currentTimeMillis())
                }
            // The count passed is the size of the filtered list, and the ad its first (best-priced) entry.
            count = cachedAdList.size
            firstAd = cachedAdList.firstOrNull()
        } catch (ex: Throwable) {
            ErrorLogger.log(
                ex.stackTraceToString(), "AD_CACHE_LIST_EXCEPTION"
            )
        }
        callback.invoke(count, firstAd)
    }

    fun isAdCached(cachedAd: CacheAd?, adUnitInfo: AdUnitInfo, minEcpm: Double): Boolean {
        if (cachedAd != null) return true
        return try {
            val isAvailable = Ref.BooleanRef()
            // getCachedAdList calls its callback before returning, so whatever CachedCheckCallback
            // stores in isAvailable, false by default, is read here.
            getCachedAdList(adUnitInfo, minEcpm, CachedCheckCallback(adUnitInfo, isAvailable))
            isAvailable.element
        } catch (ex: Throwable) {
            ErrorLogger.log(
                ex.stackTraceToString(), "AD_CACHE_LIST_EXCEPTION"
            )
            false
        }
    }

    fun checkAndRecordFullScreenAdId(adRequestId: String?): Boolean {
        // Expired IDs are cleared on a background task, so this call may still see an ID that is
        // about to expire.
        BackgroundTaskRunner.runBackgroundTask { removeExpiredFullScreenAds() }
        try {
            val id = adRequestId?.toLongOrNull()
            if (id != null) {
                val containsKey = fullScreenAdReturnedIdMap.putIfAbsent(id, true) != null
                // Returns true for an ID already recorded and false for a first sighting, which is
                // then recorded; "42" gives false, then true until it expires. Null or non-numeric
                // IDs give false and are not stored.
                return containsKey
            } else return false
        } catch (ex: Throwable) {
            ErrorLogger.log(ex.stackTraceToString(), "IS_FULL_SCREEN_AD_OUT_EXCEPTION")
            return false
        }
    }

}
