/*
 * Picks a usable ad from the shared AdCache.adCaches list. findCachedAd makes two passes: first
 * for an entry with the same ad format and ad name, then for any entry of that format. Both passes
 * need an eCpm of at least minEcpm, an expiry later than now and a match from
 * matchesRequestedFormat. findCachedBannerAd runs findCachedAd first and only then a banner pass
 * gated by isNormalBannerCall. Every method catches any Throwable, logs its stack trace through
 * ErrorLogger and returns null or false.
 */
package ad.cache

import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo

object AdCacheLookup {

    fun findCachedAd(adUnitInfo: AdUnitInfo, minEcpm: Double, requestedAdFormat: AdFormat): CacheAd? {
        return try {
            // firstOrNull keeps list order, so when several entries qualify the earliest one wins;
            // the clock is read again for each entry tested.
            AdCache.adCaches.firstOrNull {
                it.adUnitInfo.adFormat == adUnitInfo.adFormat &&
                        it.adUnitInfo.adName == adUnitInfo.adName &&
                        it.crackleAd.eCpm >= minEcpm &&
                        it.expiryTime > System.currentTimeMillis() &&
                        matchesRequestedFormat(it, requestedAdFormat)
            } ?: AdCache.adCaches.firstOrNull {
                // This pass drops the name check, so a request for one ad name can receive a fresh
                // entry of the same format cached under another name.
                it.adUnitInfo.adFormat == adUnitInfo.adFormat &&
                        it.crackleAd.eCpm >= minEcpm &&
                        it.expiryTime > System.currentTimeMillis() &&
                        matchesRequestedFormat(it, requestedAdFormat)
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t.stackTraceToString(), "getAdFromCacheList_EXCEPTION")
            null
        }
    }

    fun findCachedBannerAd(
        adUnitInfo: AdUnitInfo,
        minEcpm: Double,
        adFormat: AdFormat,
        requestedAdFormat: AdFormat
    ): CacheAd? {
        return try {
            val cachedAd = findCachedAd(adUnitInfo, minEcpm, requestedAdFormat)
            // A hit from either findCachedAd pass returns before the banner pass runs.
            if (cachedAd != null) return cachedAd

            // This fallback skips the requested-format check. It matches the cached a against
            // adFormat.type and needs the SSP's banner flag.
            AdCache.adCaches.firstOrNull {
                isNormalBannerCall(it.ssp, adUnitInfo) &&
                        it.adUnitInfo.adFormat == adFormat.type &&
                        it.crackleAd.eCpm >= minEcpm &&
                        it.expiryTime > System.currentTimeMillis()
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t.stackTraceToString(), "getBannerAdFromCacheList_EXCEPTION")
            null
        }
    }

    fun isNormalBannerCall(sspName: String, adUnitInfo: AdUnitInfo): Boolean {
        return try {
            // The SSP's own flag e wins. AdCache.config.o applies when no entry is named sspName or its
            // e is null.
            adUnitInfo.adSourceItem.firstOrNull { it.name == sspName }
                ?.e
                ?: AdCache.config.o
        } catch (t: Throwable) {
            ErrorLogger.log(
                t.stackTraceToString(),
                "isNormalBannerAdCallForBanner_EXCEPTION"
            )
            // A failed lookup counts as false, which keeps that entry out of the banner pass.
            false
        }
    }

    fun matchesRequestedFormat(
        cachedAd: CacheAd,
        requestedFormat: AdFormat
    ): Boolean {
        // AB and AU compare w and t only when the cached adFormat is the same subtype, and any
        // other subtype gives false. CB and CU instead compare crackleAd width and height with w
        // and h. Every other requested format matches.
        return when (requestedFormat) {
            is AdFormat.AB -> {
                (cachedAd.adFormat as? AdFormat.AB)?.let {
                    it.w == requestedFormat.w && it.t == requestedFormat.t
                } ?: false
            }
            is AdFormat.AU -> {
                (cachedAd.adFormat as? AdFormat.AU)?.let {
                    it.w == requestedFormat.w && it.t == requestedFormat.t
                } ?: false
            }
            is AdFormat.CB -> {
                cachedAd.crackleAd.width == requestedFormat.w && cachedAd.crackleAd.height == requestedFormat.h
            }

            is AdFormat.CU -> {
                cachedAd.crackleAd.width == requestedFormat.w && cachedAd.crackleAd.height == requestedFormat.h
            }

            else -> true
        }
    }
}
