/*
 * Converts AdUnitInfo to and from kotlinx.serialization formats as one structure of 76 optional
 * elements, each with a short serial key. The descriptor fixes each element's index and key, and
 * childSerializers gives the serializer kind for each index. deserialize reads by those same
 * indices, either all in order or in whatever order the format reports them. It fills one local
 * per element and sets one bit per element read in three Int masks, then hands the masks and every
 * value to an AdUnitInfo constructor. serialize opens and closes the structure and lets AdUnitInfo
 * write its own elements against this descriptor.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.AdUnitInfo

/**
 * Serializer for AdUnitInfo with 76 optional elements. The descriptor, childSerializers and both decode
 * paths all address elements by position, so adding, removing or reordering an element means
 * changing all four together.
 */
object CoreConfigSerializer : GeneratedSerializer<AdUnitInfo> {
    /**
     * The 76 passed here is the element count and must equal the number of addElement calls below.
     * An element's index is its position in this list, starting at 0 for "a". Every element is
     * optional, so a format may leave any of them out, and deserialize records through its masks
     * which ones it actually read.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.g2", this, 76).also {
        it.addElement("a", isOptional = true)
        it.addElement("b", isOptional = true)
        it.addElement("c", isOptional = true)
        it.addElement("d", isOptional = true)
        it.addElement("e", isOptional = true)
        it.addElement("f", isOptional = true)
        it.addElement("g", isOptional = true)
        it.addElement("h", isOptional = true)
        it.addElement("i", isOptional = true)
        it.addElement("j", isOptional = true)
        it.addElement("k", isOptional = true)
        it.addElement("l", isOptional = true)
        it.addElement("m", isOptional = true)
        it.addElement("n", isOptional = true)
        it.addElement("o", isOptional = true)
        it.addElement("p", isOptional = true)
        it.addElement("q", isOptional = true)
        it.addElement("r", isOptional = true)
        it.addElement("s", isOptional = true)
        it.addElement("t", isOptional = true)
        it.addElement("u", isOptional = true)
        it.addElement("v", isOptional = true)
        it.addElement("w", isOptional = true)
        it.addElement("x", isOptional = true)
        // Keys do not follow the alphabet without gaps: "y" is absent between "x" and "z", so "z"
        // sits at index 24, not 25. Count positions in this list rather than deriving an index
        // from a key.
        it.addElement("z", isOptional = true)
        it.addElement("aa", isOptional = true)
        it.addElement("ab", isOptional = true)
        it.addElement("ac", isOptional = true)
        it.addElement("ad", isOptional = true)
        it.addElement("ae", isOptional = true)
        it.addElement("af", isOptional = true)
        // "ag" is index 31, the last element tracked in seen0; "ah" below, at index 32, is the
        // first tracked in seen1.
        it.addElement("ag", isOptional = true)
        it.addElement("ah", isOptional = true)
        it.addElement("ai", isOptional = true)
        it.addElement("aj", isOptional = true)
        it.addElement("ak", isOptional = true)
        it.addElement("al", isOptional = true)
        it.addElement("am", isOptional = true)
        it.addElement("an", isOptional = true)
        it.addElement("ao", isOptional = true)
        // After "ao" (39) come "aq" and then "at", so "aq" is index 40, the only Long element, and
        // "at" is 41.
        it.addElement("aq", isOptional = true)
        it.addElement("at", isOptional = true)
        it.addElement("au", isOptional = true)
        it.addElement("av", isOptional = true)
        it.addElement("aw", isOptional = true)
        it.addElement("ax", isOptional = true)
        it.addElement("ay", isOptional = true)
        it.addElement("az", isOptional = true)
        // "ba" is index 48 and starts the run of six doubles at 48-53.
        it.addElement("ba", isOptional = true)
        it.addElement("bb", isOptional = true)
        it.addElement("bc", isOptional = true)
        it.addElement("bd", isOptional = true)
        it.addElement("be", isOptional = true)
        it.addElement("bf", isOptional = true)
        it.addElement("bg", isOptional = true)
        it.addElement("bh", isOptional = true)
        it.addElement("bi", isOptional = true)
        it.addElement("bj", isOptional = true)
        it.addElement("bk", isOptional = true)
        it.addElement("bl", isOptional = true)
        it.addElement("bm", isOptional = true)
        it.addElement("bn", isOptional = true)
        it.addElement("bo", isOptional = true)
        it.addElement("bp", isOptional = true)
        // "bq" is index 64, the first element whose presence bit lives in seen2.
        it.addElement("bq", isOptional = true)
        it.addElement("br", isOptional = true)
        it.addElement("bs", isOptional = true)
        it.addElement("bt", isOptional = true)
        it.addElement("bu", isOptional = true)
        it.addElement("bv", isOptional = true)
        it.addElement("bw", isOptional = true)
        it.addElement("bx", isOptional = true)
        // "cc" follows "bx" directly and is index 72, the last String; "cd", "ce" and "cf" at
        // 73-75 are the three trailing booleans.
        it.addElement("cc", isOptional = true)
        it.addElement("cd", isOptional = true)
        it.addElement("ce", isOptional = true)
        it.addElement("cf", isOptional = true)
    }

    /**
     * Returns one serializer per element index, 76 in all, in the same order as the descriptor. A
     * format can consult these for element types, so a slot whose kind differed from what
     * deserialize decodes at that index would describe a different shape from the one actually
     * read.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // typeSerial0 fills every String slot. Some list serializers are built inline in the array
        // instead: index 8 gets its own CopyOnWriteListSerializer(IntSerializer), while index 36
        // uses typeSerial1.
        val typeSerial0: KSerializer<String> = StringSerializer
        // typeSerial1 and typeSerial2 are used only at indices 36 and 37. deserialize does not use
        // these locals; it builds its own serializers from the same element serializers, so both
        // sides agree on the element kinds.
        val typeSerial1 = CopyOnWriteListSerializer(IntSerializer)
        val typeSerial2 = CopyOnWriteListSerializer(DoubleSerializer)
        // By position: 0-4 are strings, 5-6 doubles, 7 comes from StringListSerializerFactory, 8 and 36 are
        // Int lists, 16 is a MetricsSerializer list, 37 is a Double list, 40 is the only Long and
        // 73-75 are booleans. The decode calls below use the same kinds at the same indices.
        return arrayOf(typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, DoubleSerializer, DoubleSerializer, StringListSerializerFactory.create(StringSerializer, "typeSerial0", StringSerializer), CopyOnWriteListSerializer(IntSerializer), IntSerializer, IntSerializer, IntSerializer, IntSerializer, typeSerial0, IntSerializer, IntSerializer, CopyOnWriteListSerializer(MetricsSerializer), IntSerializer, IntSerializer, IntSerializer, BooleanSerializer, IntSerializer, BooleanSerializer, typeSerial0, IntSerializer, IntSerializer, IntSerializer, IntSerializer, IntSerializer, IntSerializer, typeSerial0, IntSerializer, typeSerial0, IntSerializer, typeSerial0, IntSerializer, typeSerial1, typeSerial2, typeSerial0, IntSerializer, LongSerializer, IntSerializer, IntSerializer, typeSerial0, IntSerializer, IntSerializer, IntSerializer, IntSerializer, DoubleSerializer, DoubleSerializer, DoubleSerializer, DoubleSerializer, DoubleSerializer, DoubleSerializer, BooleanSerializer, DoubleSerializer, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, typeSerial0, BooleanSerializer, BooleanSerializer, BooleanSerializer)
    }

    /**
     * Reads one AdUnitInfo, either in fixed order when the format allows it or key by key. Alongside the
     * values it records which elements were actually present.
     */
    override fun deserialize(decoder: Decoder): AdUnitInfo {
        // From here on, decoder names the composite decoder returned by beginStructure, shadowing
        // the parameter. Every element read below goes through it, and endStructure on it has to
        // follow the last read before the result is built.
        val decoder = decoder.beginStructure(descriptor)
        // Bit masks of the elements present in the input: seen0 for 0..31, seen1 for 32..63, seen2 for 64..75.
        var seen0 = 0
        var seen1 = 0
        // Only the low 12 bits of seen2 are used, one for each of elements 64 to 75.
        var seen2 = 0
        // Locals are named after the serial keys of the elements they hold.
        var fieldA: String? = null
        var fieldB: String? = null
        var fieldC: String? = null
        var fieldD: String? = null
        var fieldE: String? = null
        // These defaults are placeholders for elements absent from the input. They reach AdUnitInfo
        // together with the masks, where a clear bit marks the value as not read.
        var fieldF = 0.0
        var fieldG = 0.0
        // fieldH, fieldI, fieldQ, fieldAl and fieldAm hold list serializer results and are typed
        // Any?. They start null and are cast to CopyOnWriteList<*>? only when AdUnitInfo is built,
        // so a list absent from the input arrives there as null.
        var fieldH: Any? = null
        var fieldI: Any? = null
        // Int placeholders are 0, so an absent Int element and an explicit 0 in the input give the
        // same value and differ only in the mask bit.
        var fieldJ = 0
        var fieldK = 0
        var fieldL = 0
        var fieldM = 0
        var fieldN: String? = null
        var fieldO = 0
        var fieldP = 0
        var fieldQ: Any? = null
        var fieldR = 0
        var fieldS = 0
        var fieldT = 0
        // Boolean placeholders are false, so for elements 20, 22, 54 and 73-75 an absent key and
        // an explicit false are told apart only by the mask.
        var fieldU = false
        var fieldV = 0
        var fieldW = false
        // String locals start null, so an absent string reaches AdUnitInfo as null. A string that
        // is read is non-null, because decodeStringElement returns String.
        var fieldX: String? = null
        var fieldZ = 0
        var fieldAa = 0
        var fieldAb = 0
        var fieldAc = 0
        var fieldAd = 0
        var fieldAe = 0
        var fieldAf: String? = null
        var fieldAg = 0
        var fieldAh: String? = null
        var fieldAi = 0
        var fieldAj: String? = null
        var fieldAk = 0
        var fieldAl: Any? = null
        var fieldAm: Any? = null
        var fieldAn: String? = null
        var fieldAo = 0
        // fieldAq holds element 40, the only Long, so its placeholder is 0L and it is read with
        // decodeLongElement.
        var fieldAq = 0L
        var fieldAt = 0
        var fieldAu = 0
        var fieldAv: String? = null
        var fieldAw = 0
        var fieldAx = 0
        var fieldAy = 0
        var fieldAz = 0
        // fieldBa to fieldBf are elements 48-53, all doubles starting at 0.0. fieldBh (55) is also
        // a double, separated from them by the boolean fieldBg at 54.
        var fieldBa = 0.0
        var fieldBb = 0.0
        var fieldBc = 0.0
        var fieldBd = 0.0
        var fieldBe = 0.0
        var fieldBf = 0.0
        var fieldBg = false
        var fieldBh = 0.0
        var fieldBi: String? = null
        var fieldBj: String? = null
        var fieldBk: String? = null
        var fieldBl: String? = null
        var fieldBm: String? = null
        var fieldBn: String? = null
        var fieldBo: String? = null
        var fieldBp: String? = null
        var fieldBq: String? = null
        var fieldBr: String? = null
        var fieldBs: String? = null
        var fieldBt: String? = null
        var fieldBu: String? = null
        var fieldBv: String? = null
        var fieldBw: String? = null
        var fieldBx: String? = null
        // fieldCd, fieldCe and fieldCf are elements 73-75, tracked by bits 9, 10 and 11 of seen2.
        var fieldCc: String? = null
        var fieldCd = false
        var fieldCe = false
        var fieldCf = false
        // When decodeSequentially returns true, the format promises that all 76 elements follow in
        // index order with none skipped. This branch therefore reads each index exactly once
        // without calling decodeElementIndex. Formats that can omit or reorder keys return false
        // and go through the loop below.
        if (decoder.decodeSequentially()) {
            fieldA = decoder.decodeStringElement(descriptor, 0)
            fieldB = decoder.decodeStringElement(descriptor, 1)
            fieldC = decoder.decodeStringElement(descriptor, 2)
            fieldD = decoder.decodeStringElement(descriptor, 3)
            fieldE = decoder.decodeStringElement(descriptor, 4)
            fieldF = decoder.decodeDoubleElement(descriptor, 5)
            fieldG = decoder.decodeDoubleElement(descriptor, 6)
            // A new serializer for element 7 is made by StringListSerializerFactory.create with
            // the same three arguments as in childSerializers. null is passed as previousValue
            // because nothing has been read for this element yet.
            fieldH = decoder.decodeSerializableElement(descriptor, 7, StringListSerializerFactory.create(StringSerializer, "typeSerial0", StringSerializer), null)
            fieldI = decoder.decodeSerializableElement(descriptor, 8, CopyOnWriteListSerializer(IntSerializer), null)
            fieldJ = decoder.decodeIntElement(descriptor, 9)
            fieldK = decoder.decodeIntElement(descriptor, 10)
            fieldL = decoder.decodeIntElement(descriptor, 11)
            fieldM = decoder.decodeIntElement(descriptor, 12)
            fieldN = decoder.decodeStringElement(descriptor, 13)
            fieldO = decoder.decodeIntElement(descriptor, 14)
            fieldP = decoder.decodeIntElement(descriptor, 15)
            fieldQ = decoder.decodeSerializableElement(descriptor, 16, CopyOnWriteListSerializer(MetricsSerializer), null)
            fieldR = decoder.decodeIntElement(descriptor, 17)
            fieldS = decoder.decodeIntElement(descriptor, 18)
            fieldT = decoder.decodeIntElement(descriptor, 19)
            fieldU = decoder.decodeBooleanElement(descriptor, 20)
            fieldV = decoder.decodeIntElement(descriptor, 21)
            fieldW = decoder.decodeBooleanElement(descriptor, 22)
            fieldX = decoder.decodeStringElement(descriptor, 23)
            fieldZ = decoder.decodeIntElement(descriptor, 24)
            fieldAa = decoder.decodeIntElement(descriptor, 25)
            fieldAb = decoder.decodeIntElement(descriptor, 26)
            fieldAc = decoder.decodeIntElement(descriptor, 27)
            fieldAd = decoder.decodeIntElement(descriptor, 28)
            fieldAe = decoder.decodeIntElement(descriptor, 29)
            fieldAf = decoder.decodeStringElement(descriptor, 30)
            fieldAg = decoder.decodeIntElement(descriptor, 31)
            fieldAh = decoder.decodeStringElement(descriptor, 32)
            fieldAi = decoder.decodeIntElement(descriptor, 33)
            fieldAj = decoder.decodeStringElement(descriptor, 34)
            fieldAk = decoder.decodeIntElement(descriptor, 35)
            fieldAl = decoder.decodeSerializableElement(descriptor, 36, CopyOnWriteListSerializer(IntSerializer), null)
            fieldAm = decoder.decodeSerializableElement(descriptor, 37, CopyOnWriteListSerializer(DoubleSerializer), null)
            fieldAn = decoder.decodeStringElement(descriptor, 38)
            fieldAo = decoder.decodeIntElement(descriptor, 39)
            // decodeLongElement keeps the full 64-bit range for element 40; no other element is
            // read this way.
            fieldAq = decoder.decodeLongElement(descriptor, 40)
            fieldAt = decoder.decodeIntElement(descriptor, 41)
            fieldAu = decoder.decodeIntElement(descriptor, 42)
            fieldAv = decoder.decodeStringElement(descriptor, 43)
            fieldAw = decoder.decodeIntElement(descriptor, 44)
            fieldAx = decoder.decodeIntElement(descriptor, 45)
            fieldAy = decoder.decodeIntElement(descriptor, 46)
            fieldAz = decoder.decodeIntElement(descriptor, 47)
            fieldBa = decoder.decodeDoubleElement(descriptor, 48)
            fieldBb = decoder.decodeDoubleElement(descriptor, 49)
            fieldBc = decoder.decodeDoubleElement(descriptor, 50)
            fieldBd = decoder.decodeDoubleElement(descriptor, 51)
            fieldBe = decoder.decodeDoubleElement(descriptor, 52)
            fieldBf = decoder.decodeDoubleElement(descriptor, 53)
            fieldBg = decoder.decodeBooleanElement(descriptor, 54)
            fieldBh = decoder.decodeDoubleElement(descriptor, 55)
            fieldBi = decoder.decodeStringElement(descriptor, 56)
            fieldBj = decoder.decodeStringElement(descriptor, 57)
            fieldBk = decoder.decodeStringElement(descriptor, 58)
            fieldBl = decoder.decodeStringElement(descriptor, 59)
            fieldBm = decoder.decodeStringElement(descriptor, 60)
            fieldBn = decoder.decodeStringElement(descriptor, 61)
            fieldBo = decoder.decodeStringElement(descriptor, 62)
            fieldBp = decoder.decodeStringElement(descriptor, 63)
            fieldBq = decoder.decodeStringElement(descriptor, 64)
            fieldBr = decoder.decodeStringElement(descriptor, 65)
            fieldBs = decoder.decodeStringElement(descriptor, 66)
            fieldBt = decoder.decodeStringElement(descriptor, 67)
            fieldBu = decoder.decodeStringElement(descriptor, 68)
            fieldBv = decoder.decodeStringElement(descriptor, 69)
            fieldBw = decoder.decodeStringElement(descriptor, 70)
            fieldBx = decoder.decodeStringElement(descriptor, 71)
            fieldCc = decoder.decodeStringElement(descriptor, 72)
            fieldCd = decoder.decodeBooleanElement(descriptor, 73)
            fieldCe = decoder.decodeBooleanElement(descriptor, 74)
            fieldCf = decoder.decodeBooleanElement(descriptor, 75)
            // Every element was read, so every tracked bit is set. -1 turns on all 32 bits of
            // seen0 and seen1, and 4095 is twelve one bits, bits 0-11 of seen2 for elements 64-75.
            seen2 = 4095
            seen1 = -1
            seen0 = -1
        } else {
            // readMore stays true until decodeElementIndex reports that the structure has no more
            // elements.
            var readMore = true
            while (readMore) {
                // decodeElementIndex returns the descriptor index of the next key present in the
                // input, in the input's own order, or -1 (CompositeDecoder.DECODE_DONE) at the end
                // of the structure. Any index outside 0-75 ends decoding with
                // UnknownFieldException, before endStructure and before any AdUnitInfo is built.
                val elementIndex: Int = decoder.decodeElementIndex(descriptor)
                when (elementIndex) {
                    -1 -> readMore = false
                    // For example, an input holding only the keys "a" and "bq" leaves the loop
                    // with seen0 = 1, seen1 = 0 and seen2 = 1, and every other local keeps its
                    // placeholder.
                    0 -> {
                        fieldA = decoder.decodeStringElement(descriptor, 0)
                        // Each branch reads its element with the decode call for that kind and ORs
                        // in the element's bit; for an element n below 32 that bit is 1 shl n in
                        // seen0. A repeated key overwrites the local, and OR on a bit that is
                        // already set leaves the mask unchanged.
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        fieldB = decoder.decodeStringElement(descriptor, 1)
                        seen0 = seen0 or 2
                    }
                    2 -> {
                        fieldC = decoder.decodeStringElement(descriptor, 2)
                        seen0 = seen0 or 4
                    }
                    3 -> {
                        fieldD = decoder.decodeStringElement(descriptor, 3)
                        seen0 = seen0 or 8
                    }
                    4 -> {
                        fieldE = decoder.decodeStringElement(descriptor, 4)
                        seen0 = seen0 or 16
                    }
                    5 -> {
                        fieldF = decoder.decodeDoubleElement(descriptor, 5)
                        seen0 = seen0 or 32
                    }
                    6 -> {
                        fieldG = decoder.decodeDoubleElement(descriptor, 6)
                        seen0 = seen0 or 64
                    }
                    7 -> {
                        // Unlike the sequential branch, list elements pass the value read so far
                        // as previousValue. A repeated key thus hands the earlier result to the
                        // element serializer, which decides whether to extend or replace it.
                        fieldH = decoder.decodeSerializableElement(descriptor, 7, StringListSerializerFactory.create(StringSerializer, "typeSerial0", StringSerializer), fieldH)
                        seen0 = seen0 or 128
                    }
                    8 -> {
                        fieldI = decoder.decodeSerializableElement(descriptor, 8, CopyOnWriteListSerializer(IntSerializer), fieldI)
                        seen0 = seen0 or 256
                    }
                    9 -> {
                        fieldJ = decoder.decodeIntElement(descriptor, 9)
                        seen0 = seen0 or 512
                    }
                    10 -> {
                        fieldK = decoder.decodeIntElement(descriptor, 10)
                        seen0 = seen0 or 1024
                    }
                    11 -> {
                        fieldL = decoder.decodeIntElement(descriptor, 11)
                        seen0 = seen0 or 2048
                    }
                    12 -> {
                        fieldM = decoder.decodeIntElement(descriptor, 12)
                        seen0 = seen0 or 4096
                    }
                    13 -> {
                        fieldN = decoder.decodeStringElement(descriptor, 13)
                        seen0 = seen0 or 8192
                    }
                    14 -> {
                        fieldO = decoder.decodeIntElement(descriptor, 14)
                        seen0 = seen0 or 16384
                    }
                    15 -> {
                        fieldP = decoder.decodeIntElement(descriptor, 15)
                        seen0 = seen0 or 32768
                    }
                    16 -> {
                        fieldQ = decoder.decodeSerializableElement(descriptor, 16, CopyOnWriteListSerializer(MetricsSerializer), fieldQ)
                        seen0 = seen0 or 65536
                    }
                    17 -> {
                        fieldR = decoder.decodeIntElement(descriptor, 17)
                        seen0 = seen0 or 131072
                    }
                    18 -> {
                        fieldS = decoder.decodeIntElement(descriptor, 18)
                        seen0 = seen0 or 262144
                    }
                    19 -> {
                        fieldT = decoder.decodeIntElement(descriptor, 19)
                        seen0 = seen0 or 524288
                    }
                    20 -> {
                        fieldU = decoder.decodeBooleanElement(descriptor, 20)
                        // Element 20 sets 1 shl 20 = 1048576 in seen0.
                        seen0 = seen0 or 1048576
                    }
                    21 -> {
                        fieldV = decoder.decodeIntElement(descriptor, 21)
                        seen0 = seen0 or 2097152
                    }
                    22 -> {
                        fieldW = decoder.decodeBooleanElement(descriptor, 22)
                        seen0 = seen0 or 4194304
                    }
                    23 -> {
                        fieldX = decoder.decodeStringElement(descriptor, 23)
                        seen0 = seen0 or 8388608
                    }
                    24 -> {
                        fieldZ = decoder.decodeIntElement(descriptor, 24)
                        seen0 = seen0 or 16777216
                    }
                    25 -> {
                        fieldAa = decoder.decodeIntElement(descriptor, 25)
                        seen0 = seen0 or 33554432
                    }
                    26 -> {
                        fieldAb = decoder.decodeIntElement(descriptor, 26)
                        seen0 = seen0 or 67108864
                    }
                    27 -> {
                        fieldAc = decoder.decodeIntElement(descriptor, 27)
                        seen0 = seen0 or 134217728
                    }
                    28 -> {
                        fieldAd = decoder.decodeIntElement(descriptor, 28)
                        seen0 = seen0 or 268435456
                    }
                    29 -> {
                        fieldAe = decoder.decodeIntElement(descriptor, 29)
                        seen0 = seen0 or 536870912
                    }
                    30 -> {
                        fieldAf = decoder.decodeStringElement(descriptor, 30)
                        seen0 = seen0 or 1073741824
                    }
                    31 -> {
                        fieldAg = decoder.decodeIntElement(descriptor, 31)
                        // Bit 31 of an Int is the sign bit, so 1 shl 31 is Int.MIN_VALUE
                        // (-2147483648). A seen0 with all of elements 0-31 present therefore
                        // equals -1, matching the value the sequential branch sets.
                        seen0 = seen0 or Int.MIN_VALUE
                    }
                    32 -> {
                        fieldAh = decoder.decodeStringElement(descriptor, 32)
                        // From index 32 the bit moves to seen1, at position index minus 32, so
                        // element 32 is bit 0 again.
                        seen1 = seen1 or 1
                    }
                    33 -> {
                        fieldAi = decoder.decodeIntElement(descriptor, 33)
                        seen1 = seen1 or 2
                    }
                    34 -> {
                        fieldAj = decoder.decodeStringElement(descriptor, 34)
                        seen1 = seen1 or 4
                    }
                    35 -> {
                        fieldAk = decoder.decodeIntElement(descriptor, 35)
                        seen1 = seen1 or 8
                    }
                    36 -> {
                        fieldAl = decoder.decodeSerializableElement(descriptor, 36, CopyOnWriteListSerializer(IntSerializer), fieldAl)
                        seen1 = seen1 or 16
                    }
                    37 -> {
                        fieldAm = decoder.decodeSerializableElement(descriptor, 37, CopyOnWriteListSerializer(DoubleSerializer), fieldAm)
                        seen1 = seen1 or 32
                    }
                    38 -> {
                        fieldAn = decoder.decodeStringElement(descriptor, 38)
                        seen1 = seen1 or 64
                    }
                    39 -> {
                        fieldAo = decoder.decodeIntElement(descriptor, 39)
                        seen1 = seen1 or 128
                    }
                    40 -> {
                        fieldAq = decoder.decodeLongElement(descriptor, 40)
                        // Element 40 is bit 40 - 32 = 8 of seen1, value 256.
                        seen1 = seen1 or 256
                    }
                    41 -> {
                        fieldAt = decoder.decodeIntElement(descriptor, 41)
                        seen1 = seen1 or 512
                    }
                    42 -> {
                        fieldAu = decoder.decodeIntElement(descriptor, 42)
                        seen1 = seen1 or 1024
                    }
                    43 -> {
                        fieldAv = decoder.decodeStringElement(descriptor, 43)
                        seen1 = seen1 or 2048
                    }
                    44 -> {
                        fieldAw = decoder.decodeIntElement(descriptor, 44)
                        seen1 = seen1 or 4096
                    }
                    45 -> {
                        fieldAx = decoder.decodeIntElement(descriptor, 45)
                        seen1 = seen1 or 8192
                    }
                    46 -> {
                        fieldAy = decoder.decodeIntElement(descriptor, 46)
                        seen1 = seen1 or 16384
                    }
                    47 -> {
                        fieldAz = decoder.decodeIntElement(descriptor, 47)
                        seen1 = seen1 or 32768
                    }
                    48 -> {
                        fieldBa = decoder.decodeDoubleElement(descriptor, 48)
                        seen1 = seen1 or 65536
                    }
                    49 -> {
                        fieldBb = decoder.decodeDoubleElement(descriptor, 49)
                        seen1 = seen1 or 131072
                    }
                    50 -> {
                        fieldBc = decoder.decodeDoubleElement(descriptor, 50)
                        seen1 = seen1 or 262144
                    }
                    51 -> {
                        fieldBd = decoder.decodeDoubleElement(descriptor, 51)
                        seen1 = seen1 or 524288
                    }
                    52 -> {
                        fieldBe = decoder.decodeDoubleElement(descriptor, 52)
                        seen1 = seen1 or 1048576
                    }
                    53 -> {
                        fieldBf = decoder.decodeDoubleElement(descriptor, 53)
                        seen1 = seen1 or 2097152
                    }
                    54 -> {
                        fieldBg = decoder.decodeBooleanElement(descriptor, 54)
                        seen1 = seen1 or 4194304
                    }
                    55 -> {
                        fieldBh = decoder.decodeDoubleElement(descriptor, 55)
                        seen1 = seen1 or 8388608
                    }
                    56 -> {
                        fieldBi = decoder.decodeStringElement(descriptor, 56)
                        seen1 = seen1 or 16777216
                    }
                    57 -> {
                        fieldBj = decoder.decodeStringElement(descriptor, 57)
                        seen1 = seen1 or 33554432
                    }
                    58 -> {
                        fieldBk = decoder.decodeStringElement(descriptor, 58)
                        seen1 = seen1 or 67108864
                    }
                    59 -> {
                        fieldBl = decoder.decodeStringElement(descriptor, 59)
                        seen1 = seen1 or 134217728
                    }
                    60 -> {
                        fieldBm = decoder.decodeStringElement(descriptor, 60)
                        seen1 = seen1 or 268435456
                    }
                    61 -> {
                        fieldBn = decoder.decodeStringElement(descriptor, 61)
                        seen1 = seen1 or 536870912
                    }
                    62 -> {
                        fieldBo = decoder.decodeStringElement(descriptor, 62)
                        seen1 = seen1 or 1073741824
                    }
                    63 -> {
                        fieldBp = decoder.decodeStringElement(descriptor, 63)
                        seen1 = seen1 or Int.MIN_VALUE
                    }
                    64 -> {
                        fieldBq = decoder.decodeStringElement(descriptor, 64)
                        // Elements 64-75 use seen2, at position index minus 64, so element 64 sets
                        // 1.
                        seen2 = seen2 or 1
                    }
                    65 -> {
                        fieldBr = decoder.decodeStringElement(descriptor, 65)
                        seen2 = seen2 or 2
                    }
                    66 -> {
                        fieldBs = decoder.decodeStringElement(descriptor, 66)
                        seen2 = seen2 or 4
                    }
                    67 -> {
                        fieldBt = decoder.decodeStringElement(descriptor, 67)
                        seen2 = seen2 or 8
                    }
                    68 -> {
                        fieldBu = decoder.decodeStringElement(descriptor, 68)
                        seen2 = seen2 or 16
                    }
                    69 -> {
                        fieldBv = decoder.decodeStringElement(descriptor, 69)
                        seen2 = seen2 or 32
                    }
                    70 -> {
                        fieldBw = decoder.decodeStringElement(descriptor, 70)
                        seen2 = seen2 or 64
                    }
                    71 -> {
                        fieldBx = decoder.decodeStringElement(descriptor, 71)
                        seen2 = seen2 or 128
                    }
                    72 -> {
                        fieldCc = decoder.decodeStringElement(descriptor, 72)
                        seen2 = seen2 or 256
                    }
                    73 -> {
                        fieldCd = decoder.decodeBooleanElement(descriptor, 73)
                        seen2 = seen2 or 512
                    }
                    74 -> {
                        fieldCe = decoder.decodeBooleanElement(descriptor, 74)
                        seen2 = seen2 or 1024
                    }
                    75 -> {
                        fieldCf = decoder.decodeBooleanElement(descriptor, 75)
                        // Element 75 is bit 11, value 2048; all twelve bits of seen2 together make
                        // the 4095 set in the sequential branch.
                        seen2 = seen2 or 2048
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        // endStructure runs after both branches once reading stops. On the loop path it is reached
        // only after decodeElementIndex has returned -1.
        decoder.endStructure(descriptor)
        // Values go to AdUnitInfo in element index order after the three masks. Argument position,
        // not key, is what ties each local to its element. The five list locals are cast from Any?
        // to CopyOnWriteList<*>?, which passes null through for lists absent from the input. The
        // trailing null fills the constructor's last parameter.
        return AdUnitInfo(seen0, seen1, seen2, fieldA, fieldB, fieldC, fieldD, fieldE, fieldF, fieldG, fieldH as CopyOnWriteList<*>?, fieldI as CopyOnWriteList<*>?, fieldJ, fieldK, fieldL, fieldM, fieldN, fieldO, fieldP, fieldQ as CopyOnWriteList<*>?, fieldR, fieldS, fieldT, fieldU, fieldV, fieldW, fieldX, fieldZ, fieldAa, fieldAb, fieldAc, fieldAd, fieldAe, fieldAf, fieldAg, fieldAh, fieldAi, fieldAj, fieldAk, fieldAl as CopyOnWriteList<*>?, fieldAm as CopyOnWriteList<*>?, fieldAn, fieldAo, fieldAq, fieldAt, fieldAu, fieldAv, fieldAw, fieldAx, fieldAy, fieldAz, fieldBa, fieldBb, fieldBc, fieldBd, fieldBe, fieldBf, fieldBg, fieldBh, fieldBi, fieldBj, fieldBk, fieldBl, fieldBm, fieldBn, fieldBo, fieldBp, fieldBq, fieldBr, fieldBs, fieldBt, fieldBu, fieldBv, fieldBw, fieldBx, fieldCc, fieldCd, fieldCe, fieldCf, null)
    }

    /**
     * Opens a composite encoder for this descriptor, lets AdUnitInfo write its elements and then
     * closes it. The begin and end calls bracket every element write.
     */
    override fun serialize(encoder: Encoder, value: AdUnitInfo) {
        // As in deserialize, the local encoder shadows the parameter and is the composite encoder
        // that write$Self must write into.
        val encoder = encoder.beginStructure(descriptor)
        // Element writing is delegated to AdUnitInfo's write$Self. It must receive this descriptor so that
        // the element indices it writes match the ones deserialize reads.
        AdUnitInfo.`write$Self`(value, encoder, descriptor)
        // endStructure comes after write$Self so that the format closes the structure only after
        // the last element has been written.
        encoder.endStructure(descriptor)
    }
}
