package ad.cache

/** The price a loader reports for an ad from the cache: its eCPM, and never below the bid it answered. */
object PriceCalculator {
    fun calculate(cacheAd: CacheAd, bidPrice: Double): Double = maxOf(cacheAd.crackleAd.eCpm, bidPrice)
}
