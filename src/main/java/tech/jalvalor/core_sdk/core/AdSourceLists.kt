@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name i1. */
data class AdSourceLists(
    var a: List<Info>,
    var b: List<SdkConfig>
) {
    /** The seen-mask constructor that AdSourceListsSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: List<*>?, b: List<*>?, marker: Any?
    ) : this(
        required(seen0, 3, AdSourceListsSerializer.descriptor, a) as List<Info>,
        b as List<SdkConfig>
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdSourceLists, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, AdSourceListsSerializer.childSerializers(),
            arrayOf(
                self.a, self.b
            ),
            null
        )
    }
}
