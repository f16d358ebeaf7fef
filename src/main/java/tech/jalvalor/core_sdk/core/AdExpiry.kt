@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name h3. */
data class AdExpiry(
    var a: Long = 0L,
    var b: CopyOnWriteList<AdType> = CopyOnWriteList<AdType>(),
    var c: Long = 0L
) {
    /** The seen-mask constructor that TimedAdListSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: Long, b: CopyOnWriteList<*>?, c: Long, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a else 0L,
        if ((seen0 and 2) != 0) b as CopyOnWriteList<AdType> else CopyOnWriteList<AdType>(),
        if ((seen0 and 4) != 0) c else 0L
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdExpiry, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, TimedAdListSerializer.childSerializers(),
            arrayOf(
                self.a, self.b, self.c
            ),
            arrayOf(
                0L, CopyOnWriteList<AdType>(), 0L
            )
        )
    }
}
