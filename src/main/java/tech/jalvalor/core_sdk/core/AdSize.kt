@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name d5. */
data class AdSize(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Long = 0L
) {
    /** The seen-mask constructor that AdSizeSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: Long, b: Long, c: Long, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a else 0L,
        if ((seen0 and 2) != 0) b else 0L,
        if ((seen0 and 4) != 0) c else 0L
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdSize, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, AdSizeSerializer.childSerializers(),
            arrayOf(
                self.a, self.b, self.c
            ),
            arrayOf(
                0L, 0L, 0L
            )
        )
    }
}
