package banner

import ad.cache.AdCache
import android.view.ViewGroup

/**
 * Destroys the Crackle banner that a Google Mobile Ads view holds: each child goes to every SSP's
 * destroyBannerAd, which releases the banners of its own kind.
 */
fun destroyBanner(adView: Any) {
    val group = adView as? ViewGroup ?: return
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        AdCache.ssps.values.forEach { it.destroyBannerAd(child) }
    }
}
