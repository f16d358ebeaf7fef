/*
 * Serializes CoreSettings by hand in the shape of plugin-generated code: a structure of 32
 * required elements named "0" to "31", where element 1 is a list of SettingsEntry handled by
 * SettingsEntrySerializer and every other element is a string. The descriptor built in init and
 * the array from childSerializers must agree index for index, because the descriptor takes its
 * element descriptors from that array. deserialize fills 32 nullable locals and a bitmask of the
 * indices it read, then passes them to the CoreSettings constructor. serialize opens a structure
 * and leaves element writing to CoreSettings.write$Self. The suppressions let the file compile
 * references the compiler would otherwise report as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.CoreSettings
import tech.jalvalor.core_sdk.core.SettingsEntry

/**
 * A singleton, so one descriptor instance serves every encode and decode of CoreSettings. It
 * implements GeneratedSerializer so the descriptor can call back into childSerializers.
 */
@OptIn(InternalSerializationApi::class)
object CoreSettingsSerializer : GeneratedSerializer<CoreSettings> {
    /**
     * Assigned once in init and declared without an initializer, so the descriptor can be built
     * with a reference to this object.
     */
    override val descriptor: SerialDescriptor

    init {
        // Passing this lets the descriptor fetch child serializers lazily, after init has
        // finished. 32 is the element count; it must equal the number of addElement calls below
        // and the sizes used in childSerializers.
        val serialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.o1", this, 32)
        // Element names are decimal indices, so a named format such as JSON uses keys "0" to "31",
        // and renaming one changes the key on the wire. false marks every element as not optional.
        serialDescriptor.addElement("0", false)
        serialDescriptor.addElement("1", false)
        serialDescriptor.addElement("2", false)
        serialDescriptor.addElement("3", false)
        serialDescriptor.addElement("4", false)
        serialDescriptor.addElement("5", false)
        serialDescriptor.addElement("6", false)
        serialDescriptor.addElement("7", false)
        serialDescriptor.addElement("8", false)
        serialDescriptor.addElement("9", false)
        serialDescriptor.addElement("10", false)
        serialDescriptor.addElement("11", false)
        serialDescriptor.addElement("12", false)
        serialDescriptor.addElement("13", false)
        serialDescriptor.addElement("14", false)
        serialDescriptor.addElement("15", false)
        serialDescriptor.addElement("16", false)
        serialDescriptor.addElement("17", false)
        serialDescriptor.addElement("18", false)
        serialDescriptor.addElement("19", false)
        serialDescriptor.addElement("20", false)
        serialDescriptor.addElement("21", false)
        serialDescriptor.addElement("22", false)
        serialDescriptor.addElement("23", false)
        serialDescriptor.addElement("24", false)
        serialDescriptor.addElement("25", false)
        serialDescriptor.addElement("26", false)
        serialDescriptor.addElement("27", false)
        serialDescriptor.addElement("28", false)
        serialDescriptor.addElement("29", false)
        serialDescriptor.addElement("30", false)
        serialDescriptor.addElement("31", false)
        this.descriptor = serialDescriptor
    }

    /**
     * Returns one serializer per element index, in descriptor order: index 1 gets the list
     * serializer and every other index gets the shared String serializer. Reordering these entries
     * without changing the descriptor would give elements the wrong element descriptors.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val entriesSerializer = ListSerializer(SettingsEntrySerializer)
        // Built as a nullable array and cast at the end; the cast holds because all 32 slots are
        // filled below.
        val serializers = arrayOfNulls<KSerializer<*>>(32)
        val stringSerializer = String.serializer()
        serializers[0] = stringSerializer
        // Must describe the same list type that both decode paths read with
        // ListSerializer(SettingsEntrySerializer), or the descriptor and the actual decoding would
        // disagree.
        serializers[1] = entriesSerializer
        serializers[2] = stringSerializer
        serializers[3] = stringSerializer
        serializers[4] = stringSerializer
        serializers[5] = stringSerializer
        serializers[6] = stringSerializer
        serializers[7] = stringSerializer
        serializers[8] = stringSerializer
        serializers[9] = stringSerializer
        serializers[10] = stringSerializer
        serializers[11] = stringSerializer
        serializers[12] = stringSerializer
        serializers[13] = stringSerializer
        serializers[14] = stringSerializer
        serializers[15] = stringSerializer
        serializers[16] = stringSerializer
        serializers[17] = stringSerializer
        serializers[18] = stringSerializer
        serializers[19] = stringSerializer
        serializers[20] = stringSerializer
        serializers[21] = stringSerializer
        serializers[22] = stringSerializer
        serializers[23] = stringSerializer
        serializers[24] = stringSerializer
        serializers[25] = stringSerializer
        serializers[26] = stringSerializer
        serializers[27] = stringSerializer
        serializers[28] = stringSerializer
        serializers[29] = stringSerializer
        serializers[30] = stringSerializer
        serializers[31] = stringSerializer
        @Suppress("UNCHECKED_CAST")
        return serializers as Array<KSerializer<*>>
    }

    /**
     * Supports both CompositeDecoder styles. In the sequential style, the format promises every
     * element in index order. In the indexed style, the format reports which element comes next.
     * Each element read is stored in its local and recorded in seen.
     */
    override fun deserialize(decoder: Decoder): CoreSettings {
        // Null until read; an element missing from indexed input stays null, and its bit in seen
        // stays clear.
        var element0: String? = null
        var element1: List<SettingsEntry>? = null
        var element2: String? = null
        var element3: String? = null
        var element4: String? = null
        var element5: String? = null
        var element6: String? = null
        var element7: String? = null
        var element8: String? = null
        var element9: String? = null
        var element10: String? = null
        var element11: String? = null
        var element12: String? = null
        var element13: String? = null
        var element14: String? = null
        var element15: String? = null
        var element16: String? = null
        var element17: String? = null
        var element18: String? = null
        var element19: String? = null
        var element20: String? = null
        var element21: String? = null
        var element22: String? = null
        var element23: String? = null
        var element24: String? = null
        var element25: String? = null
        var element26: String? = null
        var element27: String? = null
        var element28: String? = null
        var element29: String? = null
        var element30: String? = null
        var element31: String? = null
        // Read once, so the same descriptor goes to beginStructure, every element read and
        // endStructure.
        val serialDescriptor = this.descriptor
        val input = decoder.beginStructure(serialDescriptor)
        var reading: Boolean
        // Bit i of seen marks element i as read.
        var seen: Int
        // Sequential mode reads all 32 elements in order without index lookups, and passes null as
        // the previous list value because nothing has been read yet.
        if (input.decodeSequentially()) {
            element0 = input.decodeStringElement(serialDescriptor, 0)
            element1 = input.decodeSerializableElement(serialDescriptor, 1, ListSerializer(SettingsEntrySerializer), null)
            element2 = input.decodeStringElement(serialDescriptor, 2)
            element3 = input.decodeStringElement(serialDescriptor, 3)
            element4 = input.decodeStringElement(serialDescriptor, 4)
            element5 = input.decodeStringElement(serialDescriptor, 5)
            element6 = input.decodeStringElement(serialDescriptor, 6)
            element7 = input.decodeStringElement(serialDescriptor, 7)
            element8 = input.decodeStringElement(serialDescriptor, 8)
            element9 = input.decodeStringElement(serialDescriptor, 9)
            element10 = input.decodeStringElement(serialDescriptor, 10)
            element11 = input.decodeStringElement(serialDescriptor, 11)
            element12 = input.decodeStringElement(serialDescriptor, 12)
            element13 = input.decodeStringElement(serialDescriptor, 13)
            element14 = input.decodeStringElement(serialDescriptor, 14)
            element15 = input.decodeStringElement(serialDescriptor, 15)
            element16 = input.decodeStringElement(serialDescriptor, 16)
            element17 = input.decodeStringElement(serialDescriptor, 17)
            element18 = input.decodeStringElement(serialDescriptor, 18)
            element19 = input.decodeStringElement(serialDescriptor, 19)
            element20 = input.decodeStringElement(serialDescriptor, 20)
            element21 = input.decodeStringElement(serialDescriptor, 21)
            element22 = input.decodeStringElement(serialDescriptor, 22)
            element23 = input.decodeStringElement(serialDescriptor, 23)
            element24 = input.decodeStringElement(serialDescriptor, 24)
            element25 = input.decodeStringElement(serialDescriptor, 25)
            element26 = input.decodeStringElement(serialDescriptor, 26)
            element27 = input.decodeStringElement(serialDescriptor, 27)
            element28 = input.decodeStringElement(serialDescriptor, 28)
            element29 = input.decodeStringElement(serialDescriptor, 29)
            element30 = input.decodeStringElement(serialDescriptor, 30)
            element31 = input.decodeStringElement(serialDescriptor, 31)
            // -1 has all 32 bits set, which records that every element was read.
            seen = -1
        } else {
            reading = true
            // Indexed mode starts with no bits set and loops until the decoder signals that the
            // structure is done.
            seen = 0
            while (reading) {
                // decodeElementIndex names the next element. -1 is the decoder's done signal, and
                // any index outside 0 to 31, including the unknown-name code -3, reaches the else
                // branch.
                val index = input.decodeElementIndex(serialDescriptor)
                when (index) {
                    -1 -> {
                        reading = false
                    }
                    0 -> {
                        element0 = input.decodeStringElement(serialDescriptor, 0)
                        // Element i sets bit i: index 0 sets 1 and index 2 sets 4, so reading only
                        // 0 and 2 leaves seen at 5. A repeated index reads the value again and
                        // leaves the mask unchanged.
                        seen = seen or 1
                    }
                    1 -> {
                        // The current list is passed as previousValue, which a format may use when
                        // this element appears more than once.
                        element1 = input.decodeSerializableElement(serialDescriptor, 1, ListSerializer(SettingsEntrySerializer),
                            element1)
                        seen = seen or 2
                    }
                    2 -> {
                        element2 = input.decodeStringElement(serialDescriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        element3 = input.decodeStringElement(serialDescriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        element4 = input.decodeStringElement(serialDescriptor, 4)
                        seen = seen or 16
                    }
                    5 -> {
                        element5 = input.decodeStringElement(serialDescriptor, 5)
                        seen = seen or 32
                    }
                    6 -> {
                        element6 = input.decodeStringElement(serialDescriptor, 6)
                        seen = seen or 64
                    }
                    7 -> {
                        element7 = input.decodeStringElement(serialDescriptor, 7)
                        seen = seen or 128
                    }
                    8 -> {
                        element8 = input.decodeStringElement(serialDescriptor, 8)
                        seen = seen or 256
                    }
                    9 -> {
                        element9 = input.decodeStringElement(serialDescriptor, 9)
                        seen = seen or 512
                    }
                    10 -> {
                        element10 = input.decodeStringElement(serialDescriptor, 10)
                        seen = seen or 1024
                    }
                    11 -> {
                        element11 = input.decodeStringElement(serialDescriptor, 11)
                        seen = seen or 2048
                    }
                    12 -> {
                        element12 = input.decodeStringElement(serialDescriptor, 12)
                        seen = seen or 4096
                    }
                    13 -> {
                        element13 = input.decodeStringElement(serialDescriptor, 13)
                        seen = seen or 8192
                    }
                    14 -> {
                        element14 = input.decodeStringElement(serialDescriptor, 14)
                        seen = seen or 16384
                    }
                    15 -> {
                        element15 = input.decodeStringElement(serialDescriptor, 15)
                        seen = seen or 32768
                    }
                    16 -> {
                        element16 = input.decodeStringElement(serialDescriptor, 16)
                        seen = seen or 65536
                    }
                    17 -> {
                        element17 = input.decodeStringElement(serialDescriptor, 17)
                        seen = seen or 131072
                    }
                    18 -> {
                        element18 = input.decodeStringElement(serialDescriptor, 18)
                        seen = seen or 262144
                    }
                    19 -> {
                        element19 = input.decodeStringElement(serialDescriptor, 19)
                        seen = seen or 524288
                    }
                    20 -> {
                        element20 = input.decodeStringElement(serialDescriptor, 20)
                        seen = seen or 1048576
                    }
                    21 -> {
                        element21 = input.decodeStringElement(serialDescriptor, 21)
                        seen = seen or 2097152
                    }
                    22 -> {
                        element22 = input.decodeStringElement(serialDescriptor, 22)
                        seen = seen or 4194304
                    }
                    23 -> {
                        element23 = input.decodeStringElement(serialDescriptor, 23)
                        seen = seen or 8388608
                    }
                    24 -> {
                        element24 = input.decodeStringElement(serialDescriptor, 24)
                        seen = seen or 16777216
                    }
                    25 -> {
                        element25 = input.decodeStringElement(serialDescriptor, 25)
                        seen = seen or 33554432
                    }
                    26 -> {
                        element26 = input.decodeStringElement(serialDescriptor, 26)
                        seen = seen or 67108864
                    }
                    27 -> {
                        element27 = input.decodeStringElement(serialDescriptor, 27)
                        seen = seen or 134217728
                    }
                    28 -> {
                        element28 = input.decodeStringElement(serialDescriptor, 28)
                        seen = seen or 268435456
                    }
                    29 -> {
                        element29 = input.decodeStringElement(serialDescriptor, 29)
                        seen = seen or 536870912
                    }
                    30 -> {
                        element30 = input.decodeStringElement(serialDescriptor, 30)
                        seen = seen or 1073741824
                    }
                    31 -> {
                        element31 = input.decodeStringElement(serialDescriptor, 31)
                        // Bit 31 is the sign bit, so 1 shl 31 equals Int.MIN_VALUE; reading 0, 2
                        // and 31 gives seen = -2147483643.
                        seen = seen or Int.MIN_VALUE
                    }
                    else -> {
                        // Any index this when does not handle aborts decoding, so unexpected keys
                        // fail and are not skipped.
                        throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Must follow the last read, in both modes, so the decoder can close the structure, for
        // example by consuming a closing brace.
        input.endStructure(serialDescriptor)
        // Arguments go in this order: the mask, then 0, then elements 0 to 31 by index, then null.
        // Adding or moving an element means changing this call, the descriptor, childSerializers
        // and both decode paths together.
        return CoreSettings(seen, 0, element0, element1, element2, element3, element4, element5, element6, element7,
            element8, element9, element10, element11, element12, element13, element14, element15, element16,
            element17, element18, element19, element20, element21, element22, element23, element24, element25,
            element26, element27, element28, element29, element30, element31, null)
    }

    /**
     * All writing happens inside one structure opened and closed with the same descriptor;
     * write$Self decides which elements are written.
     */
    override fun serialize(encoder: Encoder, value: CoreSettings) {
        val serialDescriptor = this.descriptor
        val output = encoder.beginStructure(serialDescriptor)
        CoreSettings.`write$Self`(value, output, serialDescriptor)
        output.endStructure(serialDescriptor)
    }

    /**
     * Returns the interface default; CoreSettings takes no type arguments, as
     * GeneratedSerializer<CoreSettings> shows.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
