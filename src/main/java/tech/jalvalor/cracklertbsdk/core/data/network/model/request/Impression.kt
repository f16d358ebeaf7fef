@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB imp object; banner is absent for full-screen formats. */
data class Impression(
    var id: String,
    var banner: Banner? = null,
    var tagid: String,
    var bidfloor: Double,
    var bidfloorcur: String,
    var displaymanagerver: String
) {
    /** The seen-mask constructor that ImpressionSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, id: String?, banner: Banner?, tagid: String?, bidfloor: Double, bidfloorcur: String?,
        displaymanagerver: String?, marker: Any?
    ) : this(
        required(seen0, 61, ImpressionSerializer.descriptor, id) as String,
        if ((seen0 and 2) != 0) banner else null,
        tagid as String,
        bidfloor,
        bidfloorcur as String,
        displaymanagerver as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: Impression, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, ImpressionSerializer.childSerializers(),
            arrayOf(
                self.id, self.banner, self.tagid, self.bidfloor, self.bidfloorcur, self.displaymanagerver
            ),
            arrayOf(
                null, null, null, null, null, null
            )
        )
    }
}
