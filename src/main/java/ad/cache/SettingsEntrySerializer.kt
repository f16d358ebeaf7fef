// The plugin-generated descriptor and list serializer are published internals of kotlinx.serialization.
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
import tech.jalvalor.core_sdk.core.SettingsEntry
import tech.jalvalor.core_sdk.core.TaggedList

/**
 * Opts into InternalSerializationApi, which guards the internal GeneratedSerializer and
 * PluginGeneratedSerialDescriptor types this object builds on. The object handles SettingsEntry as
 * 66 elements: 65 strings and one List<TaggedList> at index 10.
 */
@OptIn(InternalSerializationApi::class)
object SettingsEntrySerializer : GeneratedSerializer<SettingsEntry> {
    /**
     * The order of the addElement calls fixes each element's index, and the string passed in is
     * only its serial name. Some numbers are skipped in the names, so index and name drift apart:
     * index 0 is "1", index 22 is "25", and index 65 is "70".
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.o2", this, 66).apply {
            // Index 0 has serial name "1". From index 1 to 21 the name is the index plus 2, so
            // index 5 is "7".
            addElement("1", isOptional = false)
            addElement("3", isOptional = false)
            addElement("4", isOptional = false)
            addElement("5", isOptional = false)
            addElement("6", isOptional = false)
            addElement("7", isOptional = false)
            addElement("8", isOptional = false)
            addElement("9", isOptional = false)
            addElement("10", isOptional = false)
            addElement("11", isOptional = false)
            // Index 10, serial name "12", is the only element that is not a string. It is matched
            // by the list serializer in childSerializers and in both decode paths of deserialize.
            addElement("12", isOptional = false)
            addElement("13", isOptional = false)
            addElement("14", isOptional = false)
            addElement("15", isOptional = false)
            addElement("16", isOptional = false)
            addElement("17", isOptional = false)
            addElement("18", isOptional = false)
            addElement("19", isOptional = false)
            addElement("20", isOptional = false)
            addElement("21", isOptional = false)
            addElement("22", isOptional = false)
            addElement("23", isOptional = false)
            // Index 22 takes the name "25", so from here to index 60 the name is the index plus 3;
            // index 40, for example, is "43".
            addElement("25", isOptional = false)
            addElement("26", isOptional = false)
            addElement("27", isOptional = false)
            addElement("28", isOptional = false)
            addElement("29", isOptional = false)
            addElement("30", isOptional = false)
            addElement("31", isOptional = false)
            addElement("32", isOptional = false)
            addElement("33", isOptional = false)
            addElement("34", isOptional = false)
            addElement("35", isOptional = false)
            addElement("36", isOptional = false)
            addElement("37", isOptional = false)
            addElement("38", isOptional = false)
            addElement("39", isOptional = false)
            addElement("40", isOptional = false)
            addElement("41", isOptional = false)
            addElement("42", isOptional = false)
            addElement("43", isOptional = false)
            addElement("44", isOptional = false)
            addElement("45", isOptional = false)
            addElement("46", isOptional = false)
            addElement("47", isOptional = false)
            addElement("48", isOptional = false)
            addElement("49", isOptional = false)
            addElement("50", isOptional = false)
            addElement("51", isOptional = false)
            addElement("52", isOptional = false)
            addElement("53", isOptional = false)
            addElement("54", isOptional = false)
            addElement("55", isOptional = false)
            addElement("56", isOptional = false)
            addElement("57", isOptional = false)
            addElement("58", isOptional = false)
            addElement("59", isOptional = false)
            addElement("60", isOptional = false)
            addElement("61", isOptional = false)
            addElement("62", isOptional = false)
            addElement("63", isOptional = false)
            // Index 61 is "65", and the name stays the index plus 4 through index 62 ("66").
            addElement("65", isOptional = false)
            addElement("66", isOptional = false)
            // Index 63 is "68", and the last three names run at the index plus 5, ending with
            // index 65 as "70".
            addElement("68", isOptional = false)
            addElement("69", isOptional = false)
            // This is the last element, index 65. Adding an element after it means raising the
            // count above, the childSerializers array size, the deserialize locals and cases, and
            // the flags2 bits together.
            addElement("70", isOptional = false)
        }

    /**
     * Gives the element types by index, in descriptor order. They must stay in step with the
     * decode calls in deserialize, which read strings everywhere except index 10.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Fills all 66 slots with the String serializer first, then overrides the one exception.
        return Array<KSerializer<*>>(66) { String.serializer() }.apply {
            // Index 10 (serial name "12") holds a List<TaggedList>, and each item goes through
            // TaggedListSerializer.
            this[10] = ListSerializer(TaggedListSerializer)
        }
    }

    /**
     * Decodes either in one fixed-order pass or by asking the decoder for indices one at a time.
     * Both paths end with endStructure and hand the presence bits to the SettingsEntry constructor.
     */
    override fun deserialize(decoder: Decoder): SettingsEntry {
        // There is one nullable local per element index. Each stays null until its element is
        // read, so an unread element reaches the constructor as null with its presence bit clear.
        var field0: String? = null
        var field1: String? = null
        var field2: String? = null
        var field3: String? = null
        var field4: String? = null
        var field5: String? = null
        var field6: String? = null
        var field7: String? = null
        var field8: String? = null
        var field9: String? = null
        // field10 is the list slot, typed to match element 10 rather than String like the other 65
        // locals.
        var field10: List<TaggedList>? = null
        var field11: String? = null
        var field12: String? = null
        var field13: String? = null
        var field14: String? = null
        var field15: String? = null
        var field16: String? = null
        var field17: String? = null
        var field18: String? = null
        var field19: String? = null
        var field20: String? = null
        var field21: String? = null
        var field22: String? = null
        var field23: String? = null
        var field24: String? = null
        var field25: String? = null
        var field26: String? = null
        var field27: String? = null
        var field28: String? = null
        var field29: String? = null
        var field30: String? = null
        var field31: String? = null
        var field32: String? = null
        var field33: String? = null
        var field34: String? = null
        var field35: String? = null
        var field36: String? = null
        var field37: String? = null
        var field38: String? = null
        var field39: String? = null
        var field40: String? = null
        var field41: String? = null
        var field42: String? = null
        var field43: String? = null
        var field44: String? = null
        var field45: String? = null
        var field46: String? = null
        var field47: String? = null
        var field48: String? = null
        var field49: String? = null
        var field50: String? = null
        var field51: String? = null
        var field52: String? = null
        var field53: String? = null
        var field54: String? = null
        var field55: String? = null
        var field56: String? = null
        var field57: String? = null
        var field58: String? = null
        var field59: String? = null
        var field60: String? = null
        var field61: String? = null
        var field62: String? = null
        var field63: String? = null
        var field64: String? = null
        var field65: String? = null
        // These are presence bitmasks. Bit i of flags0 marks index i for indices 0 to 31, bit i-32
        // of flags1 marks 32 to 63, and bit i-64 of flags2 marks 64 and 65. For example, index 40
        // sets flags1 bit 8, which is value 256.
        var flags0 = 0
        var flags1 = 0
        var flags2 = 0
        // Opens the structure for this descriptor. The returned composite decoder does every
        // element read and is closed by the endStructure call after both paths.
        val composite = decoder.beginStructure(descriptor)
        // A true result means the format delivers every element in descriptor order. Each index is
        // then read directly, with no decodeElementIndex query and no unknown-index check.
        if (composite.decodeSequentially()) {
            // These calls must run from index 0 to 65 with no gaps or reordering, since in this
            // path the decoder hands out elements strictly in that order.
            field0 = composite.decodeStringElement(descriptor, 0)
            field1 = composite.decodeStringElement(descriptor, 1)
            field2 = composite.decodeStringElement(descriptor, 2)
            field3 = composite.decodeStringElement(descriptor, 3)
            field4 = composite.decodeStringElement(descriptor, 4)
            field5 = composite.decodeStringElement(descriptor, 5)
            field6 = composite.decodeStringElement(descriptor, 6)
            field7 = composite.decodeStringElement(descriptor, 7)
            field8 = composite.decodeStringElement(descriptor, 8)
            field9 = composite.decodeStringElement(descriptor, 9)
            // No previous value is passed here, because each element is read exactly once in this
            // path.
            field10 =
                composite.decodeSerializableElement(descriptor, 10, ListSerializer(TaggedListSerializer))
            field11 = composite.decodeStringElement(descriptor, 11)
            field12 = composite.decodeStringElement(descriptor, 12)
            field13 = composite.decodeStringElement(descriptor, 13)
            field14 = composite.decodeStringElement(descriptor, 14)
            field15 = composite.decodeStringElement(descriptor, 15)
            field16 = composite.decodeStringElement(descriptor, 16)
            field17 = composite.decodeStringElement(descriptor, 17)
            field18 = composite.decodeStringElement(descriptor, 18)
            field19 = composite.decodeStringElement(descriptor, 19)
            field20 = composite.decodeStringElement(descriptor, 20)
            field21 = composite.decodeStringElement(descriptor, 21)
            field22 = composite.decodeStringElement(descriptor, 22)
            field23 = composite.decodeStringElement(descriptor, 23)
            field24 = composite.decodeStringElement(descriptor, 24)
            field25 = composite.decodeStringElement(descriptor, 25)
            field26 = composite.decodeStringElement(descriptor, 26)
            field27 = composite.decodeStringElement(descriptor, 27)
            field28 = composite.decodeStringElement(descriptor, 28)
            field29 = composite.decodeStringElement(descriptor, 29)
            field30 = composite.decodeStringElement(descriptor, 30)
            field31 = composite.decodeStringElement(descriptor, 31)
            field32 = composite.decodeStringElement(descriptor, 32)
            field33 = composite.decodeStringElement(descriptor, 33)
            field34 = composite.decodeStringElement(descriptor, 34)
            field35 = composite.decodeStringElement(descriptor, 35)
            field36 = composite.decodeStringElement(descriptor, 36)
            field37 = composite.decodeStringElement(descriptor, 37)
            field38 = composite.decodeStringElement(descriptor, 38)
            field39 = composite.decodeStringElement(descriptor, 39)
            field40 = composite.decodeStringElement(descriptor, 40)
            field41 = composite.decodeStringElement(descriptor, 41)
            field42 = composite.decodeStringElement(descriptor, 42)
            field43 = composite.decodeStringElement(descriptor, 43)
            field44 = composite.decodeStringElement(descriptor, 44)
            field45 = composite.decodeStringElement(descriptor, 45)
            field46 = composite.decodeStringElement(descriptor, 46)
            field47 = composite.decodeStringElement(descriptor, 47)
            field48 = composite.decodeStringElement(descriptor, 48)
            field49 = composite.decodeStringElement(descriptor, 49)
            field50 = composite.decodeStringElement(descriptor, 50)
            field51 = composite.decodeStringElement(descriptor, 51)
            field52 = composite.decodeStringElement(descriptor, 52)
            field53 = composite.decodeStringElement(descriptor, 53)
            field54 = composite.decodeStringElement(descriptor, 54)
            field55 = composite.decodeStringElement(descriptor, 55)
            field56 = composite.decodeStringElement(descriptor, 56)
            field57 = composite.decodeStringElement(descriptor, 57)
            field58 = composite.decodeStringElement(descriptor, 58)
            field59 = composite.decodeStringElement(descriptor, 59)
            field60 = composite.decodeStringElement(descriptor, 60)
            field61 = composite.decodeStringElement(descriptor, 61)
            field62 = composite.decodeStringElement(descriptor, 62)
            field63 = composite.decodeStringElement(descriptor, 63)
            field64 = composite.decodeStringElement(descriptor, 64)
            // Index 65 is the final read. After it this path assumes the structure holds nothing
            // more.
            field65 = composite.decodeStringElement(descriptor, 65)
            // All 66 elements were read, so every presence bit is set. -1 sets all 32 bits of
            // flags0 and flags1, and 3 sets bits 0 and 1 of flags2 for indices 64 and 65.
            flags0 = -1
            flags1 = -1
            flags2 = 3
        } else {
            // Loops until the decoder reports that no elements remain. Elements may come in any
            // order here, and an absent element simply never shows up, leaving its local null and
            // its bit clear.
            var running = true
            while (running) {
                // -1 is the decoder's end-of-structure signal, and a value from 0 to 65 is an
                // element index from the descriptor.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    -1 -> running = false
                    // Each branch reads one element and ORs its bit into the matching mask. A
                    // repeated index overwrites the string, and its bit stays set because OR-ing
                    // the same bit again changes nothing.
                    0 -> {
                        field0 = composite.decodeStringElement(descriptor, 0)
                        // Index 0 sets flags0 bit 0, which is value 1; index 9 below sets value
                        // 512.
                        flags0 = flags0 or (1 shl 0)
                    }

                    1 -> {
                        field1 = composite.decodeStringElement(descriptor, 1)
                        flags0 = flags0 or (1 shl 1)
                    }

                    2 -> {
                        field2 = composite.decodeStringElement(descriptor, 2)
                        flags0 = flags0 or (1 shl 2)
                    }

                    3 -> {
                        field3 = composite.decodeStringElement(descriptor, 3)
                        flags0 = flags0 or (1 shl 3)
                    }

                    4 -> {
                        field4 = composite.decodeStringElement(descriptor, 4)
                        flags0 = flags0 or (1 shl 4)
                    }

                    5 -> {
                        field5 = composite.decodeStringElement(descriptor, 5)
                        flags0 = flags0 or (1 shl 5)
                    }

                    6 -> {
                        field6 = composite.decodeStringElement(descriptor, 6)
                        flags0 = flags0 or (1 shl 6)
                    }

                    7 -> {
                        field7 = composite.decodeStringElement(descriptor, 7)
                        flags0 = flags0 or (1 shl 7)
                    }

                    8 -> {
                        field8 = composite.decodeStringElement(descriptor, 8)
                        flags0 = flags0 or (1 shl 8)
                    }

                    9 -> {
                        field9 = composite.decodeStringElement(descriptor, 9)
                        flags0 = flags0 or (1 shl 9)
                    }

                    // On a repeated index 10, the list read earlier is passed as the previous
                    // value. This lets a format that supports updating build on that list instead
                    // of starting from nothing.
                    10 -> {
                        field10 = composite.decodeSerializableElement(
                            descriptor,
                            10,
                            ListSerializer(TaggedListSerializer),
                            field10
                        )
                        // Bit 10 of flags0 marks the list as present even when the decoded list is
                        // empty.
                        flags0 = flags0 or (1 shl 10)
                    }

                    11 -> {
                        field11 = composite.decodeStringElement(descriptor, 11)
                        flags0 = flags0 or (1 shl 11)
                    }

                    12 -> {
                        field12 = composite.decodeStringElement(descriptor, 12)
                        flags0 = flags0 or (1 shl 12)
                    }

                    13 -> {
                        field13 = composite.decodeStringElement(descriptor, 13)
                        flags0 = flags0 or (1 shl 13)
                    }

                    14 -> {
                        field14 = composite.decodeStringElement(descriptor, 14)
                        flags0 = flags0 or (1 shl 14)
                    }

                    15 -> {
                        field15 = composite.decodeStringElement(descriptor, 15)
                        flags0 = flags0 or (1 shl 15)
                    }

                    16 -> {
                        field16 = composite.decodeStringElement(descriptor, 16)
                        flags0 = flags0 or (1 shl 16)
                    }

                    17 -> {
                        field17 = composite.decodeStringElement(descriptor, 17)
                        flags0 = flags0 or (1 shl 17)
                    }

                    18 -> {
                        field18 = composite.decodeStringElement(descriptor, 18)
                        flags0 = flags0 or (1 shl 18)
                    }

                    19 -> {
                        field19 = composite.decodeStringElement(descriptor, 19)
                        flags0 = flags0 or (1 shl 19)
                    }

                    20 -> {
                        field20 = composite.decodeStringElement(descriptor, 20)
                        flags0 = flags0 or (1 shl 20)
                    }

                    21 -> {
                        field21 = composite.decodeStringElement(descriptor, 21)
                        flags0 = flags0 or (1 shl 21)
                    }

                    22 -> {
                        field22 = composite.decodeStringElement(descriptor, 22)
                        flags0 = flags0 or (1 shl 22)
                    }

                    23 -> {
                        field23 = composite.decodeStringElement(descriptor, 23)
                        flags0 = flags0 or (1 shl 23)
                    }

                    24 -> {
                        field24 = composite.decodeStringElement(descriptor, 24)
                        flags0 = flags0 or (1 shl 24)
                    }

                    25 -> {
                        field25 = composite.decodeStringElement(descriptor, 25)
                        flags0 = flags0 or (1 shl 25)
                    }

                    26 -> {
                        field26 = composite.decodeStringElement(descriptor, 26)
                        flags0 = flags0 or (1 shl 26)
                    }

                    27 -> {
                        field27 = composite.decodeStringElement(descriptor, 27)
                        flags0 = flags0 or (1 shl 27)
                    }

                    28 -> {
                        field28 = composite.decodeStringElement(descriptor, 28)
                        flags0 = flags0 or (1 shl 28)
                    }

                    29 -> {
                        field29 = composite.decodeStringElement(descriptor, 29)
                        flags0 = flags0 or (1 shl 29)
                    }

                    30 -> {
                        field30 = composite.decodeStringElement(descriptor, 30)
                        flags0 = flags0 or (1 shl 30)
                    }

                    // Index 31 sets bit 31, so flags0 becomes negative (Int.MIN_VALUE when it is
                    // the only bit set). The masks are used only as bit sets, so the sign does not
                    // matter.
                    31 -> {
                        field31 = composite.decodeStringElement(descriptor, 31)
                        flags0 = flags0 or (1 shl 31)
                    }

                    // Index 32 starts flags1 at bit 0, and from here on the shift is the index
                    // minus 32.
                    32 -> {
                        field32 = composite.decodeStringElement(descriptor, 32)
                        flags1 = flags1 or (1 shl 0)
                    }

                    33 -> {
                        field33 = composite.decodeStringElement(descriptor, 33)
                        flags1 = flags1 or (1 shl 1)
                    }

                    34 -> {
                        field34 = composite.decodeStringElement(descriptor, 34)
                        flags1 = flags1 or (1 shl 2)
                    }

                    35 -> {
                        field35 = composite.decodeStringElement(descriptor, 35)
                        flags1 = flags1 or (1 shl 3)
                    }

                    36 -> {
                        field36 = composite.decodeStringElement(descriptor, 36)
                        flags1 = flags1 or (1 shl 4)
                    }

                    37 -> {
                        field37 = composite.decodeStringElement(descriptor, 37)
                        flags1 = flags1 or (1 shl 5)
                    }

                    38 -> {
                        field38 = composite.decodeStringElement(descriptor, 38)
                        flags1 = flags1 or (1 shl 6)
                    }

                    39 -> {
                        field39 = composite.decodeStringElement(descriptor, 39)
                        flags1 = flags1 or (1 shl 7)
                    }

                    // Index 40 lands on flags1 bit 40 - 32 = 8.
                    40 -> {
                        field40 = composite.decodeStringElement(descriptor, 40)
                        flags1 = flags1 or (1 shl 8)
                    }

                    41 -> {
                        field41 = composite.decodeStringElement(descriptor, 41)
                        flags1 = flags1 or (1 shl 9)
                    }

                    42 -> {
                        field42 = composite.decodeStringElement(descriptor, 42)
                        flags1 = flags1 or (1 shl 10)
                    }

                    43 -> {
                        field43 = composite.decodeStringElement(descriptor, 43)
                        flags1 = flags1 or (1 shl 11)
                    }

                    44 -> {
                        field44 = composite.decodeStringElement(descriptor, 44)
                        flags1 = flags1 or (1 shl 12)
                    }

                    45 -> {
                        field45 = composite.decodeStringElement(descriptor, 45)
                        flags1 = flags1 or (1 shl 13)
                    }

                    46 -> {
                        field46 = composite.decodeStringElement(descriptor, 46)
                        flags1 = flags1 or (1 shl 14)
                    }

                    47 -> {
                        field47 = composite.decodeStringElement(descriptor, 47)
                        flags1 = flags1 or (1 shl 15)
                    }

                    48 -> {
                        field48 = composite.decodeStringElement(descriptor, 48)
                        flags1 = flags1 or (1 shl 16)
                    }

                    49 -> {
                        field49 = composite.decodeStringElement(descriptor, 49)
                        flags1 = flags1 or (1 shl 17)
                    }

                    50 -> {
                        field50 = composite.decodeStringElement(descriptor, 50)
                        flags1 = flags1 or (1 shl 18)
                    }

                    51 -> {
                        field51 = composite.decodeStringElement(descriptor, 51)
                        flags1 = flags1 or (1 shl 19)
                    }

                    52 -> {
                        field52 = composite.decodeStringElement(descriptor, 52)
                        flags1 = flags1 or (1 shl 20)
                    }

                    53 -> {
                        field53 = composite.decodeStringElement(descriptor, 53)
                        flags1 = flags1 or (1 shl 21)
                    }

                    54 -> {
                        field54 = composite.decodeStringElement(descriptor, 54)
                        flags1 = flags1 or (1 shl 22)
                    }

                    55 -> {
                        field55 = composite.decodeStringElement(descriptor, 55)
                        flags1 = flags1 or (1 shl 23)
                    }

                    56 -> {
                        field56 = composite.decodeStringElement(descriptor, 56)
                        flags1 = flags1 or (1 shl 24)
                    }

                    57 -> {
                        field57 = composite.decodeStringElement(descriptor, 57)
                        flags1 = flags1 or (1 shl 25)
                    }

                    58 -> {
                        field58 = composite.decodeStringElement(descriptor, 58)
                        flags1 = flags1 or (1 shl 26)
                    }

                    59 -> {
                        field59 = composite.decodeStringElement(descriptor, 59)
                        flags1 = flags1 or (1 shl 27)
                    }

                    60 -> {
                        field60 = composite.decodeStringElement(descriptor, 60)
                        flags1 = flags1 or (1 shl 28)
                    }

                    61 -> {
                        field61 = composite.decodeStringElement(descriptor, 61)
                        flags1 = flags1 or (1 shl 29)
                    }

                    62 -> {
                        field62 = composite.decodeStringElement(descriptor, 62)
                        flags1 = flags1 or (1 shl 30)
                    }

                    63 -> {
                        field63 = composite.decodeStringElement(descriptor, 63)
                        flags1 = flags1 or (1 shl 31)
                    }

                    // Index 64 starts flags2 at bit 0. Indices 64 and 65 are its only bits, which
                    // matches the value 3 used in the sequential path.
                    64 -> {
                        field64 = composite.decodeStringElement(descriptor, 64)
                        flags2 = flags2 or (1 shl 0)
                    }

                    // Index 65 is the last handled index. Any other value from decodeElementIndex
                    // falls to the else branch and raises UnknownFieldException carrying that
                    // value.
                    65 -> {
                        field65 = composite.decodeStringElement(descriptor, 65)
                        flags2 = flags2 or (1 shl 1)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes what beginStructure opened. Both paths reach it before the entry is built, so the
        // decoder finishes reading this structure before the result is returned.
        composite.endStructure(descriptor)
        // The arguments go masks first, then the 66 values in index order, then a trailing null.
        // Reordering any of them would put a value into the wrong property or pair it with the
        // wrong bit. The masks tell the constructor which elements were actually read.
        return SettingsEntry(
            flags0,
            flags1,
            flags2,
            field0,
            field1,
            field2,
            field3,
            field4,
            field5,
            field6,
            field7,
            field8,
            field9,
            field10,
            field11,
            field12,
            field13,
            field14,
            field15,
            field16,
            field17,
            field18,
            field19,
            field20,
            field21,
            field22,
            field23,
            field24,
            field25,
            field26,
            field27,
            field28,
            field29,
            field30,
            field31,
            field32,
            field33,
            field34,
            field35,
            field36,
            field37,
            field38,
            field39,
            field40,
            field41,
            field42,
            field43,
            field44,
            field45,
            field46,
            field47,
            field48,
            field49,
            field50,
            field51,
            field52,
            field53,
            field54,
            field55,
            field56,
            field57,
            field58,
            field59,
            field60,
            field61,
            field62,
            field63,
            field64,
            field65,
            null
        )
    }

    /**
     * Writing is delegated to SettingsEntry's write$Self, which receives this descriptor. Its element indices
     * must therefore match the ones declared above.
     */
    override fun serialize(encoder: Encoder, value: SettingsEntry) {
        // Opens the output structure so that write$Self writes its elements inside it. The
        // endStructure call right after closes the output for this entry.
        val composite = encoder.beginStructure(descriptor)
        SettingsEntry.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
