/*
 * Turns bidding callbacks into calls to BidResultHelper.handleResult, always passing the same bid
 * list, pending counter and success and failure callbacks it was built with. The list and counter
 * are supplied from outside, so they can be shared by several callbacks.
 */
package ad.cache

import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdSourceRecord
import tech.jalvalor.core_sdk.core.CrackleInAppListener

/**
 * Bidding callback listener; every result is passed on to [BidResultHelper].
 */
class BidCallback(
    private val bids: ArrayList<AdSourceRecord>,
    private val pendingCount: Ref.IntRef,
    private val onLoaded: (List<AdSourceRecord>) -> Unit,
    private val onFailed: (List<AdSourceRecord>) -> Unit
) : CrackleInAppListener {

    /**
     * A failure decrements the shared counter before delegating, so handleResult already sees the
     * reduced count.
     */
    override fun onError(adsError: AdsError) {
        pendingCount.element--
        BidResultHelper.handleResult(
            pendingCount = pendingCount,
            onLoaded     = onLoaded,
            bids         = bids,
            onFailed     = onFailed,
            error        = adsError
        )
    }

    /**
     * A bid is appended to the list before delegating; the counter is left unchanged here.
     */
    override fun onBid(crackleInAppBid: AdSourceRecord) {
        bids.add(crackleInAppBid)
        BidResultHelper.handleResult(
            pendingCount = pendingCount,
            onLoaded     = onLoaded,
            bids         = bids,
            onFailed     = onFailed,
            error        = AdErrors.internalError
        )
    }
}
