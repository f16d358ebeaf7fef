package loader

import ad.cache.AdCache
import ad.cache.BidCallback
import ad.cache.ErrorLogger
import ad.cache.SspFrequencyCap
import ad.cache.addBidToCache
import android.content.Context
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdSourceRecord
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Asks every registered SSP that supports the format (and is under its load cap for the unit) for a
 * native or banner ad at bidPrice or above. An SSP caches what it loads (Analytics.loadAd) under
 * the unit's id and the request id. onDone runs once: at the first ad loaded (each SSP is given
 * the floor), or when all failed. SSPs that bid are first asked for their bids at the floor, and
 * only the highest bid's SSP loads, from that bid.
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
        ) = request(context, AdFormat.N, adUnitInfo, bidPrice, listener, onDone, { it.isNativeAdSupported }) { ssp, sspListener, bid ->
            ssp.loadNativeAd(
                context, adUnitInfo.adUnitId, sspListener, {}, {}, bidPrice, bid ?: isEcpm, LOAD_TIMEOUT_MILLIS, Bundle(),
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
        ) = request(context, adSizes[0], adUnitInfo, bidPrice, listener, onDone, { it.isBannerAdSupported(adSizes[0]) }) { ssp, sspListener, bid ->
            ssp.loadUnifiedAd(
                context, adUnitInfo.adUnitId, adSizes, sspListener, {}, {}, bidPrice, bid ?: isEcpm, emptyMap(), LOAD_TIMEOUT_MILLIS,
                Bundle(), CACHE_MINUTES, false, adUnitInfo.adUnitId, "", adRequestId
            )
        }

        private fun request(
            context: Context,
            adFormat: AdFormat,
            adUnitInfo: AdUnitInfo,
            bidPrice: Double,
            listener: CrackleAdViewAdListener?,
            onDone: (() -> Unit)?,
            supports: (SSP) -> Boolean,
            load: (SSP, CrackleAdViewAdListener, AdSourceRecord?) -> Unit,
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
            fun start(ssp: SSP, bid: AdSourceRecord?) {
                SspFrequencyCap.recordLoadFrequency(ssp.name, adUnitInfo)
                BackgroundTaskRunner.runOnMainThread {
                    try {
                        load(ssp, sspListener, bid)
                    } catch (t: Throwable) {
                        ErrorLogger.log(t.stackTraceToString(), "REQUEST_AD_EXCEPTION")
                        sspListener.onAdFailedToLoad(AdsError(-1, "Internal Error"))
                    }
                }
            }
            val (bidders, others) = ssps.partition { it.isBidSupported }
            others.forEach { start(it, null) }
            if (bidders.isEmpty()) return
            // One pending bid per bidding SSP. The winner's SSP loads its bid, the losers' bids that
            // may be reused are kept, and each bidder not loading counts as a failed load.
            val bidCallback = BidCallback(ArrayList(), Ref.IntRef().apply { element = bidders.size }, { bids ->
                val winner = bids.maxBy { it.doubleValue }
                bids.forEach { it.addBidToCache(winner.name) }
                repeat(bidders.size - 1) { sspListener.onAdFailedToLoad(AdErrors.noFill) }
                start(bidders.first { it.name == winner.name }, winner)
            }, { repeat(bidders.size) { sspListener.onAdFailedToLoad(AdErrors.noFill) } })
            bidders.forEach { ssp ->
                try {
                    ssp.getBid(context, adUnitInfo.adUnitId, adFormat, bidPrice, emptyMap(), false, adUnitInfo.adUnitId, bidCallback)
                } catch (t: Throwable) {
                    ErrorLogger.log(t.stackTraceToString(), "REQUEST_BID_EXCEPTION")
                    bidCallback.onError(AdErrors.internalError)
                }
            }
        }
    }
}
