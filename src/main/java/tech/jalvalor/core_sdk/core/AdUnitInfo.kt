package tech.jalvalor.core_sdk.core

/**
 * One ad unit of the SDK config: its format type, name and id; how its ads are cached (cacheType 0
 * and 1 are not reused after a show, cacheThreshold is how many the cache keeps ready); its
 * impression cap per window (a negative cap means none) and its bid floor.
 */
class AdUnitInfo(
    val adFormat: String = "",
    val adName: String = "",
    val adId: String = "",
    val cacheType: Int = 0,
    val cacheThreshold: Int = 0,
    val frequencyCap: Int = -1,
    val frequencyCapWindowSeconds: Int = 0,
    val useBidFloor: Boolean = false,
    val bidFloorDiscount: Double = 0.0,
) {
    val adUnitId: String get() = adId

    fun isCachingEnabled(): Boolean = cacheThreshold > 0
}
