package tech.jalvalor.core_sdk.core

import ad.cache.AdCache
import ad.cache.CacheAd
import ad.cache.ErrorLogger
import ad.cache.InHouseAdStore
import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.concurrent.TimeUnit
import loader.PriceComparator
import tech.jalvalor.core_sdk.CrackleAd

/**
 * What the SSP adapters hand back to the core: loaded ads into the cache, impressions, and their
 * error events into the error log.
 */
object Analytics {
    /** When on, an adapter whose ad object is not ready yet waits for it (awaitAdReady) before caching. */
    @Volatile
    var enabled = true

    fun isEnabled(): Boolean = enabled

    /**
     * Polls ready once a second for up to timeout seconds. Once it holds, onReady(timeout) caches
     * the ad and onLoaded reports it; if it never does, cleanup frees the ad and onFail reports.
     */
    fun awaitAdReady(
        info: String,
        timeout: Int,
        ready: () -> Boolean,
        onReady: (Int) -> Unit,
        onFail: () -> Unit,
        onLoaded: () -> Unit,
        cleanup: () -> Unit,
    ) {
        fun poll(left: Int) {
            BackgroundTaskRunner.runOnMainThread {
                try {
                    when {
                        ready() -> {
                            onReady(timeout)
                            onLoaded()
                        }
                        left <= 0 -> {
                            logEvent("adNotReady?timeout=$timeout", info)
                            cleanup()
                            onFail()
                        }
                        else -> BackgroundTaskRunner.runBackgroundTaskWithDelay({ poll(left - 1) }, 1000L)
                    }
                } catch (t: Throwable) {
                    logEvent(t.stackTraceToString(), info)
                }
            }
        }
        poll(timeout)
    }

    /**
     * Caches a loaded ad: ad is the SSP's own ad object, crackleAd its price and size, timeout how
     * many minutes it stays valid, adUnitId the unit it was loaded for and bidId its request id.
     */
    fun loadAd(
        context: Context,
        ssp: String,
        adFormat: AdFormat,
        adInstanceList: Any,
        timeout: Int,
        tag: String?,
        ad: CrackleAd,
        bidId: String,
    ) {
        try {
            val adUnitInfo = AdCache.fetchAdUnit(adFormat, tag.orEmpty())
            val expiryTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeout.toLong())
            AdCache.adCaches.add(CacheAd(ssp, adUnitInfo, adInstanceList, expiryTime, ad, null, bidId, adFormat))
            AdCache.adCaches.sortWith(PriceComparator())
        } catch (t: Throwable) {
            ErrorLogger.log(t.stackTraceToString(), "CACHE_AD_EXCEPTION")
        }
    }

    /** Counts an impression of the ad loaded under key; serverConfigSync reports the counts. */
    fun trackImpression(key: String) {
        try {
            InHouseAdStore.counterOf(key).impressions++
        } catch (t: Throwable) {
            ErrorLogger.log(t.stackTraceToString(), "TRACK_IMPRESSION_EXCEPTION")
        }
    }

    /**
     * Shows an ad that needs a screen of its own: starts AdShowActivity over activity and hands it
     * to listener, which shows the ad in it and finishes it when the ad closes.
     */
    fun show(activity: Activity, ssp: String, listener: (Activity) -> Unit) {
        try {
            AdShowActivity.pending.set(listener)
            activity.startActivity(Intent(activity, AdShowActivity::class.java))
        } catch (t: Throwable) {
            logEvent(t.stackTraceToString(), "ssp=s$ssp&show")
        }
    }

    fun logEvent(message: String, info: String) {
        ErrorLogger.log(message, info)
    }
}
