@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name h6. */
data class ConfigEntry(
    var a: String = "",
    var d: Long = 0L,
    var e: Double = 0.0,
    var f: Long = 0L,
    var g: Double = 0.0,
    var i: Double = 0.0,
    var j: String = "",
    var k: Double = 0.0
) {
    /** The seen-mask constructor that ConfigEntrySerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: String?, d: Long, e: Double, f: Long, g: Double, i: Double, j: String?, k: Double,
        marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a as String else "",
        if ((seen0 and 2) != 0) d else 0L,
        if ((seen0 and 4) != 0) e else 0.0,
        if ((seen0 and 8) != 0) f else 0L,
        if ((seen0 and 16) != 0) g else 0.0,
        if ((seen0 and 32) != 0) i else 0.0,
        if ((seen0 and 64) != 0) j as String else "",
        if ((seen0 and 128) != 0) k else 0.0
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: ConfigEntry, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, ConfigEntrySerializer.childSerializers(),
            arrayOf(
                self.a, self.d, self.e, self.f, self.g, self.i, self.j, self.k
            ),
            arrayOf(
                "", 0L, 0.0, 0L, 0.0, 0.0, "", 0.0
            )
        )
    }
}
