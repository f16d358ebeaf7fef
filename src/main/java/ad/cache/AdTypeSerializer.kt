/*
 * kotlinx.serialization serializer for AdType as fifteen optional elements a to o: six strings, two
 * ints, two longs, a double, three strings and an int. deserialize decodes them sequentially or by
 * index, records presence in a fifteen-bit mask and passes the mask and values to AdType's
 * constructor. serialize delegates to AdType's write$Self inside beginStructure and endStructure.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.AdType

object AdTypeSerializer : GeneratedSerializer<AdType> {
    /**
     * Position i here is the serializer for element i, so this list, the descriptor and the decode
     * branches must change together.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, IntSerializer, IntSerializer, LongSerializer, LongSerializer, DoubleSerializer, StringSerializer, StringSerializer, StringSerializer, IntSerializer)

    public override fun deserialize(decoder: Decoder): AdType {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // String elements start as null and numbers as zero, so an absent element reaches the
        // constructor as null or 0 with its mask bit clear.
        var fieldA: String? = null
        var fieldB: String? = null
        var fieldC: String? = null
        var fieldD: String? = null
        var fieldE: String? = null
        var fieldF: String? = null
        var fieldG = 0
        var fieldH = 0
        var fieldI = 0L
        var fieldJ = 0L
        var fieldK = 0.0
        var fieldL: String? = null
        var fieldM: String? = null
        var fieldN: String? = null
        var fieldO = 0
        // Bit mask of the fields that were present in the input
        var seen = 0
        // In sequential mode the decoder supplies every element in order, so no index loop is
        // needed.
        if (composite.decodeSequentially()) {
            fieldA = composite.decodeStringElement(desc, 0)
            fieldB = composite.decodeStringElement(desc, 1)
            fieldC = composite.decodeStringElement(desc, 2)
            fieldD = composite.decodeStringElement(desc, 3)
            fieldE = composite.decodeStringElement(desc, 4)
            fieldF = composite.decodeStringElement(desc, 5)
            // Elements 6 and 7 are ints, 8 and 9 longs, and 10 the only double; each decode call
            // must use the type childSerializers lists at that index.
            fieldG = composite.decodeIntElement(desc, 6)
            fieldH = composite.decodeIntElement(desc, 7)
            fieldI = composite.decodeLongElement(desc, 8)
            fieldJ = composite.decodeLongElement(desc, 9)
            fieldK = composite.decodeDoubleElement(desc, 10)
            fieldL = composite.decodeStringElement(desc, 11)
            fieldM = composite.decodeStringElement(desc, 12)
            fieldN = composite.decodeStringElement(desc, 13)
            fieldO = composite.decodeIntElement(desc, 14)
            // 32767 is 0x7FFF, all fifteen bits, one per element.
            seen = 32767
        } else {
            var loop = true
            while (loop) {
                // Elements may arrive in any order or be missing; indices outside 0 to 14 throw
                // UnknownFieldException.
                val index = composite.decodeElementIndex(desc)
                when (index) {
                    -1 -> loop = false
                    0 -> {
                        fieldA = composite.decodeStringElement(desc, 0)
                        // Bit n of seen matches element index n; for example, input holding only a
                        // and k ends with seen = 0x401.
                        seen = seen or 0x1
                    }
                    1 -> {
                        fieldB = composite.decodeStringElement(desc, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        fieldC = composite.decodeStringElement(desc, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        fieldD = composite.decodeStringElement(desc, 3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        fieldE = composite.decodeStringElement(desc, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        fieldF = composite.decodeStringElement(desc, 5)
                        seen = seen or 0x20
                    }
                    6 -> {
                        fieldG = composite.decodeIntElement(desc, 6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        fieldH = composite.decodeIntElement(desc, 7)
                        seen = seen or 0x80
                    }
                    8 -> {
                        fieldI = composite.decodeLongElement(desc, 8)
                        seen = seen or 0x100
                    }
                    9 -> {
                        fieldJ = composite.decodeLongElement(desc, 9)
                        seen = seen or 0x200
                    }
                    10 -> {
                        fieldK = composite.decodeDoubleElement(desc, 10)
                        seen = seen or 0x400
                    }
                    11 -> {
                        fieldL = composite.decodeStringElement(desc, 11)
                        seen = seen or 0x800
                    }
                    12 -> {
                        fieldM = composite.decodeStringElement(desc, 12)
                        seen = seen or 0x1000
                    }
                    13 -> {
                        fieldN = composite.decodeStringElement(desc, 13)
                        seen = seen or 0x2000
                    }
                    14 -> {
                        fieldO = composite.decodeIntElement(desc, 14)
                        seen = seen or 0x4000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure only after all elements are read; skipping it would leave the
        // decoder mid-structure.
        composite.endStructure(desc)
        // The mask goes first, and the trailing null fills the constructor's last parameter.
        return AdType(seen, fieldA, fieldB, fieldC, fieldD, fieldE, fieldF, fieldG, fieldH, fieldI, fieldJ, fieldK, fieldL, fieldM, fieldN, fieldO, null)
    }

    /**
     * write$Self produces the output; beginStructure and endStructure must bracket it or the
     * encoder's structure is left open.
     */
    public override fun serialize(encoder: Encoder, value: AdType) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        AdType.`write$Self`(value, composite, desc)
        composite.endStructure(desc)
    }

    /**
     * The serial name and element names a to o are what formats such as JSON read and write, so
     * renaming them changes the encoded form; true marks each one optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.h4", this, 15).apply {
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
    }
}
