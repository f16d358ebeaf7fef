/*
 * Converts SspInfo to and from kotlinx.serialization formats using eight optional elements of
 * mixed types. In index order they are a String, three Doubles, a Boolean, a String and two Ints.
 * deserialize reads them in order when the decoder allows sequential decoding; otherwise it loops
 * on decodeElementIndex and sets bit i of fieldMask for each element read. The mask and values
 * then go to the SspInfo constructor, and serialize delegates to SspInfo.write$Self.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.SspInfo

object MetricsSerializer : GeneratedSerializer<SspInfo> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.g1", this, 8).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
        addElement("d", true)
        addElement("e", true)
        addElement("f", true)
        addElement("g", true)
        addElement("h", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot order must match the decode calls: indices 0 and 5 are Strings, 1 to 3 Doubles, 4 a
        // Boolean, and 6 and 7 Ints.
        return arrayOf(
            StringSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            BooleanSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer
        )
    }

    override fun deserialize(decoder: Decoder): SspInfo {
        val dec = decoder.beginStructure(descriptor)
        // Defaults for elements the input omits are null for the two Strings and 0.0, false or 0
        // for the rest, each with its mask bit clear.
        var adSource: String? = null
        var bidFloor: String? = null
        var adSize: Double = 0.0
        var loadTime: Double = 0.0
        var displayCount: Double = 0.0
        var revenue: Boolean = false
        var extraParams: Int = 0
        var sizeMismatch: Int = 0
        // Bit i is set once element i has been decoded
        var fieldMask = 0

        // Sequential decoding reads indices 0 to 7 in order and sets the mask to 255, the low
        // eight bits.
        if (dec.decodeSequentially()) {
            adSource = dec.decodeStringElement(descriptor, 0)
            adSize = dec.decodeDoubleElement(descriptor, 1)
            loadTime = dec.decodeDoubleElement(descriptor, 2)
            displayCount = dec.decodeDoubleElement(descriptor, 3)
            revenue = dec.decodeBooleanElement(descriptor, 4)
            // bidFloor is element 5 although it is declared second among the locals; the
            // constructor call lists values in element order.
            bidFloor = dec.decodeStringElement(descriptor, 5)
            extraParams = dec.decodeIntElement(descriptor, 6)
            sizeMismatch = dec.decodeIntElement(descriptor, 7)
            fieldMask = 255
        } else {
            var continueDecoding = true
            // Loops until -1. A repeated index overwrites the earlier value, and any index outside
            // 0 to 7 throws UnknownFieldException. Example: only elements 0, 4 and 6 give
            // fieldMask 1 + 16 + 64 = 81.
            while (continueDecoding) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    -1 -> continueDecoding = false
                    0 -> {
                        adSource = dec.decodeStringElement(descriptor, 0)
                        fieldMask = fieldMask or 1
                    }
                    1 -> {
                        adSize = dec.decodeDoubleElement(descriptor, 1)
                        fieldMask = fieldMask or 2
                    }
                    2 -> {
                        loadTime = dec.decodeDoubleElement(descriptor, 2)
                        fieldMask = fieldMask or 4
                    }
                    3 -> {
                        displayCount = dec.decodeDoubleElement(descriptor, 3)
                        fieldMask = fieldMask or 8
                    }
                    4 -> {
                        revenue = dec.decodeBooleanElement(descriptor, 4)
                        fieldMask = fieldMask or 16
                    }
                    5 -> {
                        bidFloor = dec.decodeStringElement(descriptor, 5)
                        fieldMask = fieldMask or 32
                    }
                    6 -> {
                        extraParams = dec.decodeIntElement(descriptor, 6)
                        fieldMask = fieldMask or 64
                    }
                    7 -> {
                        sizeMismatch = dec.decodeIntElement(descriptor, 7)
                        fieldMask = fieldMask or 128
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        dec.endStructure(descriptor)
        // After endStructure the mask is passed first and the eight values follow in element
        // order, with omitted ones at their defaults.
        return SspInfo(fieldMask, adSource, adSize, loadTime, displayCount, revenue, bidFloor, extraParams, sizeMismatch, null)
    }

    override fun serialize(encoder: Encoder, value: SspInfo) {
        val enc = encoder.beginStructure(descriptor)
        SspInfo.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
