package ad.cache

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdSourceRecord

/** Collects the bids of one request, and keeps the bids that may be reused by a later one. */
object BidResultHelper {
    val records = CopyOnWriteArrayList<AdSourceRecord>()

    /**
     * Once every SSP has answered (the bids received reach the count still expected, which each
     * error lowers), hands the bids to onLoaded, or to onFailed when there are none.
     */
    fun handleResult(
        pendingCount: Ref.IntRef,
        onLoaded: (List<AdSourceRecord>) -> Unit,
        bids: ArrayList<AdSourceRecord>,
        onFailed: (List<AdSourceRecord>) -> Unit,
        error: AdsError
    ) {
        val result = synchronized(bids) {
            if (bids.size < pendingCount.element) return
            bids.toList()
        }
        if (result.isNotEmpty()) {
            onLoaded(result)
        } else {
            ErrorLogger.log("bidFailed?code=${error.code}&msg=${error.message}", "BID_EXCEPTION")
            onFailed(result)
        }
    }
}
