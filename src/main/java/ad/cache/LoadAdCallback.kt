package ad.cache

import android.app.Activity
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Receives the full-screen cache lookup of loadFullScreenAd: the count of matching ads and the best
 * one. A cached ad is reported loaded (once per request id) and the cache is refilled while it
 * holds fewer than the unit's threshold; with none cached, the ad is loaded from the network.
 */
class LoadAdCallback(
    val refreshEcpm: Double,
    val adRequestId: String,
    val loadAndCacheAd: () -> Unit,
    val loadAndReturnAd: (Activity?) -> String,
    val function: (Activity?) -> String,
    val adUnitInfo: AdUnitInfo,
    val adListener: CrackleAdListener?,
) : (Int, CacheAd?) -> Unit {
    override fun invoke(count: Int, cacheAd: CacheAd?) {
        AdLoadRecorder.record(adUnitInfo.adUnitId)
        if (cacheAd == null) {
            loadAndReturnAd(null)
            return
        }
        if (!FullScreenAdCache.checkAndRecordFullScreenAdId(adRequestId)) {
            adListener?.onAdLoaded(cacheAd.crackleAd.eCpm)
        }
        if (adUnitInfo.cacheThreshold != 0 && count < adUnitInfo.cacheThreshold) loadAndCacheAd()
    }
}
