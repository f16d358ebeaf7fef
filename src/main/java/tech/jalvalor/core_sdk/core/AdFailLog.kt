package tech.jalvalor.core_sdk.core

import kotlinx.serialization.Serializable

/** One logged SDK error, as saveAdFailLog uploads it. */
@Serializable
data class AdFailLog(
    val errorType: String,
    val stackTrace: String,
    val appKey: String,
    val sdkVersion: String,
    val time: Long
)
