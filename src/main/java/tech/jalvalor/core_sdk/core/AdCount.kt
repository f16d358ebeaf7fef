@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Impressions and clicks of one in-house ad (serial name i6). */
data class AdCount(
    var adId: String,
    var impressions: Int,
    var clicks: Int
) {
    /** The seen-mask constructor that AdCountSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, adId: String?, impressions: Int, clicks: Int, marker: Any?
    ) : this(
        required(seen0, 7, AdCountSerializer.descriptor, adId) as String,
        impressions,
        clicks
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdCount, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, AdCountSerializer.childSerializers(),
            arrayOf(
                self.adId, self.impressions, self.clicks
            ),
            null
        )
    }
}
