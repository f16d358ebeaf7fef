/*
 * Reads and writes Banner as a structure of three required elements: the integers w and h, and a
 * list named format whose entries go through BannerFormatSerializer. Encoding is left to Banner's
 * write$Self between beginStructure and endStructure. Decoding fills locals, marks each element
 * read in seen1, and builds Banner from the mask and the values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package device.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Banner
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.BannerFormat

object BannerSerializer : GeneratedSerializer<Banner> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Banner",
            this,
            3).apply {
            addElement("w", false)
            addElement("h", false)
            addElement("format", false)
        }

    override fun serialize(encoder: Encoder, value: Banner) {
        val output = encoder.beginStructure(descriptor)
        Banner.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Banner {
        val d = decoder.beginStructure(descriptor)
        // Holds the format list as Any?; it is cast to List<BannerFormat>? only when Banner is
        // built.
        var local3: Any?
        // Bit mask of the elements that were read
        var seen1 = 0
        var local0: Int
        var local1: Int
        // Stays null; its only use is to seed the previous value passed for the format element.
        var local2: Any? = null
        if (d.decodeSequentially()) {
            local0 = d.decodeIntElement(descriptor, 0)
            local1 = d.decodeIntElement(descriptor, 1)
            // ArrayListSerializer(BannerFormatSerializer) reads the list entry by entry; a new
            // wrapper is created on each call.
            local3 = d.decodeSerializableElement(descriptor, 2, ArrayListSerializer(BannerFormatSerializer), local2)
            // seen1 is 0, so or 7 gives binary 111, meaning w, h and format are all present.
            seen1 = (seen1 or 7)
        } else {
            var input = true
            local0 = 0
            local1 = 0
            local3 = local2
            while (input) {
                val index = d.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        input = false
                    }

                    0 -> {
                        local0 = d.decodeIntElement(descriptor, 0)
                        seen1 = (seen1 or 1)
                    }

                    1 -> {
                        local1 = d.decodeIntElement(descriptor, 1)
                        seen1 = (seen1 or 2)
                    }

                    2 -> {
                        // The list decoded so far is passed as the previous value, so a repeated
                        // format element is decoded against the first list rather than against
                        // null.
                        local3 = d.decodeSerializableElement(descriptor, 2, ArrayListSerializer(BannerFormatSerializer), local3)
                        seen1 = (seen1 or 4)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        d.endStructure(descriptor)
        // An absent format reaches the constructor as null, with bit 4 clear in seen1.
        return Banner(seen1, local0, local1, local3 as List<BannerFormat>?, null)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The third entry must be the same list serializer used in deserialize, so that the
        // descriptor's format element describes a list of BannerFormat.
        return arrayOf<KSerializer<*>>(IntSerializer, IntSerializer, ArrayListSerializer(BannerFormatSerializer))
    }
}
