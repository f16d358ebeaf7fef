/*
 * Converts GamParameters to and from a structure of two optional nullable Boolean elements, a and
 * b. deserialize reads each element with the Boolean serializer, tracks which ones arrived in
 * seen0 and passes both values with that mask to the GamParameters constructor. serialize writes
 * each element itself instead of delegating. It skips an element equal to false unless the format
 * asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Generated serializer for [GamParameters].
 */
@OptIn(InternalSerializationApi::class)
internal object GamParametersSerializer : GeneratedSerializer<GamParameters> {
    
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "tech.jalvalor.core_sdk.core.GamParameters", this, 2
    ).apply {
        addElement("a", true)
        addElement("b", true)
    }
    
    /**
     * Both entries are wrapped with nullable, so an explicit null is accepted for a and b.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val boolSerializer = Boolean.serializer()
        return arrayOf(
            boolSerializer.nullable,
            boolSerializer.nullable
        )
    }
    
    override fun deserialize(decoder: Decoder): GamParameters {
        val composite = decoder.beginStructure(descriptor)
        var local0: Boolean? = null
        var local1: Boolean? = null
        var seen0 = 0
        
        // Ordered mode reads both elements with no previous value and sets seen0 to 3; an element
        // given as null still counts as seen.
        if (composite.decodeSequentially()) {
            val boolSerializer = Boolean.serializer()
            local0 = composite.decodeNullableSerializableElement(descriptor, 0, boolSerializer, null)
            local1 = composite.decodeNullableSerializableElement(descriptor, 1, boolSerializer, null)
            seen0 = 3
        } else {
            var loop = true
            while (loop) {
                // Each decoded index sets its own bit; with only b in the input, local0 stays null
                // and seen0 ends at 2.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        local0 = composite.decodeNullableSerializableElement(
                            descriptor, 0, 
                            Boolean.serializer(),
                            local0
                        )
                        seen0 = seen0 or 0x1
                    }
                    1 -> {
                        local1 = composite.decodeNullableSerializableElement(
                            descriptor, 1, 
                            Boolean.serializer(),
                            local1
                        )
                        seen0 = seen0 or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure runs only after the reads are finished, before the object is built.
        composite.endStructure(descriptor)
        
        return GamParameters(seen0, local0, local1)
    }
    
    override fun serialize(encoder: Encoder, value: GamParameters) {
        val composite = encoder.beginStructure(descriptor)
        
        // The default value false is only written when the format asks for defaults
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.a != false) {
            composite.encodeNullableSerializableElement(
                descriptor, 0, 
                Boolean.serializer(),
                value.a
            )
        }
        
        // Element b follows the same rule under index 1, so decoding maps it back to b.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.b != false) {
            composite.encodeNullableSerializableElement(
                descriptor, 1, 
                Boolean.serializer(),
                value.b
            )
        }
        
        composite.endStructure(descriptor)
    }
}
