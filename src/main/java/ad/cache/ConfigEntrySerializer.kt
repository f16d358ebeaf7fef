/*
 * Converts ConfigEntry to and from any kotlinx.serialization format using the plugin-style
 * serializer contract. The descriptor declares eight optional elements under short serial names,
 * and childSerializers gives each element's type in the same index order. deserialize reads the
 * elements either in fixed order or by index, setting one bit per element it finds. It then passes
 * that bitmask to the ConfigEntry constructor so the constructor knows which fields were actually
 * read. serialize opens the structure and hands the field writing to ConfigEntry's write$Self.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import tech.jalvalor.core_sdk.core.ConfigEntry

@OptIn(InternalSerializationApi::class)
object ConfigEntrySerializer : GeneratedSerializer<ConfigEntry> {

    /**
     * Passing true marks every element optional, so input may leave any of them out. Element index
     * 0..7 here must match the order in childSerializers and the indices used in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.h6", this, 8).apply {
        addElement("a", true)
        addElement("d", true)
        addElement("e", true)
        addElement("f", true)
        addElement("g", true)
        addElement("i", true)
        addElement("j", true)
        addElement("k", true)
    }

    /**
     * Types by index: a String, d Long, e Double, f Long, g Double, i Double, j String, k Double.
     * Reordering this list without changing the descriptor would decode values with the wrong
     * types.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Long.serializer(),
        Double.serializer(),
        Long.serializer(),
        Double.serializer(),
        Double.serializer(),
        String.serializer(),
        Double.serializer(),
    )

    override fun deserialize(decoder: Decoder): ConfigEntry {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var mask = 0
        var aValue: String? = null
        var jValue: String? = null
        var dValue = 0L
        var eValue = 0.0
        var gValue = 0.0
        var fValue = 0L
        var iValue = 0.0
        var kValue = 0.0
        // Formats that guarantee every element in declared order return true here. That lets all
        // eight elements be read directly without asking for indices.
        if (input.decodeSequentially()) {
            aValue = input.decodeStringElement(desc, 0)
            dValue = input.decodeLongElement(desc, 1)
            eValue = input.decodeDoubleElement(desc, 2)
            fValue = input.decodeLongElement(desc, 3)
            gValue = input.decodeDoubleElement(desc, 4)
            iValue = input.decodeDoubleElement(desc, 5)
            jValue = input.decodeStringElement(desc, 6)
            kValue = input.decodeDoubleElement(desc, 7)
            // 255 is binary 11111111, one bit for each of the eight elements, so every field
            // counts as present.
            mask = 255
        } else {
            var decoding = true
            while (decoding) {
                // Returns -1 once the structure has no more elements, which ends the loop. Any
                // index outside 0..7 throws UnknownFieldException.
                val index = input.decodeElementIndex(desc)
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        aValue = input.decodeStringElement(desc, 0)
                        // Element n sets bit 2^n. For example, input holding only a and e leaves
                        // mask as 1 | 4 = 5.
                        mask = mask or 1
                    }
                    1 -> {
                        dValue = input.decodeLongElement(desc, 1)
                        mask = mask or 2
                    }
                    2 -> {
                        eValue = input.decodeDoubleElement(desc, 2)
                        mask = mask or 4
                    }
                    3 -> {
                        fValue = input.decodeLongElement(desc, 3)
                        mask = mask or 8
                    }
                    4 -> {
                        gValue = input.decodeDoubleElement(desc, 4)
                        mask = mask or 16
                    }
                    5 -> {
                        iValue = input.decodeDoubleElement(desc, 5)
                        mask = mask or 32
                    }
                    6 -> {
                        jValue = input.decodeStringElement(desc, 6)
                        mask = mask or 64
                    }
                    7 -> {
                        kValue = input.decodeDoubleElement(desc, 7)
                        mask = mask or 128
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Must come after all element reads so the decoder can finish and check the structure.
        input.endStructure(desc)
        // Fields that never arrived keep their starting values here: null for the two strings and
        // 0 or 0.0 for the numbers.
        return ConfigEntry(mask, aValue, dValue, eValue, fValue, gValue, iValue, jValue, kValue, null)
    }

    override fun serialize(encoder: Encoder, value: ConfigEntry) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // write$Self decides per field what to emit. This method only wraps it in the structure's
        // begin and end calls.
        ConfigEntry.`write$Self`(value, output, desc)
        output.endStructure(desc)
    }
}
