/*
 * Callback that receives the current ad count and a cached ad. When an ad is present, it removes
 * the ad from AdCache.adCaches, decrements the unit's cache counter and shows the ad full screen.
 * It may then call onNotShown. Without an ad, it logs the count and reports adNotExist to the
 * listener.
 */
package ad.cache

import android.app.Activity
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.ssp.SSP

class ShowCachedAdAction(
    val adConfig: AdUnitInfo,
    val activity: Activity,
    val price: Double,
    val adListener: CrackleAdListener?,
    val onNotShown: () -> Unit,
    val onFallback: (SSP, CacheAd) -> Unit
) : Function2<Int, CacheAd?, Unit> {
            
            override fun invoke(adsCount: Int, cacheAd: CacheAd?) {
                var count = adsCount
                if (cacheAd != null) {
                    // Removed before showing, so a later lookup in cachedAds cannot return this ad
                    // again.
                    AdCache.adCaches.remove(cacheAd)
                    val remainingCount =
                        FullScreenAdCache.decrementCounter(adConfig.adUnitId)
                    FullScreenAdCache.showFullScreenAd(
                        activity = activity,
                        cacheAd,
                        adConfig,
                        price,
                        adListener,
                        onNotShown,
                        onFallback
                    )
                    // A threshold of 0 skips the check, and because of short-circuiting it also
                    // skips the decrement. Example: threshold 3, adsCount 3 and remainingCount 4
                    // give count 2, which is below both 3 and 4, so onNotShown is called.
                    if (adConfig.cacheThreshold != 0 && --count < adConfig.cacheThreshold && count < remainingCount)
                        onNotShown()
                } else {
                    ErrorLogger.log(
                        stackTrace = "adNotExist?count=$count",
                        errorType = "SHOW_AD_WITH_CACHE_EXCEPTION"
                    )
                    adListener?.onAdFailedToShow(AdErrors.adNotExist)
                }
            }
        }
