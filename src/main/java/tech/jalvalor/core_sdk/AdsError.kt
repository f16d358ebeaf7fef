package tech.jalvalor.core_sdk

import androidx.annotation.Keep

/** An error handed to the SDK's listeners: a code and a readable message. */
@Keep
data class AdsError(val code: Int, val message: String)
