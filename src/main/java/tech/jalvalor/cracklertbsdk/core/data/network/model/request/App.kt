@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB app object: package name and app version. */
data class App(
    var id: String,
    var ver: String
) {
    /** The seen-mask constructor that AppSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, id: String?, ver: String?, marker: Any?
    ) : this(
        required(seen0, 3, AppSerializer.descriptor, id) as String,
        ver as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: App, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, AppSerializer.childSerializers(),
            arrayOf(
                self.id, self.ver
            ),
            null
        )
    }
}
