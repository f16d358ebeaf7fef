@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** The active sizes (serial name h1). */
data class ActiveList(
    var sizes: CopyOnWriteList<Size> = CopyOnWriteList<Size>()
) {
    /** The seen-mask constructor that ActiveListSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, sizes: CopyOnWriteList<*>?, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) sizes as CopyOnWriteList<Size> else CopyOnWriteList<Size>()
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: ActiveList, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, ActiveListSerializer.childSerializers(),
            arrayOf(
                self.sizes
            ),
            arrayOf(
                CopyOnWriteList<Size>()
            )
        )
    }
}
