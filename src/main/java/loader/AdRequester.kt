package loader

import ad.cache.AdCache
import ad.cache.ErrorLogger
import ad.cache.SspFrequencyCap
import android.content.Context
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Asks every registered SSP that supports the format (and is under its load cap for the unit) for a
 * native or banner ad at bidPrice or above. An SSP caches what it loads (Analytics.loadAd) under
 * the unit's id and the request id. onDone runs once: at the first ad loaded (each SSP is given
 * the floor), or when all failed.
 */
class AdRequester {
    companion object {
        /** Minutes an ad loaded here stays in the cache, and how long an SSP may take to load it. */
        private const val CACHE_MINUTES = 55
        private const val LOAD_TIMEOUT_MILLIS = 10_000L

        fun requestNative(
            context: Context,
            adUnitInfo: AdUnitInfo,
            adRequestId: String,
            listener: CrackleAdViewAdListener?,
            bidPrice: Double,
            isEcpm: Boolean = false,
            onDone: (() -> Unit)? = null,
        ) = request(adUnitInfo, listener, onDone, { it.isNativeAdSupported }) { ssp, sspListener ->
            ssp.loadNativeAd(
                context, adUnitInfo.adUnitId, sspListener, {}, {}, bidPrice, isEcpm, LOAD_TIMEOUT_MILLIS, Bundle(),
                CACHE_MINUTES, adUnitInfo.adUnitId, adRequestId
            )
        }

        fun requestUnified(
            context: Context,
            adSizes: List<AdFormat>,
            adUnitInfo: AdUnitInfo,
            adRequestId: String,
            listener: CrackleAdViewAdListener?,
            bidPrice: Double,
            isEcpm: Boolean = false,
            onDone: (() -> Unit)? = null,
        ) = request(adUnitInfo, listener, onDone, { it.isBannerAdSupported(adSizes[0]) }) { ssp, sspListener ->
            ssp.loadUnifiedAd(
                context, adUnitInfo.adUnitId, adSizes, sspListener, {}, {}, bidPrice, isEcpm, emptyMap(), LOAD_TIMEOUT_MILLIS,
                Bundle(), CACHE_MINUTES, false, adUnitInfo.adUnitId, "", adRequestId
            )
        }

        private fun request(
            adUnitInfo: AdUnitInfo,
            listener: CrackleAdViewAdListener?,
            onDone: (() -> Unit)?,
            supports: (SSP) -> Boolean,
            load: (SSP, CrackleAdViewAdListener) -> Unit,
        ) {
            val ssps = AdCache.ssps.values.filter { supports(it) && !SspFrequencyCap.isFrequencyCapped(it.name, adUnitInfo) }
            if (ssps.isEmpty()) {
                onDone?.invoke()
                return
            }
            val pending = AtomicInteger(ssps.size)
            val done = AtomicBoolean(false)
            val sspListener = object : CrackleAdViewAdListener {
                override fun onAdLoaded(price: Double) {
                    if (done.compareAndSet(false, true)) onDone?.invoke()
                }

                override fun onAdFailedToLoad(adsError: AdsError) {
                    if (pending.decrementAndGet() == 0 && done.compareAndSet(false, true)) onDone?.invoke()
                }

                override fun onAdClicked() {
                    listener?.onAdClicked()
                }
            }
            ssps.forEach { ssp ->
                SspFrequencyCap.recordLoadFrequency(ssp.name, adUnitInfo)
                BackgroundTaskRunner.runOnMainThread {
                    try {
                        load(ssp, sspListener)
                    } catch (t: Throwable) {
                        ErrorLogger.log(t.stackTraceToString(), "REQUEST_AD_EXCEPTION")
                        sspListener.onAdFailedToLoad(AdsError(-1, "Internal Error"))
                    }
                }
            }
        }
    }
}
