@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB banner object with its allowed formats. */
data class Banner(
    var w: Int,
    var h: Int,
    var format: List<BannerFormat>
) {
    /** The seen-mask constructor that BannerSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, w: Int, h: Int, format: List<*>?, marker: Any?
    ) : this(
        required(seen0, 7, BannerSerializer.descriptor, w),
        h,
        format as List<BannerFormat>
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: Banner, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, BannerSerializer.childSerializers(),
            arrayOf(
                self.w, self.h, self.format
            ),
            null
        )
    }
}
