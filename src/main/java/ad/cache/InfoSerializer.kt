/*
 * Converts Info to and from kotlinx.serialization formats as a structure of twenty String
 * elements. deserialize starts all twenty locals at null. It then fills them in one fixed sequence
 * when the decoder supports sequential decoding, or otherwise by looping on decodeElementIndex and
 * setting bit i of fieldMask for each index i it reads. After endStructure it passes the mask and
 * the twenty values, in index order, to the Info constructor. serialize leaves field writing to
 * Info.write$Self.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.Info

object InfoSerializer : GeneratedSerializer<Info> {
    /**
     * Every element is registered with isOptional false, unlike the elements of
     * CacheConfigSerializer, MetricsSerializer and TimedValueSerializer. Element i must line up
     * with local variable i and with slot i of childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.i2", this, 20).apply {
        addElement("a", false)
        addElement("b", false)
        addElement("c", false)
        addElement("d", false)
        addElement("e", false)
        addElement("f", false)
        addElement("g", false)
        addElement("h", false)
        addElement("i", false)
        addElement("j", false)
        addElement("k", false)
        addElement("l", false)
        addElement("m", false)
        addElement("n", false)
        addElement("o", false)
        addElement("p", false)
        addElement("q", false)
        addElement("r", false)
        addElement("s", false)
        addElement("t", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // All twenty slots share StringSerializer, matching the decodeStringElement call used for
        // every index.
        return Array<KSerializer<*>>(20) { StringSerializer }
    }

    override fun deserialize(decoder: Decoder): Info {
        val dec = decoder.beginStructure(descriptor)
        // Locals start at null, so an element the decoder never reports reaches the constructor as
        // null with its mask bit clear.
        var a: String? = null
        var b: String? = null
        var c: String? = null
        var d: String? = null
        var e: String? = null
        var f: String? = null
        var g: String? = null
        var h: String? = null
        var i: String? = null
        var j: String? = null
        var k: String? = null
        var l: String? = null
        var m: String? = null
        var n: String? = null
        var o: String? = null
        var p: String? = null
        var q: String? = null
        var r: String? = null
        var s: String? = null
        var t: String? = null
        // Bit i is set once element i has been decoded
        var fieldMask = 0

        // When decodeSequentially is true the decoder supplies every element in order. The twenty
        // reads then run without decodeElementIndex, and the mask is set to 1048575, which is 2^20
        // - 1, bits 0 to 19.
        if (dec.decodeSequentially()) {
            a = dec.decodeStringElement(descriptor, 0)
            b = dec.decodeStringElement(descriptor, 1)
            c = dec.decodeStringElement(descriptor, 2)
            d = dec.decodeStringElement(descriptor, 3)
            e = dec.decodeStringElement(descriptor, 4)
            f = dec.decodeStringElement(descriptor, 5)
            g = dec.decodeStringElement(descriptor, 6)
            h = dec.decodeStringElement(descriptor, 7)
            i = dec.decodeStringElement(descriptor, 8)
            j = dec.decodeStringElement(descriptor, 9)
            k = dec.decodeStringElement(descriptor, 10)
            l = dec.decodeStringElement(descriptor, 11)
            m = dec.decodeStringElement(descriptor, 12)
            n = dec.decodeStringElement(descriptor, 13)
            o = dec.decodeStringElement(descriptor, 14)
            p = dec.decodeStringElement(descriptor, 15)
            q = dec.decodeStringElement(descriptor, 16)
            r = dec.decodeStringElement(descriptor, 17)
            s = dec.decodeStringElement(descriptor, 18)
            t = dec.decodeStringElement(descriptor, 19)
            fieldMask = 1048575
        } else {
            // Reads until decodeElementIndex returns -1. Elements may arrive in any order, and a
            // repeated index replaces the earlier string while its bit stays set.
            var isEmpty = true
            while (isEmpty) {
                // Any index outside -1 and 0 to 19, including the library's unknown-name code,
                // throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    -1 -> isEmpty = false
                    // Each case sets the bit numbered by its index, so the constant doubles from
                    // case to case: index 0 gives 1, index 10 gives 1024 and index 19 gives
                    // 524288.
                    0 -> {
                        a = dec.decodeStringElement(descriptor, 0)
                        fieldMask = fieldMask or 1
                    }
                    1 -> {
                        b = dec.decodeStringElement(descriptor, 1)
                        fieldMask = fieldMask or 2
                    }
                    2 -> {
                        c = dec.decodeStringElement(descriptor, 2)
                        fieldMask = fieldMask or 4
                    }
                    3 -> {
                        d = dec.decodeStringElement(descriptor, 3)
                        fieldMask = fieldMask or 8
                    }
                    4 -> {
                        e = dec.decodeStringElement(descriptor, 4)
                        fieldMask = fieldMask or 16
                    }
                    5 -> {
                        f = dec.decodeStringElement(descriptor, 5)
                        fieldMask = fieldMask or 32
                    }
                    6 -> {
                        g = dec.decodeStringElement(descriptor, 6)
                        fieldMask = fieldMask or 64
                    }
                    7 -> {
                        h = dec.decodeStringElement(descriptor, 7)
                        fieldMask = fieldMask or 128
                    }
                    8 -> {
                        i = dec.decodeStringElement(descriptor, 8)
                        fieldMask = fieldMask or 256
                    }
                    9 -> {
                        j = dec.decodeStringElement(descriptor, 9)
                        fieldMask = fieldMask or 512
                    }
                    // Example: an input holding only elements 0, 10 and 19 ends with fieldMask 1 +
                    // 1024 + 524288 = 525313.
                    10 -> {
                        k = dec.decodeStringElement(descriptor, 10)
                        fieldMask = fieldMask or 1024
                    }
                    11 -> {
                        l = dec.decodeStringElement(descriptor, 11)
                        fieldMask = fieldMask or 2048
                    }
                    12 -> {
                        m = dec.decodeStringElement(descriptor, 12)
                        fieldMask = fieldMask or 4096
                    }
                    13 -> {
                        n = dec.decodeStringElement(descriptor, 13)
                        fieldMask = fieldMask or 8192
                    }
                    14 -> {
                        o = dec.decodeStringElement(descriptor, 14)
                        fieldMask = fieldMask or 16384
                    }
                    15 -> {
                        p = dec.decodeStringElement(descriptor, 15)
                        fieldMask = fieldMask or 32768
                    }
                    16 -> {
                        q = dec.decodeStringElement(descriptor, 16)
                        fieldMask = fieldMask or 65536
                    }
                    17 -> {
                        r = dec.decodeStringElement(descriptor, 17)
                        fieldMask = fieldMask or 131072
                    }
                    18 -> {
                        s = dec.decodeStringElement(descriptor, 18)
                        fieldMask = fieldMask or 262144
                    }
                    // Bit 19 is the highest in use; with bits 0 to 18 it makes up the 1048575 of
                    // the sequential path.
                    19 -> {
                        t = dec.decodeStringElement(descriptor, 19)
                        fieldMask = fieldMask or 524288
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Closes the structure before building Info; the mask goes first and the twenty values
        // follow in element-index order.
        dec.endStructure(descriptor)
        return Info(fieldMask, a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, null)
    }

    /**
     * Writing is delegated to Info.write$Self inside a begin and end pair on the same descriptor,
     * so what it emits has to fit these twenty indices.
     */
    override fun serialize(encoder: Encoder, value: Info) {
        val enc = encoder.beginStructure(descriptor)
        Info.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
