package tech.jalvalor.core_sdk.core

/**
 * A bid an SSP returned: its price, expiry time (epoch ms), id, payload, SSP name, whether it may be
 * kept across starts, and an extra field. The empty record names no SSP, so it is never valid.
 */
class AdSourceRecord(
    val doubleValue: Double = 0.0,
    val longValue: Long = 0L,
    val id: String = "",
    val payload: String = "",
    val name: String = "",
    val persistable: Boolean = false,
    val extra: String = ""
)
