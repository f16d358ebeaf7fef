/*
 * Reads and writes AdConfig with kotlinx.serialization as a fixed shape of 40 elements with short
 * names. The descriptor names each element, childSerializers gives its type and deserialize reads
 * it, all by the same index from 0 to 39. AdConfig's constructor then takes the values in that
 * order, after two presence masks. Decoding follows whichever path the format picks: one pass in
 * index order, or a loop over whatever indices the input holds, setting a mask bit for each
 * element read. Writing is handed to AdConfig itself. Adding, removing or reordering an element
 * means changing the descriptor, childSerializers, both decode paths and the constructor call
 * together.
 */
package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.AdConfig

/*
 * Generated class [NullCacheDispatcher]
 */
@OptIn(InternalSerializationApi::class)
public object ConfigSerializer : GeneratedSerializer<AdConfig> {

    /**
     * Describes AdConfig as 40 elements, all marked optional, so a missing key leaves that field to AdConfig
     * instead of failing the read. The serial name and element names are what stored data is
     * matched against; changing either makes earlier saved values unreadable.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.g3", ConfigSerializer, 40).apply {
                // Element indices come from the order of these calls, so "a" is index 0 and each
                // later call takes the next index.
                addElement("a", true)
                addElement("b", true)
                addElement("c", true)
                addElement("d", true)
                addElement("e", true)
                addElement("f", true)
                addElement("g", true)
                addElement("h", true)
                addElement("i", true)
                addElement("j", true)
                addElement("k", true)
                addElement("l", true)
                addElement("m", true)
                addElement("n", true)
                addElement("o", true)
                addElement("p", true)
                addElement("q", true)
                addElement("r", true)
                addElement("s", true)
                addElement("t", true)
                addElement("u", true)
                // There is no "v" element: "u" is index 20 and "w" is index 21, and the locals in
                // deserialize skip the same letter.
                addElement("w", true)
                addElement("x", true)
                addElement("y", true)
                addElement("z", true)
                // Two-letter names start here, after "z" at index 24, so "aa" is index 25.
                addElement("aa", true)
                addElement("ab", true)
                addElement("ac", true)
                addElement("ad", true)
                addElement("ae", true)
                addElement("af", true)
                addElement("ag", true)
                addElement("ah", true)
                addElement("ai", true)
                addElement("aj", true)
                addElement("ak", true)
                addElement("al", true)
                addElement("am", true)
                addElement("an", true)
                // "ao" is index 39, the last; the number of calls here must equal the 40 given to
                // the descriptor's constructor.
                addElement("ao", true)
            }

    /**
     * Returns one serializer per element in index order, and each must match the decode call used
     * for that index in deserialize; for example index 9 ("j") is String here and is read with
     * decodeStringElement. Six elements are lists built through CopyOnWriteListSerializer: index 1
     * holds CoreConfig items, and indices 3, 27, 34, 35 and 38 hold strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Every call builds a new array, and each list entry gets its own
        // CopyOnWriteListSerializer.
        return arrayOf(
                Boolean.serializer(),
                CopyOnWriteListSerializer(CoreConfigSerializer),
                Long.serializer(),
                CopyOnWriteListSerializer(String.serializer()),
                Long.serializer(),
                Boolean.serializer(),
                Boolean.serializer(),
                Double.serializer(),
                Int.serializer(),
                String.serializer(),
                Int.serializer(),
                Int.serializer(),
                Boolean.serializer(),
                Int.serializer(),
                Boolean.serializer(),
                String.serializer(),
                Long.serializer(),
                String.serializer(),
                String.serializer(),
                Int.serializer(),
                Double.serializer(),
                Boolean.serializer(),
                String.serializer(),
                Int.serializer(),
                Boolean.serializer(),
                Boolean.serializer(),
                Boolean.serializer(),
                CopyOnWriteListSerializer(String.serializer()),
                Int.serializer(),
                Int.serializer(),
                Int.serializer(),
                Int.serializer(),
                Int.serializer(),
                Int.serializer(),
                CopyOnWriteListSerializer(String.serializer()),
                CopyOnWriteListSerializer(String.serializer()),
                Int.serializer(),
                Int.serializer(),
                CopyOnWriteListSerializer(String.serializer()),
                Int.serializer(),
        )
    }

    /**
     * Builds an AdConfig from either a sequential or an indexed stream, along with a record of which of
     * the 40 elements were present.
     */
    override fun deserialize(decoder: Decoder): AdConfig {
        // seen0 collects presence bits for elements 0 to 31, bit n for element n, and seen1 does
        // the same for elements 32 to 39 at bit n minus 32; for example, reading element 5 adds 32
        // to seen0 and reading element 34 adds 0x4 to seen1.
        var seen0 = 0
        var seen1 = 0
        // Each value starts at its type's zero, false or null and keeps it when its element is
        // absent; AdConfig then sees that element's mask bit clear.
        var a = false
        var b: CopyOnWriteList<*>? = null
        var c = 0L
        var d: CopyOnWriteList<*>? = null
        var e = 0L
        var f = false
        var g = false
        var h = 0.0
        var i = 0
        // decodeStringElement returns a non-null String, so the String locals stay null only when
        // indexed input lacks their element.
        var j: String? = null
        var k = 0
        var l = 0
        var m = false
        var n = 0
        var o = false
        var p: String? = null
        var q = 0L
        var r: String? = null
        var s: String? = null
        var t = 0
        var u = 0.0
        var w = false
        var x: String? = null
        var y = 0
        var z = false
        var aa = false
        var ab = false
        var ac: CopyOnWriteList<*>? = null
        var ad = 0
        var ae = 0
        var af = 0
        var ag = 0
        var ah = 0
        var ai = 0
        var aj: CopyOnWriteList<*>? = null
        var ak: CopyOnWriteList<*>? = null
        var al = 0
        var am = 0
        var an: CopyOnWriteList<*>? = null
        var ao = 0
        // Opens the AdConfig structure; the endStructure after both branches closes it with the
        // same descriptor, and every element read happens between the two calls.
        val composite = decoder.beginStructure(descriptor)
        // When the format promises every element in index order, each one is read directly by its
        // fixed index without asking which comes next, so this branch cannot skip or reorder
        // elements.
        if (composite.decodeSequentially()) {
            a = composite.decodeBooleanElement(descriptor, 0)
            // null is passed as the previous value because nothing has been read for this element
            // yet in this branch.
            b =
                    composite.decodeSerializableElement(
                            descriptor,
                            1,
                            CopyOnWriteListSerializer(CoreConfigSerializer),
                            null
                    )
            // Index 2 is Long in childSerializers, which is why it is read with decodeLongElement
            // rather than an Int call.
            c = composite.decodeLongElement(descriptor, 2)
            d =
                    composite.decodeSerializableElement(
                            descriptor,
                            3,
                            CopyOnWriteListSerializer(String.serializer()),
                            null
                    )
            e = composite.decodeLongElement(descriptor, 4)
            // Indices 5 and 6 are consecutive Booleans, "f" and "g".
            f = composite.decodeBooleanElement(descriptor, 5)
            g = composite.decodeBooleanElement(descriptor, 6)
            h = composite.decodeDoubleElement(descriptor, 7)
            i = composite.decodeIntElement(descriptor, 8)
            // j is always filled on this path; only the indexed loop can leave it null.
            j = composite.decodeStringElement(descriptor, 9)
            k = composite.decodeIntElement(descriptor, 10)
            l = composite.decodeIntElement(descriptor, 11)
            m = composite.decodeBooleanElement(descriptor, 12)
            n = composite.decodeIntElement(descriptor, 13)
            o = composite.decodeBooleanElement(descriptor, 14)
            p = composite.decodeStringElement(descriptor, 15)
            q = composite.decodeLongElement(descriptor, 16)
            r = composite.decodeStringElement(descriptor, 17)
            s = composite.decodeStringElement(descriptor, 18)
            t = composite.decodeIntElement(descriptor, 19)
            // Indices 7 and 20 are the only Double elements; every other number is Int or Long.
            u = composite.decodeDoubleElement(descriptor, 20)
            w = composite.decodeBooleanElement(descriptor, 21)
            x = composite.decodeStringElement(descriptor, 22)
            y = composite.decodeIntElement(descriptor, 23)
            z = composite.decodeBooleanElement(descriptor, 24)
            aa = composite.decodeBooleanElement(descriptor, 25)
            ab = composite.decodeBooleanElement(descriptor, 26)
            ac =
                    composite.decodeSerializableElement(
                            descriptor,
                            27,
                            CopyOnWriteListSerializer(String.serializer()),
                            null
                    )
            // Indices 28 to 33 are six Int elements in a row, "ad" through "ai".
            ad = composite.decodeIntElement(descriptor, 28)
            ae = composite.decodeIntElement(descriptor, 29)
            af = composite.decodeIntElement(descriptor, 30)
            ag = composite.decodeIntElement(descriptor, 31)
            ah = composite.decodeIntElement(descriptor, 32)
            ai = composite.decodeIntElement(descriptor, 33)
            // Indices 34 and 35 are adjacent String lists, each decoded with a new serializer
            // instance.
            aj =
                    composite.decodeSerializableElement(
                            descriptor,
                            34,
                            CopyOnWriteListSerializer(String.serializer()),
                            null
                    )
            ak =
                    composite.decodeSerializableElement(
                            descriptor,
                            35,
                            CopyOnWriteListSerializer(String.serializer()),
                            null
                    )
            al = composite.decodeIntElement(descriptor, 36)
            am = composite.decodeIntElement(descriptor, 37)
            an =
                    composite.decodeSerializableElement(
                            descriptor,
                            38,
                            CopyOnWriteListSerializer(String.serializer()),
                            null
                    )
            // Index 39 is the last element, and the masks are set only after it has been read.
            ao = composite.decodeIntElement(descriptor, 39)
            // Every element was read, so all 32 bits of seen0 are set (-1 in two's complement) and
            // seen1 gets its low 8 bits, 255, for elements 32 to 39. These are the same values the
            // indexed loop produces when all 40 elements appear.
            seen0 = -1
            seen1 = 255
        } else {
            // On the indexed path the decoder names the next element present, in input order, so
            // absent elements keep their starting values and their bits stay clear.
            var readNext = true
            while (readNext) {
                // An index of -1 ends the loop, 0 to 39 are read and flagged, and any other index
                // throws UnknownFieldException.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> readNext = false
                    0 -> {
                        a = composite.decodeBooleanElement(descriptor, 0)
                        // Each case reads with the same typed call as the sequential path and then
                        // ORs in 1 shl index; index 0 gives 1.
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        // The current b is passed as the previous value, so if element 1 appears
                        // more than once, the list serializer receives what was decoded before.
                        b =
                                composite.decodeSerializableElement(
                                        descriptor,
                                        1,
                                        CopyOnWriteListSerializer(CoreConfigSerializer),
                                        b
                                )
                        seen0 = seen0 or 2
                    }
                    2 -> {
                        c = composite.decodeLongElement(descriptor, 2)
                        seen0 = seen0 or 4
                    }
                    3 -> {
                        d =
                                composite.decodeSerializableElement(
                                        descriptor,
                                        3,
                                        CopyOnWriteListSerializer(String.serializer()),
                                        d
                                )
                        // Bit 3 is 8; like b, d passes its current value as the previous value.
                        seen0 = seen0 or 8
                    }
                    4 -> {
                        e = composite.decodeLongElement(descriptor, 4)
                        seen0 = seen0 or 16
                    }
                    5 -> {
                        f = composite.decodeBooleanElement(descriptor, 5)
                        seen0 = seen0 or 32
                    }
                    6 -> {
                        g = composite.decodeBooleanElement(descriptor, 6)
                        seen0 = seen0 or 64
                    }
                    7 -> {
                        h = composite.decodeDoubleElement(descriptor, 7)
                        seen0 = seen0 or 128
                    }
                    8 -> {
                        i = composite.decodeIntElement(descriptor, 8)
                        seen0 = seen0 or 256
                    }
                    9 -> {
                        j = composite.decodeStringElement(descriptor, 9)
                        // Bit 9 is 512 (1 shl 9); each constant in this loop doubles with the
                        // index.
                        seen0 = seen0 or 512
                    }
                    10 -> {
                        k = composite.decodeIntElement(descriptor, 10)
                        seen0 = seen0 or 1024
                    }
                    11 -> {
                        l = composite.decodeIntElement(descriptor, 11)
                        seen0 = seen0 or 2048
                    }
                    12 -> {
                        m = composite.decodeBooleanElement(descriptor, 12)
                        seen0 = seen0 or 4096
                    }
                    13 -> {
                        n = composite.decodeIntElement(descriptor, 13)
                        seen0 = seen0 or 8192
                    }
                    14 -> {
                        o = composite.decodeBooleanElement(descriptor, 14)
                        seen0 = seen0 or 16384
                    }
                    15 -> {
                        p = composite.decodeStringElement(descriptor, 15)
                        seen0 = seen0 or 32768
                    }
                    16 -> {
                        q = composite.decodeLongElement(descriptor, 16)
                        seen0 = seen0 or 65536
                    }
                    17 -> {
                        r = composite.decodeStringElement(descriptor, 17)
                        // Element 17 sets 131072, which is 1 shl 17.
                        seen0 = seen0 or 131072
                    }
                    18 -> {
                        s = composite.decodeStringElement(descriptor, 18)
                        seen0 = seen0 or 262144
                    }
                    19 -> {
                        t = composite.decodeIntElement(descriptor, 19)
                        seen0 = seen0 or 524288
                    }
                    20 -> {
                        u = composite.decodeDoubleElement(descriptor, 20)
                        seen0 = seen0 or 1048576
                    }
                    21 -> {
                        w = composite.decodeBooleanElement(descriptor, 21)
                        seen0 = seen0 or 2097152
                    }
                    22 -> {
                        x = composite.decodeStringElement(descriptor, 22)
                        seen0 = seen0 or 4194304
                    }
                    23 -> {
                        y = composite.decodeIntElement(descriptor, 23)
                        seen0 = seen0 or 8388608
                    }
                    24 -> {
                        z = composite.decodeBooleanElement(descriptor, 24)
                        seen0 = seen0 or 16777216
                    }
                    25 -> {
                        aa = composite.decodeBooleanElement(descriptor, 25)
                        seen0 = seen0 or 33554432
                    }
                    26 -> {
                        ab = composite.decodeBooleanElement(descriptor, 26)
                        seen0 = seen0 or 67108864
                    }
                    27 -> {
                        ac =
                                composite.decodeSerializableElement(
                                        descriptor,
                                        27,
                                        CopyOnWriteListSerializer(String.serializer()),
                                        ac
                                )
                        // List element 27 passes ac as its previous value and sets 1 shl 27, which
                        // is 134217728.
                        seen0 = seen0 or 134217728
                    }
                    28 -> {
                        ad = composite.decodeIntElement(descriptor, 28)
                        seen0 = seen0 or 268435456
                    }
                    29 -> {
                        ae = composite.decodeIntElement(descriptor, 29)
                        seen0 = seen0 or 536870912
                    }
                    30 -> {
                        af = composite.decodeIntElement(descriptor, 30)
                        // 1 shl 30 is 1073741824, the largest positive single-bit Int.
                        seen0 = seen0 or 1073741824
                    }
                    31 -> {
                        ag = composite.decodeIntElement(descriptor, 31)
                        // Element 31 takes the sign bit, 1 shl 31, written in Kotlin as
                        // Int.MIN_VALUE; when all of 0 to 31 are present, seen0 ends as -1, as in
                        // the sequential branch.
                        seen0 = seen0 or Int.MIN_VALUE
                    }
                    32 -> {
                        ah = composite.decodeIntElement(descriptor, 32)
                        // From element 32 on, the flags move to seen1 at bit index minus 32, so 32
                        // gives 0x1 and 36 gives 0x10.
                        seen1 = seen1 or 0x1
                    }
                    33 -> {
                        ai = composite.decodeIntElement(descriptor, 33)
                        seen1 = seen1 or 0x2
                    }
                    34 -> {
                        aj =
                                composite.decodeSerializableElement(
                                        descriptor,
                                        34,
                                        CopyOnWriteListSerializer(String.serializer()),
                                        aj
                                )
                        // The list elements in this mask, 34, 35 and 38, pass their current value
                        // as the previous value, just like b.
                        seen1 = seen1 or 0x4
                    }
                    35 -> {
                        ak =
                                composite.decodeSerializableElement(
                                        descriptor,
                                        35,
                                        CopyOnWriteListSerializer(String.serializer()),
                                        ak
                                )
                        seen1 = seen1 or 0x8
                    }
                    36 -> {
                        al = composite.decodeIntElement(descriptor, 36)
                        seen1 = seen1 or 0x10
                    }
                    37 -> {
                        am = composite.decodeIntElement(descriptor, 37)
                        seen1 = seen1 or 0x20
                    }
                    38 -> {
                        an =
                                composite.decodeSerializableElement(
                                        descriptor,
                                        38,
                                        CopyOnWriteListSerializer(String.serializer()),
                                        an
                                )
                        seen1 = seen1 or 0x40
                    }
                    39 -> {
                        ao = composite.decodeIntElement(descriptor, 39)
                        // Element 39 sets 0x80, the top of the 8 bits seen1 uses, so when all of
                        // 32 to 39 are present, seen1 is 255.
                        seen1 = seen1 or 0x80
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure opened above for both branches before AdConfig is built.
        composite.endStructure(descriptor)
        // Both masks come before the field values, which follow in element order, so AdConfig can tell a
        // read value from one never present.
        return AdConfig(
                seen0,
                seen1,
                a,
                b,
                c,
                d,
                e,
                f,
                g,
                h,
                i,
                j,
                k,
                l,
                m,
                n,
                o,
                p,
                q,
                r,
                s,
                t,
                u,
                w,
                x,
                y,
                z,
                aa,
                ab,
                ac,
                ad,
                ae,
                af,
                ag,
                ah,
                ai,
                aj,
                ak,
                al,
                am,
                an,
                ao,
                null,
        )
    }

    /**
     * Writing is delegated to AdConfig's write$Self, which decides what each element emits;
     * beginStructure and endStructure bracket it.
     */
    override fun serialize(encoder: Encoder, value: AdConfig) {
        // Opens a structure with this descriptor, and write$Self writes into output rather than
        // into encoder directly.
        val output = encoder.beginStructure(descriptor)
        // The same descriptor instance is passed so that write$Self emits elements under the
        // indices and names declared above.
        AdConfig.`write$Self`(value, output, descriptor)
        // Must follow write$Self so the format can close the object.
        output.endStructure(descriptor)
    }
}
