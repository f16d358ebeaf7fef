@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name d6. */
data class CacheConfig(
    var a: String = "",
    var b: AdTimings = AdTimings(),
    var c: AdTimings = AdTimings(),
    var d: AdSize = AdSize(),
    var e: AdSize = AdSize(),
    var f: Double = 0.0,
    var g: Long = 0L,
    var h: Boolean = false
) {
    /** The seen-mask constructor that CacheConfigSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: String?, b: AdTimings?, c: AdTimings?, d: AdSize?, e: AdSize?, f: Double, g: Long,
        h: Boolean, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a as String else "",
        if ((seen0 and 2) != 0) b as AdTimings else AdTimings(),
        if ((seen0 and 4) != 0) c as AdTimings else AdTimings(),
        if ((seen0 and 8) != 0) d as AdSize else AdSize(),
        if ((seen0 and 16) != 0) e as AdSize else AdSize(),
        if ((seen0 and 32) != 0) f else 0.0,
        if ((seen0 and 64) != 0) g else 0L,
        if ((seen0 and 128) != 0) h else false
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: CacheConfig, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, CacheConfigSerializer.childSerializers(),
            arrayOf(
                self.a, self.b, self.c, self.d, self.e, self.f, self.g, self.h
            ),
            arrayOf(
                "", AdTimings(), AdTimings(), AdSize(), AdSize(), 0.0, 0L, false
            )
        )
    }
}
