@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** One allowed banner size (OpenRTB format object). */
data class BannerFormat(
    var w: Int,
    var h: Int
) {
    /** The seen-mask constructor that BannerFormatSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, w: Int, h: Int, marker: Any?
    ) : this(
        required(seen0, 3, BannerFormatSerializer.descriptor, w),
        h
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: BannerFormat, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, BannerFormatSerializer.childSerializers(),
            arrayOf(
                self.w, self.h
            ),
            null
        )
    }
}
