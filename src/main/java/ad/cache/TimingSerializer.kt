/*
 * Converts AdTimings to and from a structure of four optional Long elements, a to d, through
 * kotlinx.serialization. deserialize reads them into four locals that start at 0, records each
 * arrival as one bit of seen0 and passes values and mask to the AdTimings constructor. serialize
 * delegates to AdTimings.write$Self between beginStructure and endStructure.
 */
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
import tech.jalvalor.core_sdk.core.AdTimings

/**
 * Generated serializer for [AdTimings].
 */
@OptIn(InternalSerializationApi::class)
internal object TimingSerializer : GeneratedSerializer<AdTimings> {
    
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "tech.jalvalor.core_sdk.core.d4", this, 4
    ).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
        addElement("d", true)
    }
    
    override fun childSerializers(): Array<KSerializer<*>> {
        // One Long serializer is shared by all four entries, whose order matches descriptor
        // indices 0 to 3.
        val longSerializer = Long.serializer()
        return arrayOf(
            longSerializer,
            longSerializer,
            longSerializer,
            longSerializer
        )
    }
    
    override fun deserialize(decoder: Decoder): AdTimings {
        val composite = decoder.beginStructure(descriptor)
        var local0 = 0L
        var local1 = 0L
        var local2 = 0L
        var local3 = 0L
        // seen0 starts empty, and each bit stands for one element index read from the input.
        var seen0 = 0
        
        // Ordered mode reads a, b, c and d directly, then sets seen0 to 15, which turns on all
        // four bits.
        if (composite.decodeSequentially()) {
            local0 = composite.decodeLongElement(descriptor, 0)
            local1 = composite.decodeLongElement(descriptor, 1)
            local2 = composite.decodeLongElement(descriptor, 2)
            local3 = composite.decodeLongElement(descriptor, 3)
            seen0 = 15
        } else {
            var loop = true
            while (loop) {
                // Bits map to indices as 0x1, 0x2, 0x4 and 0x8. Input with only b and d gives
                // seen0 = 10, while a and c keep 0.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        local0 = composite.decodeLongElement(descriptor, 0)
                        seen0 = seen0 or 0x1
                    }
                    1 -> {
                        local1 = composite.decodeLongElement(descriptor, 1)
                        seen0 = seen0 or 0x2
                    }
                    2 -> {
                        local2 = composite.decodeLongElement(descriptor, 2)
                        seen0 = seen0 or 0x4
                    }
                    3 -> {
                        local3 = composite.decodeLongElement(descriptor, 3)
                        seen0 = seen0 or 0x8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed only after DECODE_DONE or the ordered reads, before AdTimings is
        // built.
        composite.endStructure(descriptor)
        
        return AdTimings(seen0, local0, local1, local2, local3, null)
    }
    
    override fun serialize(encoder: Encoder, value: AdTimings) {
        val composite = encoder.beginStructure(descriptor)
        AdTimings.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
