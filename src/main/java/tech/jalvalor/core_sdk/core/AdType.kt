@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name h4. */
data class AdType(
    var a: String = "",
    var b: String = "",
    var c: String = "",
    var d: String = "",
    var e: String = "",
    var f: String = "",
    var g: Int = 0,
    var h: Int = 0,
    var i: Long = 0L,
    var j: Long = 0L,
    var k: Double = 0.0,
    var l: String = "",
    var m: String = "",
    var n: String = "",
    var o: Int = 0
) {
    /** The seen-mask constructor that AdTypeSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: String?, b: String?, c: String?, d: String?, e: String?, f: String?, g: Int, h: Int,
        i: Long, j: Long, k: Double, l: String?, m: String?, n: String?, o: Int, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a as String else "",
        if ((seen0 and 2) != 0) b as String else "",
        if ((seen0 and 4) != 0) c as String else "",
        if ((seen0 and 8) != 0) d as String else "",
        if ((seen0 and 16) != 0) e as String else "",
        if ((seen0 and 32) != 0) f as String else "",
        if ((seen0 and 64) != 0) g else 0,
        if ((seen0 and 128) != 0) h else 0,
        if ((seen0 and 256) != 0) i else 0L,
        if ((seen0 and 512) != 0) j else 0L,
        if ((seen0 and 1024) != 0) k else 0.0,
        if ((seen0 and 2048) != 0) l as String else "",
        if ((seen0 and 4096) != 0) m as String else "",
        if ((seen0 and 8192) != 0) n as String else "",
        if ((seen0 and 16384) != 0) o else 0
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdType, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, AdTypeSerializer.childSerializers(),
            arrayOf(
                self.a, self.b, self.c, self.d, self.e, self.f, self.g, self.h, self.i, self.j, self.k, self.l,
                self.m, self.n, self.o
            ),
            arrayOf(
                "", "", "", "", "", "", 0, 0, 0L, 0L, 0.0, "", "", "", 0
            )
        )
    }
}
