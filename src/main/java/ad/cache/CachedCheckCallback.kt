package ad.cache

import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.core.AdUnitInfo

/** Receives a cache lookup for isAdCached: stores whether an ad was found. */
class CachedCheckCallback(val adUnitInfo: AdUnitInfo, val isAvailable: Ref.BooleanRef) : (Int, CacheAd?) -> Unit {
    override fun invoke(count: Int, cacheAd: CacheAd?) {
        isAvailable.element = cacheAd != null
    }
}
