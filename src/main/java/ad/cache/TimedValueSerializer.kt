/*
 * Reads and writes TimedValue through kotlinx.serialization with two optional elements.
 * deserialize either reads both in order when the decoder allows sequential decoding, or loops on
 * decodeElementIndex and records the indices seen in a bit mask. serialize hands the object to
 * TimedValue.write$Self between beginStructure and endStructure.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.ConfigEntry
import tech.jalvalor.core_sdk.core.TimedValue

/**
 * TimedValue has two elements: "a" holds a Long, and "b" holds a CopyOnWriteList of
 * ConfigEntry.
 */
object TimedValueSerializer : GeneratedSerializer<TimedValue> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.h5", this, 2).apply {
        addElement("a", true)
        addElement("b", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LongSerializer,
            CopyOnWriteListSerializer(ConfigEntrySerializer)
        )
    }

    override fun deserialize(decoder: Decoder): TimedValue {
        val dec = decoder.beginStructure(descriptor)
        val alwaysDecode = dec.decodeSequentially()
        val descriptor = this.descriptor
        val timestamp: Long
        val ads: CopyOnWriteList<ConfigEntry>?
        // Bit i is set once element i has been decoded
        var position = 0
        if (alwaysDecode) {
            timestamp = dec.decodeLongElement(descriptor, 0)
            ads = dec.decodeSerializableElement(descriptor, 1, CopyOnWriteListSerializer(ConfigEntrySerializer), null)
            // Both elements read in order give position 3, bits 0 and 1 set.
            position = 3
        } else {
            var isEmpty = true
            var composeRender: CopyOnWriteList<ConfigEntry>? = null
            // initialDelay holds element 0 and composeRender element 1. Absent elements stay 0L or
            // null with their bits clear, so an input holding only element 1 yields position 2.
            var initialDelay = 0L
            while (isEmpty) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    -1 -> isEmpty = false
                    0 -> {
                        initialDelay = dec.decodeLongElement(descriptor, 0)
                        position = position or 1
                    }
                    1 -> {
                        // Passing the previous list lets a repeated index 1 reach the list
                        // serializer with the earlier result. Any index other than -1, 0 or 1
                        // throws.
                        composeRender = dec.decodeSerializableElement(descriptor, 1, CopyOnWriteListSerializer(ConfigEntrySerializer), composeRender)
                        position = position or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            timestamp = initialDelay
            ads = composeRender
        }
        dec.endStructure(descriptor)
        // The list passed here is null when element 1 never appeared.
        return TimedValue(position, timestamp, ads, null)
    }

    override fun serialize(encoder: Encoder, value: TimedValue) {
        val enc = encoder.beginStructure(descriptor)
        TimedValue.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
