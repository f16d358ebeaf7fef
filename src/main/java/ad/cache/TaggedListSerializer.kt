/*
 * Reading collects the tag, the list and a two-bit presence mask, then passes them to TaggedList's
 * constructor. Writing wraps TaggedList's own write method in beginStructure and endStructure.
 * Unlike ActiveListSerializer, PagedListSerializer and SingleListSerializer, it uses
 * ArrayListSerializer, so element "b" is a plain list rather than a list wrapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class)

package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.TaggedList

/**
 * Serializes TaggedList as two required elements. "a" is a string tag and "b" is a list whose
 * entries use ConfigPayloadSerializer.
 */
object TaggedListSerializer : GeneratedSerializer<TaggedList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.o4", TaggedListSerializer, 2).apply {
            addElement("a", false)
            addElement("b", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = ConfigPayloadSerializer
        // The order matches indices: the tag at 0, the list at 1.
        return arrayOf(StringSerializer, ArrayListSerializer(typeSerial0))
    }

    override fun deserialize(decoder: Decoder): TaggedList {
        var tag: String? = null
        var values: List<*>? = null
        var flags = 0
        val decoderComposite: CompositeDecoder = decoder.beginStructure(descriptor)
        if (decoderComposite.decodeSequentially()) {
            tag = decoderComposite.decodeStringElement(descriptor, 0)
            values =
                decoderComposite.decodeSerializableElement(descriptor, 1, ArrayListSerializer(ConfigPayloadSerializer), null)
            // Sequential formats supply both elements, so the mask is 3 (binary 11).
            flags = 3
        } else {
            var needContinue = true
            while (needContinue) {
                val index: Int = decoderComposite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> needContinue = false

                    0 -> {
                        tag = decoderComposite.decodeStringElement(descriptor, 0)
                        flags = flags or 1
                    }

                    1 -> {
                        // Bit 2 is set before decoding; if decoding throws, the exception leaves
                        // the method, so this early bit never reaches the constructor.
                        flags = flags or 2
                        // The unchecked cast only retypes the earlier list for the call, and the
                        // same object is passed as the previous value.
                        values =
                            decoderComposite.decodeSerializableElement(descriptor, 1, ArrayListSerializer(ConfigPayloadSerializer), values as List<Nothing>?)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderComposite.endStructure(descriptor)
        // Example: input holding only "a" gives mask 1 with values null, and with both elements
        // the mask is 3.
        return TaggedList(flags, tag, values as List<Nothing>?, null)
    }

    override fun serialize(encoder: Encoder, value: TaggedList) {
        val encoderComposite: CompositeEncoder = encoder.beginStructure(descriptor)
        // Field writing is delegated, and the begin and end calls must bracket it.
        TaggedList.`write$Self`(value, encoderComposite, descriptor)
        encoderComposite.endStructure(descriptor)
    }
}
