@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** The size settings (serial name h5). */
data class TimedValue(
    var a: Long = 0L,
    var b: CopyOnWriteList<ConfigEntry> = CopyOnWriteList<ConfigEntry>()
) {
    /** The seen-mask constructor that TimedValueSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: Long, b: CopyOnWriteList<*>?, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a else 0L,
        if ((seen0 and 2) != 0) b as CopyOnWriteList<ConfigEntry> else CopyOnWriteList<ConfigEntry>()
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: TimedValue, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, TimedValueSerializer.childSerializers(),
            arrayOf(
                self.a, self.b
            ),
            arrayOf(
                0L, CopyOnWriteList<ConfigEntry>()
            )
        )
    }
}
