package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.AdsError

/** Receives the outcome of an SSP's getBid: a bid, or the error that prevented one. */
interface CrackleInAppListener {
    fun onError(adsError: AdsError)
    fun onBid(crackleInAppBid: AdSourceRecord)
}
