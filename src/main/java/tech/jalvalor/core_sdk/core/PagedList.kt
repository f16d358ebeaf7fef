@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name d2. */
data class PagedList(
    var a: String = "",
    var b: CopyOnWriteList<PagedList.AdConfig> = CopyOnWriteList<PagedList.AdConfig>()
) {
    /** The seen-mask constructor that PagedListSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: String?, b: CopyOnWriteList<*>?, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a as String else "",
        if ((seen0 and 2) != 0) b as CopyOnWriteList<PagedList.AdConfig> else CopyOnWriteList<PagedList.AdConfig>()
    )

    /** Serial name d3; another class than the SDK config [tech.jalvalor.core_sdk.core.AdConfig]. */
    data class AdConfig(
        var a: String = "",
        var b: AdTimings = AdTimings(),
        var c: AdSize = AdSize(),
        var d: AdSize = AdSize(),
        var e: Double = 0.0,
        var f: Long = 0L,
        var g: CopyOnWriteList<CacheConfig> = CopyOnWriteList<CacheConfig>(),
        var h: Boolean = false
    ) {
        /** The seen-mask constructor that AdConfigSerializer calls: a clear bit takes the default. */
        constructor(
            seen0: Int, a: String?, b: AdTimings?, c: AdSize?, d: AdSize?, e: Double, f: Long,
            g: CopyOnWriteList<*>?, h: Boolean, marker: Any?
        ) : this(
            if ((seen0 and 1) != 0) a as String else "",
            if ((seen0 and 2) != 0) b as AdTimings else AdTimings(),
            if ((seen0 and 4) != 0) c as AdSize else AdSize(),
            if ((seen0 and 8) != 0) d as AdSize else AdSize(),
            if ((seen0 and 16) != 0) e else 0.0,
            if ((seen0 and 32) != 0) f else 0L,
            if ((seen0 and 64) != 0) g as CopyOnWriteList<CacheConfig> else CopyOnWriteList<CacheConfig>(),
            if ((seen0 and 128) != 0) h else false
        )

        companion object {
            @JvmStatic
            fun `write$Self`(self: AdConfig, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
                output, serialDesc, AdConfigSerializer.childSerializers(),
                arrayOf(
                    self.a, self.b, self.c, self.d, self.e, self.f, self.g, self.h
                ),
                arrayOf(
                    "", AdTimings(), AdSize(), AdSize(), 0.0, 0L, CopyOnWriteList<CacheConfig>(), false
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun `write$Self`(self: PagedList, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, PagedListSerializer.childSerializers(),
            arrayOf(
                self.a, self.b
            ),
            arrayOf(
                "", CopyOnWriteList<PagedList.AdConfig>()
            )
        )
    }
}
