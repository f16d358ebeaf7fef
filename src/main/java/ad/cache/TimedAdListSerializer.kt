/*
 * Converts AdExpiry to and from a three-element structure through kotlinx.serialization. Elements
 * a and c are Long values, and b is a list of ad types read with CopyOnWriteListSerializer over
 * AdTypeSerializer. All three elements are optional. deserialize gathers the values and the
 * presence mask seen0 and builds AdExpiry from them; serialize leaves the writing to
 * AdExpiry.write$Self.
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
import tech.jalvalor.core_sdk.core.AdExpiry

/**
 * Generated serializer for [AdExpiry].
 */
@OptIn(InternalSerializationApi::class)
internal object TimedAdListSerializer : GeneratedSerializer<AdExpiry> {
    
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "tech.jalvalor.core_sdk.core.h3", this, 3
    ).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
    }
    
    override fun childSerializers(): Array<KSerializer<*>> {
        val adTypeSerializer = AdTypeSerializer
        return arrayOf(
            Long.serializer(),
            CopyOnWriteListSerializer(adTypeSerializer),
            Long.serializer()
        )
    }
    
    override fun deserialize(decoder: Decoder): AdExpiry {
        val composite = decoder.beginStructure(descriptor)
        // Absent Long elements stay 0 here, so seen0, not the value, shows whether they were read.
        var local0 = 0L
        var local1: Any? = null
        var local2 = 0L
        var seen0 = 0
        
        // Ordered mode reads all three elements in index order and sets seen0 to 7, which is 0x1,
        // 0x2 and 0x4 together.
        if (composite.decodeSequentially()) {
            local0 = composite.decodeLongElement(descriptor, 0)
            val adTypeSerializer = AdTypeSerializer
            local1 = composite.decodeSerializableElement(
                descriptor, 1,
                CopyOnWriteListSerializer(adTypeSerializer),
                null
            )
            local2 = composite.decodeLongElement(descriptor, 2)
            seen0 = 7
        } else {
            var loop = true
            while (loop) {
                // Each index sets its own bit. Input holding only a and c gives seen0 = 0x1 or 0x4
                // = 5, with local1 still null.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        local0 = composite.decodeLongElement(descriptor, 0)
                        seen0 = seen0 or 0x1
                    }
                    1 -> {
                        val adTypeSerializer = AdTypeSerializer
                        // local1 is passed as the previous value, so a repeated b is decoded
                        // against the list read before.
                        local1 = composite.decodeSerializableElement(
                            descriptor, 1, 
                            CopyOnWriteListSerializer(adTypeSerializer),
                            local1
                        )
                        seen0 = seen0 or 0x2
                    }
                    2 -> {
                        local2 = composite.decodeLongElement(descriptor, 2)
                        seen0 = seen0 or 0x4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        
        // The cast is to CopyOnWriteList<*>?, so a missing b reaches the constructor as null.
        return AdExpiry(seen0, local0, local1 as CopyOnWriteList<*>?, local2, null)
    }
    
    override fun serialize(encoder: Encoder, value: AdExpiry) {
        val composite = encoder.beginStructure(descriptor)
        AdExpiry.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
