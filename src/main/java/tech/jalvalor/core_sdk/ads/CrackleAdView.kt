package tech.jalvalor.core_sdk.ads

import ad.cache.AdCache
import ad.cache.CacheAd
import ad.cache.ErrorLogger
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep

/** The view a banner from the cache is shown in; releaseAd hands the banner back to its SSP. */
@Keep
class CrackleAdView(context: Context) : FrameLayout(context) {
    var cacheAd: CacheAd? = null
        private set

    fun setAd(cacheAd: CacheAd) {
        this.cacheAd = cacheAd
    }

    fun renderAd(cacheAd: CacheAd) {
        try {
            // An adapter may cache a list: the banner's view first, then what else it must release.
            val view = ((cacheAd.ad as? List<*>)?.first() ?: cacheAd.ad) as View
            (view.parent as? ViewGroup)?.removeView(view)
            removeAllViews()
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        } catch (t: Throwable) {
            ErrorLogger.log(t.stackTraceToString(), "RENDER_AD_VIEW_EXCEPTION")
        }
    }

    fun releaseAd() {
        val ad = cacheAd ?: return
        cacheAd = null
        removeAllViews()
        (ad.ad as? List<*> ?: listOf(ad.ad)).forEach { part -> AdCache.ssps[ad.ssp]?.destroyBannerAd(part!!) }
    }
}
