@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Impression timestamps of one ad unit, for its frequency cap (serial name f2). */
data class AdRequestConfig(
    var adUnitId: String,
    var timestamps: TimestampQueue = TimestampQueue()
) {
    /** The seen-mask constructor that AdRequestConfigSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, adUnitId: String?, timestamps: TimestampQueue?, marker: Any?
    ) : this(
        required(seen0, 1, AdRequestConfigSerializer.descriptor, adUnitId) as String,
        if ((seen0 and 2) != 0) timestamps as TimestampQueue else TimestampQueue()
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdRequestConfig, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, AdRequestConfigSerializer.childSerializers(),
            arrayOf(
                self.adUnitId, self.timestamps
            ),
            arrayOf(
                null, TimestampQueue()
            )
        )
    }
}
