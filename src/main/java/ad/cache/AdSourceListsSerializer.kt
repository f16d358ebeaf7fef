/*
 * Converts AdSourceLists to and from a two-element structure through kotlinx.serialization.
 * Element a is a list read with InfoSerializer, and element b is a list read with
 * SdkConfigSerializer. deserialize collects the two lists and the presence mask seen0, then builds
 * AdSourceLists from them. serialize brackets AdSourceLists.write$Self between beginStructure and
 * endStructure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.AdSourceLists

/**
 * Generated serializer for [AdSourceLists].
 */
@OptIn(InternalSerializationApi::class)
internal object AdSourceListsSerializer : GeneratedSerializer<AdSourceLists> {
    
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "tech.jalvalor.core_sdk.core.i1", this, 2
    ).apply {
        // Both flags are false, so neither list is optional in the descriptor.
        addElement("a", false)
        addElement("b", false)
    }
    
    /**
     * The order here follows element indices 0 and 1 of the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ListSerializer(InfoSerializer),
        ListSerializer(SdkConfigSerializer)
    )
    
    override fun deserialize(decoder: Decoder): AdSourceLists {
        val composite = decoder.beginStructure(descriptor)
        var local0: Any? = null
        var local1: Any? = null
        var seen0 = 0
        
        // In ordered mode both lists are read back to back with no previous value, and seen0 is
        // set to 3 so both bits are on.
        if (composite.decodeSequentially()) {
            local0 = composite.decodeSerializableElement(
                descriptor, 0,
                ListSerializer(InfoSerializer),
                null
            )
            local1 = composite.decodeSerializableElement(
                descriptor, 1,
                ListSerializer(SdkConfigSerializer),
                null
            )
            seen0 = 3
        } else {
            var loop = true
            while (loop) {
                // Unordered mode loops until DECODE_DONE, and an index other than 0 or 1 throws
                // UnknownFieldException. A list absent from the input stays null with its bit
                // clear; for example, only b gives seen0 = 2.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        // Passing local0 as the previous value lets a second occurrence of a be
                        // decoded against the list already read.
                        local0 = composite.decodeSerializableElement(
                            descriptor, 0, 
                            ListSerializer(InfoSerializer),
                            local0
                        )
                        seen0 = seen0 or 0x1
                    }
                    1 -> {
                        local1 = composite.decodeSerializableElement(
                            descriptor, 1, 
                            ListSerializer(SdkConfigSerializer),
                            local1
                        )
                        seen0 = seen0 or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        
        // The list element types are fixed only by InfoSerializer and SdkConfigSerializer during
        // decoding. The casts themselves are unchecked.
        return AdSourceLists(
            seen0,
            local0 as List<Nothing>?,
            local1 as List<Nothing>?,
            null
        )
    }
    
    override fun serialize(encoder: Encoder, value: AdSourceLists) {
        val composite = encoder.beginStructure(descriptor)
        AdSourceLists.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
