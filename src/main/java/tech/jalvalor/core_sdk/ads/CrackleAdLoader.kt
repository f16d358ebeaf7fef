/*
 * Loads native or banner-style ads for one ad unit from a shared in-memory cache, delivers them to
 * caller callbacks on the main thread, and reports auction wins and losses. A Builder collects the
 * callbacks, the listener and the requested sizes; build then initializes the SDK and returns a
 * loader. loadAd checks readiness, destruction and stored mediation rates, fetches the ad unit
 * info, and invokes UnifiedLoadCallback or NativeLoadCallback with this loader. loadNativeAd and
 * loadUnifiedAd take a cached ad when it beats the computed bid floor, or otherwise request a
 * fresh one or report no fill. currentAd, currentAdView and bidPrice are shared by these paths,
 * and destroy ends the loader for good.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import androidx.annotation.Keep
import ad.cache.AdCache
import ad.cache.AdCacheLookup
import ad.cache.AdLoadRecorder
import ad.cache.AdReturnedTracker
import ad.cache.BidNotifier
import ad.cache.CacheAd
import ad.cache.ErrorLogger
import ad.cache.FrequencyCapper
import cache.InitChecker
import ad.cache.MediationRateStore
import ad.cache.PriceCalculator
import ad.cache.RetryChecker
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdSize
import tech.jalvalor.core_sdk.BidLossReason
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import loader.AdRequester
import loader.AdSizeComparator
import loader.NativeLoadCallback
import loader.PriceComparator
import loader.RetryNativeLoad
import loader.RetryUnifiedLoad
import loader.UnifiedLoadCallback

/**
 * The constructor is private, so instances come only from Builder.build, which guarantees a
 * non-null nativeAdCallback.
 */
class CrackleAdLoader private constructor(
    private val context: Context,
    private val adSizeList: ArrayList<AdFormat>,
    private val adUnitId: String,
    private val nativeAdCallback: ((crackleNativeAd: CrackleNativeAd) -> Unit)?,
    private val adViewCallback: ((crackleAdView: CrackleAdView) -> Unit)?,
    private val listener: CrackleAdViewAdListener?
) {

    /**
     * The cache entry last delivered; it is read by the win and loss notices and handed back or
     * released by destroyCurrentAd before any replacement.
     */
    private var currentAd: CacheAd? = null
    /**
     * Set only when the unified path renders a non-native ad, so destroyCurrentAd can release that
     * view.
     */
    private var currentAdView: CrackleAdView? = null
    /**
     * Once true, the load methods return early, and getAndSet in destroy makes teardown run at
     * most once.
     */
    private val isDestroyed = AtomicBoolean(false)
    companion object {
        private val adRequester = AdRequester()
        private val initFlag = AtomicBoolean(false)
        private val loadFlag = AtomicBoolean(false)
    }
    /**
     * A value of 0.0 means no bid has been set; any other value turns off the bid floor lookup and
     * is passed to cache lookups, requests and PriceCalculator.
     */
    private var bidPrice: Double = 0.0

    @Keep
    fun sendWinNotice() {
        // A loader built without banner sizes reports NoSize; otherwise it reports the first size
        // after Builder sorting.
        BidNotifier.sendWin(
            if (adSizeList.isEmpty()) AdFormat.NoSize else adSizeList[0], adUnitId, bidPrice, currentAd
        )
    }

    @Keep
    fun sfp(floorPrice: Double) {
        // This rate is stored under the same U key that loadAd checks against bidPrice.
        MediationRateStore.addMediationRate(AdFormat.U().type, floorPrice)
        // Unlike sendBidPrice, the floor is stored as given, with no 0.01 added.
        bidPrice = floorPrice
    }

    @Keep
    fun sendBidPrice(bidPrice: Double) {
        // The stored price is 0.01 above the caller's bid, e.g. 2.00 becomes 2.01.
        this.bidPrice = bidPrice + 0.01
    }

    @Keep
    fun sendLossNotice() {
        // The short overloads fill in LostToHigherBid as the reason and 0.0 as the winning price.
        sendLossNotice(BidLossReason.LostToHigherBid, 0.0)
    }

    @Keep
    fun sendLossNotice(winBidPrice: Double) {
        sendLossNotice(BidLossReason.LostToHigherBid, winBidPrice)
    }

    @Keep
    fun sendLossNotice(bidLossReason: BidLossReason) {
        sendLossNotice(bidLossReason, 0.0)
    }

    @Keep
    fun sendLossNotice(bidLossReason: BidLossReason, winBidPrice: Double) {
        // A missing or expired ad is torn down first, so the notice carries null instead of a
        // stale ad.
        if (currentAd == null || currentAd!!.expiryTime <= System.currentTimeMillis()) {
            destroyCurrentAd()
            currentAd = null
        }
        BidNotifier.sendLoss(
            if (adSizeList.isEmpty()) AdFormat.NoSize else adSizeList[0], adUnitId, winBidPrice, currentAd
        )
        currentAd = null
        // After a loss the loader is destroyed, so any later loadAd returns without doing
        // anything.
        destroy()
    }

    @Keep
    fun loadAd() {
        // When the SDK is not ready, the listener still gets a no fill on the main thread instead
        // of silence.
        if (!InitChecker.isReady()) {
            BackgroundTaskRunner.runOnMainThread { notifyAdLoaderNoFill(listener) }
            return
        }
        // A destroyed loader ignores the call and does not notify the listener.
        if (isDestroyed.get()) return
        // A stored rate that matches the current bidPrice under the U key ends the load
        // with a no fill.
        if (MediationRateStore.containsMediationRate(AdFormat.U().type, bidPrice)) {
            BackgroundTaskRunner.runOnMainThread { notifyAdLoaderNoFill(listener) }
            return
        }
        try {
            // build rejects a null native callback, so for built loaders this branch always runs.
            if (nativeAdCallback != null) {
                if (adViewCallback != null) {
                    // forCrackleAdView requires at least one size, so the list is non-empty
                    // whenever adViewCallback is set.
                    val firstAdSize = adSizeList[0]
                    val successHandler = UnifiedLoadCallback(this, nativeAdCallback, adViewCallback)
                    val adUnitInfo = AdCache.fetchAdUnit(firstAdSize, adUnitId)
                    successHandler(adUnitInfo)
                    AdLoadRecorder.record(adUnitInfo.adUnitId)
                    return
                }
                // A native-only loader has no sizes and looks up the unit under NoSize.
                val adFormat = AdFormat.NoSize
                val successHandler = NativeLoadCallback(this, nativeAdCallback)
                val adUnitInfo = AdCache.fetchAdUnit(adFormat, adUnitId)
                successHandler(adUnitInfo)
                AdLoadRecorder.record(adUnitInfo.adUnitId)
            }
        } catch (e: Throwable) {
            // Failures are only logged; the listener gets no callback in this case.
            ErrorLogger.log(e.stackTraceToString(), "LOAD_AD_LOADER_EXCEPTION")
        }
    }

    @Keep
    fun destroy() {
        // bidPrice returns to 0.0, so the bid floor logic would apply again if prices were read
        // later.
        if (isDestroyed.getAndSet(true)) return
        destroyCurrentAd()
        bidPrice = 0.0
    }

    private fun destroyCurrentAd() {
        try {
            currentAd?.let { ad ->
                // A reusable ad that has not expired goes back to the cache instead of being destroyed
                if (ad.adUnitInfo.cacheType != 0 && ad.adUnitInfo.cacheType != 1 &&
                    ad.adRequestId.isNotEmpty() && ad.expiryTime > System.currentTimeMillis()
                ) {
                    // Ads delivered by the load methods were added to pendingAds; finding one here
                    // moves it back into adCaches, re-sorted by price, so another loader can reuse
                    // it instead of destroying it.
                    val existingPendingAd = AdCache.pendingAds.firstOrNull {
                        it.adRequestId == ad.adRequestId
                    }
                    if (existingPendingAd != null) {
                        AdCache.pendingAds.remove(existingPendingAd)
                        AdCache.adCaches.add(existingPendingAd)
                        if (AdCache.adCaches.size > 1) {
                            AdCache.adCaches.sortWith(PriceComparator())
                        }
                        currentAd = null
                        currentAdView = null
                        return@let
                    }
                }
                // Native ads are destroyed through the SSP registered under ad.ssp; any other ad
                // is released through the view that rendered it.
                if (ad.ad is CrackleNativeAd) {
                    AdCache.ssps[ad.ssp]?.destroyNativeAd(ad.ad)
                } else {
                    currentAdView?.releaseAd()
                }
            }
            currentAd = null
            currentAdView = null
        } catch (e: Throwable) {
            // If an exception occurs before the clearing lines run, currentAd and currentAdView
            // keep their old values.
            ErrorLogger.log(e.stackTraceToString(), "DESTROY_AD_LOADER_EXCEPTION")
        }
    }

    internal fun loadNativeAd(
        nativeAdCallback: (crackleNativeAd: CrackleNativeAd) -> Unit,
        adUnitInfo: AdUnitInfo,
        adRequestId: String
    ) {
        if (isDestroyed.get()) return
        try {
            val cachedAd = AdCacheLookup.findCachedAd(adUnitInfo, bidPrice, AdFormat.NoSize)
            var bidFloor = 0.0
            // The floor applies only when the feature is on, the unit opts in, and no bid price is
            // set. For example, a stored price of 2.0 with a discount of 0.25 gives 1.5, so a
            // cached ad with an eCpm of 1.4 is not used.
            if (AdCache.config.bidFloorEnabled && adUnitInfo.useBidFloor && bidPrice == 0.0) {
                bidFloor = AdCache.bidFloorData.priceStore.entries
                    .firstOrNull { it.adUnitId == adUnitInfo.adUnitId }?.price ?: 0.0
                bidFloor *= (1 - adUnitInfo.bidFloorDiscount)
            }
            if (cachedAd == null || bidFloor >= cachedAd.crackleAd.eCpm) {
                // When canRetry returns false, a fresh request goes out with RetryNativeLoad as
                // its callback; when it returns true, the request ends in no fill.
                if (!RetryChecker.canRetry(adRequestId)) {
                    AdRequester.requestNative(
                        context, adUnitInfo, adRequestId,
                        listener, bidPrice, true,
                        RetryNativeLoad(this, nativeAdCallback, adUnitInfo, adRequestId)
                    )
                    return
                }
                // no fill
                if (!AdReturnedTracker.getAndSetAdReturned(adRequestId)) {
                    BackgroundTaskRunner.runOnMainThread { notifyNativeNoFill(listener) }
                }
                return
            }
            // If this request id was already answered, the cache entry is left in place and
            // nothing is delivered.
            if (AdReturnedTracker.getAndSetAdReturned(adRequestId)) return
            // Destroy current ad
            destroyCurrentAd()
            currentAd = cachedAd
            AdCache.adCaches.remove(cachedAd)
            if (cachedAd.adUnitInfo.cacheType != 0 && cachedAd.adUnitInfo.cacheType != 1 &&
                cachedAd.adRequestId.isNotEmpty()
            ) {
                // Reusable entries are tracked as pending so destroyCurrentAd can return them to
                // adCaches later.
                AdCache.pendingAds.add(cachedAd)
            }
            // Increment impression
            FrequencyCapper.updateFrequencyCapImpressions(
                cachedAd.adUnitInfo.frequencyCap, cachedAd.adUnitInfo.adUnitId
            )
            BackgroundTaskRunner.runOnMainThread {
                notifyNativeLoaded(nativeAdCallback, cachedAd)
            }
            // This refill request uses the current time as its request id and passes no retry
            // callback.
            if (AdCache.needsRetry(adUnitInfo)) {
                AdRequester.requestNative(
                    context, adUnitInfo, System.currentTimeMillis()
                        .toString(), listener, bidPrice
                )
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "LOAD_NATIVE_AD_EXCEPTION")
        }
    }

    /**
     * Works like loadNativeAd, but uses the banner lookup with the first requested size and U, and
     * may deliver either a native ad or a rendered view; with no sizes it returns without
     * notifying anyone.
     */
    internal fun loadUnifiedAd(
        nativeAdCallback: (crackleNativeAd: CrackleNativeAd) -> Unit,
        adViewCallback: (crackleAdView: CrackleAdView) -> Unit,
        adUnitInfo: AdUnitInfo, adRequestId: String
    ) {
        if (isDestroyed.get() || adSizeList.isEmpty()) return
        try {
            val adSize = adSizeList[0]
            val cachedAd = AdCacheLookup.findCachedBannerAd(adUnitInfo, bidPrice, AdFormat.U(), adSize)
            var bidFloor = 0.0
            if (AdCache.config.bidFloorEnabled && adUnitInfo.useBidFloor && bidPrice == 0.0) {
                bidFloor = AdCache.bidFloorData.priceStore.entries
                    .firstOrNull { it.adUnitId == adUnitInfo.adUnitId }?.price ?: 0.0
                bidFloor *= (1 - adUnitInfo.bidFloorDiscount)
            }
            if (cachedAd == null || bidFloor >= cachedAd.crackleAd.eCpm) {
                if (!RetryChecker.canRetry(adRequestId)) {
                    // As in the native path, a false canRetry sends a fresh request, here with
                    // every requested size and a RetryUnifiedLoad callback.
                    AdRequester.requestUnified(
                        context, adSizeList, adUnitInfo, adRequestId,
                        listener, bidPrice, true,
                        RetryUnifiedLoad(
                            this, nativeAdCallback, adViewCallback,
                            adUnitInfo, adRequestId
                        )
                    )
                    return
                }
                // no fill
                if (!AdReturnedTracker.getAndSetAdReturned(adRequestId)) {
                    BackgroundTaskRunner.runOnMainThread { notifyUnifiedNoFill(listener) }
                }
                return
            }
            if (AdReturnedTracker.getAndSetAdReturned(adRequestId)) return
            // Destroy current ad
            destroyCurrentAd()
            currentAd = cachedAd
            AdCache.adCaches.remove(cachedAd)
            if (cachedAd.adUnitInfo.cacheType != 0 && cachedAd.adUnitInfo.cacheType != 1 &&
                cachedAd.adRequestId.isNotEmpty()
            ) {
                AdCache.pendingAds.add(cachedAd)
            }
            // Increment impression
            FrequencyCapper.updateFrequencyCapImpressions(
                cachedAd.adUnitInfo.frequencyCap, cachedAd.adUnitInfo.adUnitId
            )
            BackgroundTaskRunner.runOnMainThread {
                notifyAdViewLoaded(cachedAd, nativeAdCallback, adViewCallback)
            }
            if (AdCache.needsRetry(adUnitInfo)) {
                AdRequester.requestUnified(
                    context, adSizeList, adUnitInfo, System.currentTimeMillis()
                        .toString(), listener, bidPrice
                )
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "LOAD_UNIFIED_AD_EXCEPTION")
        }
    }

    private fun notifyNativeLoaded(
        nativeAdCallback: (crackleNativeAd: CrackleNativeAd) -> Unit, cacheAd: CacheAd
    ) {
        // The reported revenue is PriceCalculator's value when price calculation is enabled;
        // otherwise it is 0.0.
        listener?.onAdLoaded(
            if (AdCache.config.priceCalcEnabled)
                PriceCalculator.calculate(cacheAd, bidPrice) else 0.0
        )
        // The cast expects the native path to hold only CrackleNativeAd entries; any other ad type
        // throws here on the main thread.
        nativeAdCallback(cacheAd.ad as CrackleNativeAd)
    }

    private fun notifyAdViewLoaded(
        cacheAd: CacheAd,
        nativeAdCallback: (crackleNativeAd: CrackleNativeAd) -> Unit,
        adViewCallback: (crackleAdView: CrackleAdView) -> Unit
    ) {
        listener?.onAdLoaded(
            if (AdCache.config.priceCalcEnabled)
                PriceCalculator.calculate(cacheAd, bidPrice) else 0.0
        )
        // A unified load can return a native ad; in that case no view is built and currentAdView
        // stays unchanged.
        when (cacheAd.ad) {
            is CrackleNativeAd -> nativeAdCallback(cacheAd.ad)
            else -> {
                val adView = CrackleAdView(context)
                // The ad is set on the view before rendering, and the view is kept so
                // destroyCurrentAd can release it.
                adView.setAd(cacheAd)
                adView.renderAd(cacheAd)
                adViewCallback(adView)
                currentAdView = adView
            }
        }
    }

    /**
     * The three no-fill helpers behave the same way: each sends AdErrors.noFill only when a
     * listener is present.
     */
    private fun notifyNativeNoFill(listener: CrackleAdViewAdListener?) {
        listener?.onAdFailedToLoad(AdErrors.noFill)
    }

    private fun notifyUnifiedNoFill(listener: CrackleAdViewAdListener?) {
        listener?.onAdFailedToLoad(AdErrors.noFill)
    }

    private fun notifyAdLoaderNoFill(listener: CrackleAdViewAdListener?) {
        listener?.onAdFailedToLoad(AdErrors.noFill)
    }

    /**
     * Collects the arguments for the private CrackleAdLoader constructor; the setters return the
     * same Builder so calls can be chained.
     */
    class Builder {
        private val context: Context
        private val adUnitId: String
        private val adSizeList = ArrayList<AdFormat>()
        private var nativeAdCallback: ((crackleNativeAd: CrackleNativeAd) -> Unit)? = null
        private var adViewCallback: ((crackleAdView: CrackleAdView) -> Unit)? = null
        private var listener: CrackleAdViewAdListener? = null

        @Keep
        constructor(context: Context) {
            this.context = context
            this.adUnitId = ""
        }

        @Keep
        constructor(context: Context, adUnitId: String) {
            this.context = context
            this.adUnitId = adUnitId
        }

        @Keep
        fun build(): CrackleAdLoader {
            // Every build calls SDK initialization with a no-op completion callback.
            CrackleSdk.initialize(context) {}
            // require throws IllegalArgumentException with the localized message when forNativeAd
            // was never called.
            require(nativeAdCallback != null) { context.resources.getString(R.string.native_ad_error_txt) }
            return CrackleAdLoader(
                context, adSizeList, adUnitId, nativeAdCallback, adViewCallback, listener
            )
        }

        @Keep
        fun forNativeAd(callback: (crackleNativeAd: CrackleNativeAd) -> Unit): Builder {
            this.nativeAdCallback = callback
            return this
        }

        @Keep
        fun forCrackleAdView(
            callback: (crackleAdView: CrackleAdView) -> Unit,
            vararg adSizes: AdSize
        ): Builder {
            // Calling with no sizes throws IllegalArgumentException before any state changes.
            require(adSizes.isNotEmpty()) { context.resources.getString(R.string.banner_ad_size_txt) }
            this.adViewCallback = callback
            // These type keys are handed to AdSizeComparator, which orders each batch; loadAd
            // later uses only the first element.
            val orderList = listOf(
                AdFormat.LeU.type,
                AdFormat.AU(0, "").type,
                AdFormat.CU(0, 0).type
            )
            // addAll appends, so repeated calls add more sizes, and each batch is sorted on its
            // own rather than merged with earlier ones.
            adSizeList.addAll(
                adSizes.map { size ->
                    when (size) {
                        AdSize.BANNER -> AdFormat.U()
                        is AdSize.BANNER.CollapsibleBanner -> AdFormat.U(size.position)
                        AdSize.LARGE -> AdFormat.LU()
                        is AdSize.LARGE.CollapsibleLargeBanner -> AdFormat.LU(size.position)
                        AdSize.RECTANGLE -> AdFormat.RU
                        AdSize.LEADERBOARD -> AdFormat.LeU
                        is AdSize.InlineAdaptive -> AdFormat.AB(size.width, "inline")
                        is AdSize.AnchoredAdaptive -> AdFormat.AB(size.width, "anchored")
                        is AdSize.AnchoredAdaptive.CollapsibleAdaptive -> AdFormat.AB(size.width, size.position)
                        is AdSize.CUSTOM -> when {
                            // Custom sizes that match standard dimensions map to the standard
                            // formats; for example, 320x100 becomes LU, while 400x60 becomes
                            // CU(400, 60).
                            size.width == 320 && size.height == 50 -> AdFormat.U()
                            size.width == 320 && (size.height == 90 || size.height == 100) -> AdFormat.LU()
                            size.width == 300 && size.height == 250 -> AdFormat.RU
                            size.width == 728 && size.height == 90 -> AdFormat.LeU
                            else -> AdFormat.CU(size.width, size.height)
                        }
                    }
                }.sortedWith(AdSizeComparator(orderList))
            )
            return this
        }

        @Keep
        fun withCrackleListener(crackleAdViewAdListener: CrackleAdViewAdListener): Builder {
            // The listener receives load results and no fill errors; it stays null unless this
            // method is called.
            this.listener = crackleAdViewAdListener
            return this
        }
    }
}
