@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Four timing values (serial name d4). */
data class AdTimings(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Long = 0L,
    var d: Long = 0L
) {
    /** The seen-mask constructor that TimingSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: Long, b: Long, c: Long, d: Long, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a else 0L,
        if ((seen0 and 2) != 0) b else 0L,
        if ((seen0 and 4) != 0) c else 0L,
        if ((seen0 and 8) != 0) d else 0L
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdTimings, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, TimingSerializer.childSerializers(),
            arrayOf(
                self.a, self.b, self.c, self.d
            ),
            arrayOf(
                0L, 0L, 0L, 0L
            )
        )
    }
}
