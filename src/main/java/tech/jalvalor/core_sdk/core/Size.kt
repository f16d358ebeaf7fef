@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name h2. */
data class Size(
    var a: String = "",
    var width: Int = 0,
    var height: Int = 0
) {
    /** The seen-mask constructor that SizeSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: String?, width: Int, height: Int, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a as String else "",
        if ((seen0 and 2) != 0) width else 0,
        if ((seen0 and 4) != 0) height else 0
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: Size, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, SizeSerializer.childSerializers(),
            arrayOf(
                self.a, self.width, self.height
            ),
            arrayOf(
                "", 0, 0
            )
        )
    }
}
