package tech.jalvalor.core_sdk.core

/** An in-house ad's id and its impression cap per window (a negative cap means none). */
class InHouseAdInfo(
    val adUnitId: String,
    val frequencyCap: Int = -1,
    val frequencyCapWindowSeconds: Int = 0,
)
