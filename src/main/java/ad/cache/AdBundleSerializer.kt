/*
 * Converts an AdBundle to and from a structure with one optional element "a", which holds the
 * bundle's sources as a CopyOnWriteList whose entries go through CacheEntrySerializer. Decoding
 * handles both sequential and index-driven formats. A bundle with no "a" element is built with
 * AdBundle's default sources. Encoding always writes the element.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import tech.jalvalor.core_sdk.core.AdBundle
import tech.jalvalor.core_sdk.core.AdSource

object AdBundleSerializer : KSerializer<AdBundle> {
    private val listSerializer = CopyOnWriteListSerializer(CacheEntrySerializer)

    /**
     * The element name "a" is the key used in the encoded form. When decoding, any element index
     * other than 0 reaches the else branch below and throws UnknownFieldException.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tech.jalvalor.core_sdk.core.b2") {
        element("a", listSerializer.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): AdBundle {
        var items: CopyOnWriteList<AdSource>? = null
        // This local shadows the parameter, so every read until endStructure goes through the
        // composite decoder.
        val decoder = decoder.beginStructure(descriptor)
        // Sequential formats promise elements in declaration order, so element 0 is read directly
        // with no index loop.
        if (decoder.decodeSequentially()) {
            items = decoder.decodeSerializableElement(descriptor, 0, listSerializer, null)
        } else {
            while (true) {
                when (val index = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // The items already read are passed as the previous value for the list
                    // serializer to use if the element appears again.
                    0 -> items = decoder.decodeSerializableElement(descriptor, 0, listSerializer, items)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Must run after all elements are read so the decoder can close the structure before the
        // bundle is built.
        decoder.endStructure(descriptor)
        // An absent element keeps the constructor's default
        return if (items != null) AdBundle(sources = items) else AdBundle()
    }

    override fun serialize(encoder: Encoder, value: AdBundle) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, listSerializer, value.sources)
        composite.endStructure(descriptor)
    }
}
