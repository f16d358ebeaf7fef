/*
 * Reading fills a one-bit presence mask and the list, then hands both to FrequencyCapState's
 * constructor. Writing wraps FrequencyCapState's own write method in beginStructure and
 * endStructure. SaveStateAction stores the encoded FrequencyCapper.frequencyCapState under
 * AdLoader.frequencyCapKey, so changing the element name changes what is stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.FrequencyCapState

/**
 * Serializes FrequencyCapState as one optional element "a", a list wrapper whose entries use
 * AdRequestConfigSerializer.
 */
object SingleListSerializer : GeneratedSerializer<FrequencyCapState> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.f1", SingleListSerializer, 1).apply {
            addElement("a", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = AdRequestConfigSerializer
        // The single entry serves element index 0.
        return arrayOf<KSerializer<*>>(CopyOnWriteListSerializer(typeSerial0))
    }

    override fun deserialize(decoder: Decoder): FrequencyCapState {
        var flags = 0
        var caps: CopyOnWriteList<*>? = null
        val decoderComposite: CompositeDecoder = decoder.beginStructure(descriptor)
        if (decoderComposite.decodeSequentially()) {
            // Sequential formats always supply the element, so the mask bit is set before reading.
            flags = 1
            val typeSerial0 = AdRequestConfigSerializer
            caps = decoderComposite.decodeSerializableElement(descriptor, 0, CopyOnWriteListSerializer(typeSerial0), null)
        } else {
            var needContinue = true
            while (needContinue) {
                val index: Int = decoderComposite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> needContinue = false
                    0 -> {
                        flags = 1
                        val typeSerial0 = AdRequestConfigSerializer
                        // A repeated "a" passes the list read so far back as the previous value.
                        caps =
                            decoderComposite.decodeSerializableElement(descriptor, 0, CopyOnWriteListSerializer(typeSerial0), caps)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderComposite.endStructure(descriptor)
        // If "a" never appears, flags stays 0 and caps stays null, so the constructor receives
        // null for the list.
        return FrequencyCapState(flags, caps, null)
    }

    override fun serialize(encoder: Encoder, value: FrequencyCapState) {
        val encoderComposite: CompositeEncoder = encoder.beginStructure(descriptor)
        // Field writing is delegated, and the begin and end calls must bracket it.
        FrequencyCapState.`write$Self`(value, encoderComposite, descriptor)
        encoderComposite.endStructure(descriptor)
    }
}
