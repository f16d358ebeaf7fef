package tech.jalvalor.core_sdk.ads.nativeads

import ad.cache.AdCache
import android.content.Context
import android.view.ViewGroup
import java.util.concurrent.ConcurrentHashMap

/**
 * Crackle native ads served into Google Ad Manager, by the GAM response that carried them: the
 * mediation adapter puts each ad here, and the GAM helpers render and destroy it through its SSP.
 */
object CrackleGamNativeAdView {
    val nativeAds = ConcurrentHashMap<String, CrackleNativeAd>()

    /** Renders the ad of this response into the binder's layout; throws when there is none. */
    fun showNativeAd(context: Context, responseId: String, binder: CrackleNativeAdViewBinder): ViewGroup {
        val ad = nativeAds.getValue(responseId)
        return AdCache.ssps.getValue(ad.sspName).showNativeAd(context, ad, binder)
    }

    fun destroyNativeAd(responseId: String) {
        val ad = nativeAds.remove(responseId) ?: return
        AdCache.ssps[ad.sspName]?.destroyNativeAd(ad)
    }
}
