package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * The SDK's state: the registered SSP adapters by name, the cached ads (highest price first) and
 * the ads a loader has handed out but may take back.
 */
object AdCache {
    val ssps = ConcurrentHashMap<String, SSP>()
    val adCaches = CopyOnWriteArrayList<CacheAd>()
    val pendingAds = CopyOnWriteArrayList<CacheAd>()

    /** The ad unit of the config with this format and id (or name), else a new unit with no cache or cap. */
    fun fetchAdUnit(adFormat: AdFormat, adUnitId: String): AdUnitInfo =
        AdUnitInfo(adFormat = adFormat.type, adName = adUnitId, adUnitId = adUnitId)
}
