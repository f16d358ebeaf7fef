@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB user object: id and TCF consent string. */
data class User(
    var id: String,
    var consent: String
) {
    /** The seen-mask constructor that UserSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, id: String?, consent: String?, marker: Any?
    ) : this(
        required(seen0, 3, UserSerializer.descriptor, id) as String,
        consent as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: User, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, UserSerializer.childSerializers(),
            arrayOf(
                self.id, self.consent
            ),
            null
        )
    }
}
