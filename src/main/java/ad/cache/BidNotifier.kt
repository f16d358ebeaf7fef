package ad.cache

import tech.jalvalor.core_sdk.core.AdFormat

/** Win and loss notices of a mediation auction. A win's price becomes the unit's bid floor. */
object BidNotifier {
    fun sendWin(adFormat: AdFormat, adUnitId: String, price: Double, ad: CacheAd?) {
        val entries = AdCache.bidFloorData.priceStore.entries
        entries.removeAll { it.adUnitId == adUnitId }
        entries.add(AdCache.PriceEntry(adUnitId, price))
        ErrorLogger.log("win?format=${adFormat.type}&unit=$adUnitId&price=$price&ssp=${ad?.ssp}", "BID_WIN")
    }

    fun sendLoss(adFormat: AdFormat, adUnitId: String, winPrice: Double, ad: CacheAd?) {
        ErrorLogger.log("loss?format=${adFormat.type}&unit=$adUnitId&winPrice=$winPrice&ssp=${ad?.ssp}", "BID_LOSS")
    }
}
