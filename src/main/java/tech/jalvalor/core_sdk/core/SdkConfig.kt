@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name i3. */
data class SdkConfig(
    var a: String,
    var b: String,
    var c: String,
    var d: String,
    var e: String,
    var f: String,
    var g: String,
    var h: String,
    var i: String,
    var j: String,
    var k: String,
    var l: String,
    var m: String,
    var n: String,
    var o: String,
    var p: String,
    var q: String,
    var r: String,
    var s: String,
    var t: String,
    var u: String,
    var v: String,
    var w: String,
    var x: String,
    var y: String
) {
    /** The seen-mask constructor that SdkConfigSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, a: String?, b: String?, c: String?, d: String?, e: String?, f: String?, g: String?,
        h: String?, i: String?, j: String?, k: String?, l: String?, m: String?, n: String?, o: String?,
        p: String?, q: String?, r: String?, s: String?, t: String?, u: String?, v: String?, w: String?,
        x: String?, y: String?, marker: Any?
    ) : this(
        required(seen0, 33554431, SdkConfigSerializer.descriptor, a) as String,
        b as String,
        c as String,
        d as String,
        e as String,
        f as String,
        g as String,
        h as String,
        i as String,
        j as String,
        k as String,
        l as String,
        m as String,
        n as String,
        o as String,
        p as String,
        q as String,
        r as String,
        s as String,
        t as String,
        u as String,
        v as String,
        w as String,
        x as String,
        y as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: SdkConfig, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, SdkConfigSerializer.childSerializers(),
            arrayOf(
                self.a, self.b, self.c, self.d, self.e, self.f, self.g, self.h, self.i, self.j, self.k, self.l,
                self.m, self.n, self.o, self.p, self.q, self.r, self.s, self.t, self.u, self.v, self.w, self.x,
                self.y
            ),
            null
        )
    }
}
