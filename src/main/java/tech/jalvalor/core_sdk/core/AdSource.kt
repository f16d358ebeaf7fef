@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** A persisted bid (serial name b1). */
data class AdSource(
    var id: String,
    var name: String,
    var payload: String,
    var doubleValue: Double,
    var longValue: Long,
    var extra: String
) {
    /** The seen-mask constructor that CacheEntrySerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, id: String?, name: String?, payload: String?, doubleValue: Double, longValue: Long,
        extra: String?, marker: Any?
    ) : this(
        required(seen0, 63, CacheEntrySerializer.descriptor, id) as String,
        name as String,
        payload as String,
        doubleValue,
        longValue,
        extra as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdSource, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, CacheEntrySerializer.childSerializers(),
            arrayOf(
                self.id, self.name, self.payload, self.doubleValue, self.longValue, self.extra
            ),
            null
        )
    }
}
