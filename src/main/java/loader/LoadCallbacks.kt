package loader

import java.util.concurrent.atomic.AtomicLong
import tech.jalvalor.core_sdk.ads.CrackleAdLoader
import tech.jalvalor.core_sdk.ads.CrackleAdView
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo

/** A new request id: the current epoch milliseconds, kept unique by stepping past the last one. */
internal object RequestIds {
    private val last = AtomicLong()

    fun next(): String = last.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }.toString()
}

/** Starts a native load of the unit under a new request id. */
class NativeLoadCallback(
    private val loader: CrackleAdLoader,
    private val nativeAdCallback: (CrackleNativeAd) -> Unit,
) : (AdUnitInfo) -> Unit {
    override fun invoke(adUnitInfo: AdUnitInfo) = loader.loadNativeAd(nativeAdCallback, adUnitInfo, RequestIds.next())
}

/** Starts a banner-or-native load of the unit under a new request id. */
class UnifiedLoadCallback(
    private val loader: CrackleAdLoader,
    private val nativeAdCallback: (CrackleNativeAd) -> Unit,
    private val adViewCallback: (CrackleAdView) -> Unit,
) : (AdUnitInfo) -> Unit {
    override fun invoke(adUnitInfo: AdUnitInfo) =
        loader.loadUnifiedAd(nativeAdCallback, adViewCallback, adUnitInfo, RequestIds.next())
}

/** Once the SSPs have answered, looks in the cache again under the same request id. */
class RetryNativeLoad(
    private val loader: CrackleAdLoader,
    private val nativeAdCallback: (CrackleNativeAd) -> Unit,
    private val adUnitInfo: AdUnitInfo,
    private val adRequestId: String,
) : () -> Unit {
    override fun invoke() = loader.loadNativeAd(nativeAdCallback, adUnitInfo, adRequestId)
}

class RetryUnifiedLoad(
    private val loader: CrackleAdLoader,
    private val nativeAdCallback: (CrackleNativeAd) -> Unit,
    private val adViewCallback: (CrackleAdView) -> Unit,
    private val adUnitInfo: AdUnitInfo,
    private val adRequestId: String,
) : () -> Unit {
    override fun invoke() = loader.loadUnifiedAd(nativeAdCallback, adViewCallback, adUnitInfo, adRequestId)
}

/** Orders banner formats by their place in order (formats not in it go last, in their order). */
class AdSizeComparator(private val order: List<String>) : Comparator<AdFormat> {
    private fun rank(format: AdFormat) = order.indexOf(format.type).let { if (it < 0) order.size else it }

    override fun compare(o1: AdFormat, o2: AdFormat): Int = rank(o1).compareTo(rank(o2))
}
