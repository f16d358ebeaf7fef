@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name o4. */
data class TaggedList(
    var tag: String,
    var values: List<ConfigPayload>
) {
    /** The seen-mask constructor that TaggedListSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, tag: String?, values: List<*>?, marker: Any?
    ) : this(
        required(seen0, 3, TaggedListSerializer.descriptor, tag) as String,
        values as List<ConfigPayload>
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: TaggedList, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, TaggedListSerializer.childSerializers(),
            arrayOf(
                self.tag, self.values
            ),
            null
        )
    }
}
