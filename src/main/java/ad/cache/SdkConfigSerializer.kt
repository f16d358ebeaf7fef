/*
 * Reads and writes SdkConfig as a structure of 25 String elements named a to y, all declared
 * non-optional in the descriptor. Every element uses String.serializer(), so childSerializers
 * builds its array from one repeated entry. Decoding reads the strings into 25 locals, records
 * each read element as one bit of a mask, and passes the mask, the strings and a trailing null to
 * the SdkConfig constructor; encoding hands the element writes to SdkConfig's write$Self between
 * beginStructure and endStructure.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.SdkConfig

internal object SdkConfigSerializer : GeneratedSerializer<SdkConfig> {
    /**
     * Element names and their order define indices 0 to 24 used by deserialize; adding, removing
     * or reordering an element here must be mirrored in the decode branches, the mask values and
     * the constructor call.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "tech.jalvalor.core_sdk.core.i3",
        generatedSerializer = this,
        elementsCount = 25
    ).apply {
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
        addElement("u", false)
        addElement("v", false)
        addElement("w", false)
        addElement("x", false)
        addElement("y", false)
    }

    /**
     * The array size must equal elementsCount so that every index 0 to 24 has a serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = Array(25) { String.serializer() }

    override fun deserialize(decoder: Decoder): SdkConfig {
        val dec = decoder.beginStructure(descriptor)

        // All locals start as null; an element absent from the input stays null and its bit stays
        // clear in seen.
        var s0: String? = null
        var s1: String? = null
        var s2: String? = null
        var s3: String? = null
        var s4: String? = null
        var s5: String? = null
        var s6: String? = null
        var s7: String? = null
        var s8: String? = null
        var s9: String? = null
        var s10: String? = null
        var s11: String? = null
        var s12: String? = null
        var s13: String? = null
        var s14: String? = null
        var s15: String? = null
        var s16: String? = null
        var s17: String? = null
        var s18: String? = null
        var s19: String? = null
        var s20: String? = null
        var s21: String? = null
        var s22: String? = null
        var s23: String? = null
        var s24: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        // In sequential mode every element is read in order, so seen becomes 33554431, which is
        // 2^25 - 1 with bits 0 to 24 set.
        if (dec.decodeSequentially()) {
            s0 = dec.decodeStringElement(descriptor, 0)
            s1 = dec.decodeStringElement(descriptor, 1)
            s2 = dec.decodeStringElement(descriptor, 2)
            s3 = dec.decodeStringElement(descriptor, 3)
            s4 = dec.decodeStringElement(descriptor, 4)
            s5 = dec.decodeStringElement(descriptor, 5)
            s6 = dec.decodeStringElement(descriptor, 6)
            s7 = dec.decodeStringElement(descriptor, 7)
            s8 = dec.decodeStringElement(descriptor, 8)
            s9 = dec.decodeStringElement(descriptor, 9)
            s10 = dec.decodeStringElement(descriptor, 10)
            s11 = dec.decodeStringElement(descriptor, 11)
            s12 = dec.decodeStringElement(descriptor, 12)
            s13 = dec.decodeStringElement(descriptor, 13)
            s14 = dec.decodeStringElement(descriptor, 14)
            s15 = dec.decodeStringElement(descriptor, 15)
            s16 = dec.decodeStringElement(descriptor, 16)
            s17 = dec.decodeStringElement(descriptor, 17)
            s18 = dec.decodeStringElement(descriptor, 18)
            s19 = dec.decodeStringElement(descriptor, 19)
            s20 = dec.decodeStringElement(descriptor, 20)
            s21 = dec.decodeStringElement(descriptor, 21)
            s22 = dec.decodeStringElement(descriptor, 22)
            s23 = dec.decodeStringElement(descriptor, 23)
            s24 = dec.decodeStringElement(descriptor, 24)
            seen = 33554431
        } else {
            // Otherwise each decoded index i sets bit 1 shl i: index 10 adds 1024 and index 24
            // adds 16777216, and reading only elements 0 and 2 gives seen = 5. DECODE_DONE ends
            // the loop, and any index above 24 throws UnknownFieldException.
            while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Each element is a plain string read by its own index; if an index repeats,
                    // the later string overwrites the earlier one.
                    0 -> { s0 = dec.decodeStringElement(descriptor, 0); seen = seen or 1 }
                    1 -> { s1 = dec.decodeStringElement(descriptor, 1); seen = seen or 2 }
                    2 -> { s2 = dec.decodeStringElement(descriptor, 2); seen = seen or 4 }
                    3 -> { s3 = dec.decodeStringElement(descriptor, 3); seen = seen or 8 }
                    4 -> { s4 = dec.decodeStringElement(descriptor, 4); seen = seen or 16 }
                    5 -> { s5 = dec.decodeStringElement(descriptor, 5); seen = seen or 32 }
                    6 -> { s6 = dec.decodeStringElement(descriptor, 6); seen = seen or 64 }
                    7 -> { s7 = dec.decodeStringElement(descriptor, 7); seen = seen or 128 }
                    8 -> { s8 = dec.decodeStringElement(descriptor, 8); seen = seen or 256 }
                    9 -> { s9 = dec.decodeStringElement(descriptor, 9); seen = seen or 512 }
                    10 -> { s10 = dec.decodeStringElement(descriptor, 10); seen = seen or 1024 }
                    11 -> { s11 = dec.decodeStringElement(descriptor, 11); seen = seen or 2048 }
                    12 -> { s12 = dec.decodeStringElement(descriptor, 12); seen = seen or 4096 }
                    13 -> { s13 = dec.decodeStringElement(descriptor, 13); seen = seen or 8192 }
                    14 -> { s14 = dec.decodeStringElement(descriptor, 14); seen = seen or 16384 }
                    15 -> { s15 = dec.decodeStringElement(descriptor, 15); seen = seen or 32768 }
                    16 -> { s16 = dec.decodeStringElement(descriptor, 16); seen = seen or 65536 }
                    17 -> { s17 = dec.decodeStringElement(descriptor, 17); seen = seen or 131072 }
                    18 -> { s18 = dec.decodeStringElement(descriptor, 18); seen = seen or 262144 }
                    19 -> { s19 = dec.decodeStringElement(descriptor, 19); seen = seen or 524288 }
                    20 -> { s20 = dec.decodeStringElement(descriptor, 20); seen = seen or 1048576 }
                    21 -> { s21 = dec.decodeStringElement(descriptor, 21); seen = seen or 2097152 }
                    22 -> { s22 = dec.decodeStringElement(descriptor, 22); seen = seen or 4194304 }
                    23 -> { s23 = dec.decodeStringElement(descriptor, 23); seen = seen or 8388608 }
                    24 -> { s24 = dec.decodeStringElement(descriptor, 24); seen = seen or 16777216 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // If any decode step throws, this line is not reached and no SdkConfig is built.
        dec.endStructure(descriptor)
        // Argument order is the mask, then the 25 strings by index, then null for the final
        // parameter.
        return SdkConfig(
            seen,
            s0, s1, s2, s3, s4, s5, s6, s7, s8, s9,
            s10, s11, s12, s13, s14, s15, s16, s17, s18, s19,
            s20, s21, s22, s23, s24,
            null
        )
    }

    /**
     * Element writing is left entirely to SdkConfig.write$Self, which receives the open composite
     * encoder and this descriptor.
     */
    override fun serialize(encoder: Encoder, value: SdkConfig) {
        val enc = encoder.beginStructure(descriptor)

        SdkConfig.`write$Self`(value, enc, descriptor)

        enc.endStructure(descriptor)
    }
}
