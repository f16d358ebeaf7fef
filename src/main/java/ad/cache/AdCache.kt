package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import tech.jalvalor.core_sdk.core.AdConfig
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * The SDK's state: the config, the registered SSP adapters by name, the cached ads (highest price
 * first) and the ads a loader has handed out but may take back.
 */
object AdCache {
    @Volatile
    var config: AdConfig = AdConfig()

    /** The settings Remote Config's fetch gave in this process (AdLoader.fetchSettings); the default until then. */
    @Volatile
    var settings: AdConfig = AdConfig()
    val ssps = ConcurrentHashMap<String, SSP>()
    val adCaches = CopyOnWriteArrayList<CacheAd>()
    val pendingAds = CopyOnWriteArrayList<CacheAd>()

    /** True once a config has been applied. */
    val fetchState = MutableStateFlow(false)

    /** The last winning price per ad unit: the bid floor of its next load. */
    val bidFloorData = BidFloorData()

    /** Units asked for that the config does not name; they get no cache threshold and no cap. */
    private val unlistedUnits = ConcurrentHashMap<String, AdUnitInfo>()

    /** The config's ad unit with this id (or name), preferring this format; else one unit per id. */
    fun fetchAdUnit(adFormat: AdFormat, adUnitId: String): AdUnitInfo {
        val units = config.adSources.filter { it.adUnitId == adUnitId || it.adName == adUnitId }
        return units.firstOrNull { it.adFormat == adFormat.type } ?: units.firstOrNull()
            ?: unlistedUnits.getOrPut(adUnitId) { AdUnitInfo(adFormat = adFormat.type, adName = adUnitId, adUnitId = adUnitId) }
    }

    /** True when the unit keeps a cache and holds fewer unexpired ads than its threshold. */
    fun needsRetry(adUnitInfo: AdUnitInfo): Boolean {
        if (!adUnitInfo.isCachingEnabled()) return false
        val now = System.currentTimeMillis()
        return adCaches.count { it.adUnitInfo.adUnitId == adUnitInfo.adUnitId && it.expiryTime > now } < adUnitInfo.cacheThreshold
    }

    class BidFloorData {
        val priceStore = PriceStore()
    }

    class PriceStore {
        val entries = CopyOnWriteArrayList<PriceEntry>()
    }

    data class PriceEntry(val adUnitId: String, val price: Double)
}
