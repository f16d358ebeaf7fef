/*
 * Converts AdSource to and from six required elements "a" to "f": three strings, a double, a long
 * and a string. Reading fills locals and a six-bit presence mask, then passes the mask and the
 * values to AdSource's constructor. Writing wraps AdSource's own write method in beginStructure
 * and endStructure. The descriptor indices, the childSerializers order and both decode branches
 * must stay in step: in all three, index 3 is the double and index 4 the long.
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
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.AdSource

object CacheEntrySerializer : GeneratedSerializer<AdSource> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.b1", CacheEntrySerializer, 6).apply {
            addElement("a", false)
            addElement("b", false)
            addElement("c", false)
            addElement("d", false)
            addElement("e", false)
            addElement("f", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        // Serializers line up with element indices: strings at 0 to 2, the double at 3, the long
        // at 4 and a string at 5.
        return arrayOf(
            stringSerializer, stringSerializer, stringSerializer, DoubleSerializer,
            LongSerializer, stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): AdSource {
        var id: String? = null
        var name: String? = null
        var payload: String? = null
        // Numeric fields start at 0.0 and 0L and string fields at null, and that is what reaches
        // the constructor for any element not read.
        var doubleValue = 0.0
        var longValue = 0L
        var extra: String? = null
        val needFlags = IntArray(1)
        val decoderComposite: CompositeDecoder = decoder.beginStructure(descriptor)
        if (decoderComposite.decodeSequentially()) {
            id = decoderComposite.decodeStringElement(descriptor, 0)
            name = decoderComposite.decodeStringElement(descriptor, 1)
            payload = decoderComposite.decodeStringElement(descriptor, 2)
            doubleValue = decoderComposite.decodeDoubleElement(descriptor, 3)
            longValue = decoderComposite.decodeLongElement(descriptor, 4)
            extra = decoderComposite.decodeStringElement(descriptor, 5)
            // 63 is binary 111111, one bit per element, since sequential formats supply all six.
            needFlags[0] = 63
        } else {
            var needContinue = true
            while (needContinue) {
                val index: Int = decoderComposite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> needContinue = false

                    0 -> {
                        id = decoderComposite.decodeStringElement(descriptor, 0)
                        // Each index n sets bit 1 shl n, so 0x10 marks index 4 and 0x20 marks
                        // index 5.
                        needFlags[0] = needFlags[0] or 1
                    }

                    1 -> {
                        name = decoderComposite.decodeStringElement(descriptor, 1)
                        needFlags[0] = needFlags[0] or 2
                    }

                    2 -> {
                        payload = decoderComposite.decodeStringElement(descriptor, 2)
                        needFlags[0] = needFlags[0] or 4
                    }

                    3 -> {
                        doubleValue = decoderComposite.decodeDoubleElement(descriptor, 3)
                        needFlags[0] = needFlags[0] or 8
                    }

                    4 -> {
                        longValue = decoderComposite.decodeLongElement(descriptor, 4)
                        needFlags[0] = needFlags[0] or 0x10
                    }

                    5 -> {
                        extra = decoderComposite.decodeStringElement(descriptor, 5)
                        needFlags[0] = needFlags[0] or 0x20
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderComposite.endStructure(descriptor)
        // Example: input holding only "a" and "d" leaves the mask at 9 (1 or 8), with name,
        // payload and extra null and the long at 0.
        return AdSource(needFlags[0], id, name, payload, doubleValue, longValue, extra, null)
    }

    override fun serialize(encoder: Encoder, value: AdSource) {
        val encoderComposite: CompositeEncoder = encoder.beginStructure(descriptor)
        // Field writing is left to AdSource's write method, and the begin and end calls here must
        // bracket it.
        AdSource.`write$Self`(value, encoderComposite, descriptor)
        encoderComposite.endStructure(descriptor)
    }
}
