/*
 * Extension helpers on AdSourceRecord. One caches a bid from a different SSP when it is cacheable,
 * one checks validity by a non-empty SSP name and a future expiry, and one swaps a record from the
 * given SSP for an empty one.
 */
package ad.cache

import tech.jalvalor.core_sdk.core.AdSourceRecord

internal fun AdSourceRecord.addBidToCache(sspName: String) {
    try {
        if (this.name != sspName && persistable) {
            BidResultHelper.records.add(this)
        }
    } catch (t: Throwable) {
        ErrorLogger.log(
            stackTrace = t.stackTraceToString(),
            errorType = "ADD_BID_TO_CACHE_EXCEPTION"
        )
    }
}

/**
 * Expiry must be strictly after the current time.
 */
internal val AdSourceRecord.isBidValid: Boolean
    get() = name.isNotEmpty() && longValue > System.currentTimeMillis()

internal fun AdSourceRecord.excludeBidForSsp(sspName: String): AdSourceRecord {
    if (this.name != sspName)
        return this
    return AdSourceRecord()
}
