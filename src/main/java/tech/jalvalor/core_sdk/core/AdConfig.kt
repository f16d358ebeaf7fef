@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** The SDK config (serial name g3): its ad units, SSP names, volume, expiries and device thresholds. */
data class AdConfig(
    var a: Boolean = false,
    var adSources: CopyOnWriteList<AdUnitInfo> = CopyOnWriteList<AdUnitInfo>(),
    var adReturnedExpiryMinutes: Long = 60L,
    var sources: CopyOnWriteList<String> = CopyOnWriteList<String>(),
    var fullScreenCounterTtlMinutes: Long = 60L,
    var bidFloorEnabled: Boolean = false,
    var priceCalcEnabled: Boolean = false,
    var appVolume: Double = 1.0,
    var fullScreenAdIdExpiryMinutes: Int = 60,
    var j: String = "",
    var k: Int = 0,
    var l: Int = 0,
    var m: Boolean = false,
    var n: Int = 0,
    var o: Boolean = false,
    var p: String = "",
    var q: Long = 0L,
    var r: String = "",
    var s: String = "",
    var t: Int = 0,
    var u: Double = 0.0,
    var w: Boolean = false,
    var x: String = "",
    var y: Int = 0,
    var z: Boolean = false,
    var aa: Boolean = false,
    var ab: Boolean = false,
    var ac: CopyOnWriteList<String> = CopyOnWriteList<String>(),
    var ad: Int = 0,
    var ae: Int = 0,
    var af: Int = 0,
    var ag: Int = 0,
    var ah: Int = 0,
    var ai: Int = 0,
    var aj: CopyOnWriteList<String> = CopyOnWriteList<String>(),
    var ak: CopyOnWriteList<String> = CopyOnWriteList<String>(),
    var al: Int = 0,
    var am: Int = 0,
    var an: CopyOnWriteList<String> = CopyOnWriteList<String>(),
    var ao: Int = 0
) {
    /** The seen-mask constructor that ConfigSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, seen1: Int, a: Boolean, adSources: CopyOnWriteList<*>?,
        adReturnedExpiryMinutes: Long, sources: CopyOnWriteList<*>?,
        fullScreenCounterTtlMinutes: Long, bidFloorEnabled: Boolean, priceCalcEnabled: Boolean,
        appVolume: Double, fullScreenAdIdExpiryMinutes: Int, j: String?, k: Int, l: Int, m: Boolean, n: Int,
        o: Boolean, p: String?, q: Long, r: String?, s: String?, t: Int, u: Double, w: Boolean, x: String?,
        y: Int, z: Boolean, aa: Boolean, ab: Boolean, ac: CopyOnWriteList<*>?, ad: Int, ae: Int,
        af: Int, ag: Int, ah: Int, ai: Int, aj: CopyOnWriteList<*>?,
        ak: CopyOnWriteList<*>?, al: Int, am: Int, an: CopyOnWriteList<*>?, ao: Int,
        marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) a else false,
        if ((seen0 and 2) != 0) adSources as CopyOnWriteList<AdUnitInfo> else CopyOnWriteList<AdUnitInfo>(),
        if ((seen0 and 4) != 0) adReturnedExpiryMinutes else 60L,
        if ((seen0 and 8) != 0) sources as CopyOnWriteList<String> else CopyOnWriteList<String>(),
        if ((seen0 and 16) != 0) fullScreenCounterTtlMinutes else 60L,
        if ((seen0 and 32) != 0) bidFloorEnabled else false,
        if ((seen0 and 64) != 0) priceCalcEnabled else false,
        if ((seen0 and 128) != 0) appVolume else 1.0,
        if ((seen0 and 256) != 0) fullScreenAdIdExpiryMinutes else 60,
        if ((seen0 and 512) != 0) j as String else "",
        if ((seen0 and 1024) != 0) k else 0,
        if ((seen0 and 2048) != 0) l else 0,
        if ((seen0 and 4096) != 0) m else false,
        if ((seen0 and 8192) != 0) n else 0,
        if ((seen0 and 16384) != 0) o else false,
        if ((seen0 and 32768) != 0) p as String else "",
        if ((seen0 and 65536) != 0) q else 0L,
        if ((seen0 and 131072) != 0) r as String else "",
        if ((seen0 and 262144) != 0) s as String else "",
        if ((seen0 and 524288) != 0) t else 0,
        if ((seen0 and 1048576) != 0) u else 0.0,
        if ((seen0 and 2097152) != 0) w else false,
        if ((seen0 and 4194304) != 0) x as String else "",
        if ((seen0 and 8388608) != 0) y else 0,
        if ((seen0 and 16777216) != 0) z else false,
        if ((seen0 and 33554432) != 0) aa else false,
        if ((seen0 and 67108864) != 0) ab else false,
        if ((seen0 and 134217728) != 0) ac as CopyOnWriteList<String> else CopyOnWriteList<String>(),
        if ((seen0 and 268435456) != 0) ad else 0,
        if ((seen0 and 536870912) != 0) ae else 0,
        if ((seen0 and 1073741824) != 0) af else 0,
        if ((seen0 and -2147483648) != 0) ag else 0,
        if ((seen1 and 1) != 0) ah else 0,
        if ((seen1 and 2) != 0) ai else 0,
        if ((seen1 and 4) != 0) aj as CopyOnWriteList<String> else CopyOnWriteList<String>(),
        if ((seen1 and 8) != 0) ak as CopyOnWriteList<String> else CopyOnWriteList<String>(),
        if ((seen1 and 16) != 0) al else 0,
        if ((seen1 and 32) != 0) am else 0,
        if ((seen1 and 64) != 0) an as CopyOnWriteList<String> else CopyOnWriteList<String>(),
        if ((seen1 and 128) != 0) ao else 0
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: AdConfig, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, ConfigSerializer.childSerializers(),
            arrayOf(
                self.a, self.adSources, self.adReturnedExpiryMinutes, self.sources, self.fullScreenCounterTtlMinutes,
                self.bidFloorEnabled, self.priceCalcEnabled, self.appVolume, self.fullScreenAdIdExpiryMinutes,
                self.j, self.k, self.l, self.m, self.n, self.o, self.p, self.q, self.r, self.s, self.t, self.u,
                self.w, self.x, self.y, self.z, self.aa, self.ab, self.ac, self.ad, self.ae, self.af, self.ag,
                self.ah, self.ai, self.aj, self.ak, self.al, self.am, self.an, self.ao
            ),
            arrayOf(
                false, CopyOnWriteList<AdUnitInfo>(), 60L, CopyOnWriteList<String>(), 60L, false,
                false, 1.0, 60, "", 0, 0, false, 0, false, "", 0L, "", "", 0, 0.0, false, "", 0, false, false, false,
                CopyOnWriteList<String>(), 0, 0, 0, 0, 0, 0, CopyOnWriteList<String>(),
                CopyOnWriteList<String>(), 0, 0, CopyOnWriteList<String>(), 0
            )
        )
    }
}
