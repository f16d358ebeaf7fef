/*
 * Converts PagedList to and from two optional elements: "a", a string, and "b", a list wrapper
 * whose entries use AdConfigSerializer. Reading tracks the present elements in a two-bit mask and
 * passes the mask, the string and the list to PagedList's constructor. Writing wraps PagedList's
 * own write method in beginStructure and endStructure.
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
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.PagedList

object PagedListSerializer : GeneratedSerializer<PagedList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.d2", PagedListSerializer, 2).apply {
            addElement("a", true)
            addElement("b", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = AdConfigSerializer
        // The order matches element indices: the string at 0, the list at 1.
        return arrayOf(StringSerializer, CopyOnWriteListSerializer(typeSerial0))
    }

    override fun deserialize(decoder: Decoder): PagedList {
        var stringValue: String? = null
        var itemList: CopyOnWriteList<*>? = null
        var flags = 0
        val decoderComposite: CompositeDecoder = decoder.beginStructure(descriptor)
        if (decoderComposite.decodeSequentially()) {
            stringValue = decoderComposite.decodeStringElement(descriptor, 0)
            val typeSerial0 = AdConfigSerializer
            itemList = decoderComposite.decodeSerializableElement(descriptor, 1, CopyOnWriteListSerializer(typeSerial0), null)
            // Sequential formats supply both elements, so the mask is 3 (binary 11).
            flags = 3
        } else {
            var needContinue = true
            while (needContinue) {
                val index: Int = decoderComposite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> needContinue = false

                    0 -> {
                        stringValue = decoderComposite.decodeStringElement(descriptor, 0)
                        flags = flags or 1
                    }

                    1 -> {
                        val typeSerial0 = AdConfigSerializer
                        // A repeated "b" passes the list read so far as the previous value rather
                        // than null.
                        itemList = decoderComposite.decodeSerializableElement(descriptor, 1, CopyOnWriteListSerializer(typeSerial0), itemList)
                        flags = flags or 2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderComposite.endStructure(descriptor)
        // Example: input holding only "b" gives mask 2 with stringValue still null, and empty
        // input gives mask 0 with both values null.
        return PagedList(flags, stringValue, itemList, null)
    }

    override fun serialize(encoder: Encoder, value: PagedList) {
        val encoderComposite: CompositeEncoder = encoder.beginStructure(descriptor)
        // Field writing is delegated, and the begin and end calls must bracket the write call.
        PagedList.`write$Self`(value, encoderComposite, descriptor)
        encoderComposite.endStructure(descriptor)
    }
}
