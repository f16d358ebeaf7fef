package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.AdsError

/** The errors the SDK itself reports to listeners. */
object AdErrors {
    val noFill = AdsError(204, "No Fill")
    val internalError = AdsError(-1, "Internal Error")
    val adNotExist = AdsError(404, "Ad Not Exist")
    val frequencyCappingReached = AdsError(429, "Frequency Capping Reached")
}
