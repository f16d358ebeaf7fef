/*
 * Converts AdRequestConfig to and from a two-element structure through kotlinx.serialization.
 * Element a is a required string, and element b is an optional queue of Long values handled by
 * AdQueueSerializer. deserialize records which elements arrived in the bit mask seen0 and passes
 * that mask with the values to the AdRequestConfig constructor. serialize hands the writing to
 * AdRequestConfig.write$Self.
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
import tech.jalvalor.core_sdk.core.AdRequestConfig

/**
 * Generated serializer for [AdRequestConfig].
 */
@OptIn(InternalSerializationApi::class)
internal object AdRequestConfigSerializer : GeneratedSerializer<AdRequestConfig> {
    
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.f2", this, 2).apply {
        // false marks a as required and true marks b as optional, so only b may be left out of the
        // input.
        addElement("a", false)
        addElement("b", true)
    }
    
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        AdQueueSerializer(Long.serializer())
    )
    
    override fun deserialize(decoder: Decoder): AdRequestConfig {
        val composite = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: Any? = null
        var seen0 = 0
        
        // When the format reads elements strictly in order, both are read directly and the index
        // loop is skipped.
        if (composite.decodeSequentially()) {
            local0 = composite.decodeStringElement(descriptor, 0)
            local1 = composite.decodeSerializableElement(
                descriptor, 1,
                AdQueueSerializer(Long.serializer()),
                null
            )
            // 3 is 0x1 or 0x2, meaning both elements are present.
            seen0 = 3
        } else {
            var loop = true
            while (loop) {
                // Elements can arrive in any order. A missing b leaves local1 null and its bit
                // clear; for example, input with only a gives seen0 = 1.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        local0 = composite.decodeStringElement(descriptor, 0)
                        seen0 = seen0 or 0x1
                    }
                    1 -> {
                        // The value read so far is passed as the previous value, so a repeated b
                        // is decoded against it.
                        local1 = composite.decodeSerializableElement(
                            descriptor, 1, 
                            AdQueueSerializer(Long.serializer()),
                            local1
                        )
                        seen0 = seen0 or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        
        return AdRequestConfig(seen0, local0, local1 as TimestampQueue?, null)
    }
    
    override fun serialize(encoder: Encoder, value: AdRequestConfig) {
        val composite = encoder.beginStructure(descriptor)
        AdRequestConfig.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
