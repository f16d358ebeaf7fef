@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB geo object: country and UTC offset in minutes. */
data class Geo(
    var country: String,
    var utcoffset: Int
) {
    /** The seen-mask constructor that GeoSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, country: String?, utcoffset: Int, marker: Any?
    ) : this(
        required(seen0, 3, GeoSerializer.descriptor, country) as String,
        utcoffset
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: Geo, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, GeoSerializer.childSerializers(),
            arrayOf(
                self.country, self.utcoffset
            ),
            null
        )
    }
}
