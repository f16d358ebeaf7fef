package loader

import ad.cache.CacheAd

/** Orders cached ads by price, highest eCPM first, so a lookup takes the best ad that qualifies. */
class PriceComparator : Comparator<CacheAd> {
    override fun compare(o1: CacheAd, o2: CacheAd): Int = o2.crackleAd.eCpm.compareTo(o1.crackleAd.eCpm)
}
