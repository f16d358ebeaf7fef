/*
 * Reads and writes BannerFormat as a structure with two required integer elements, w at index 0
 * and h at index 1. serialize opens a structure, passes it to BannerFormat's write$Self and closes
 * it. deserialize reads the two ints, records each one seen in a bit mask and passes the mask and
 * values to BannerFormat's constructor. BannerSerializer uses this object for each entry of its
 * format list.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.BannerFormat

object BannerFormatSerializer : GeneratedSerializer<BannerFormat> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.BannerFormat",
            this,
            2).apply {
            addElement("w", false)
            addElement("h", false)
        }

    override fun serialize(encoder: Encoder, value: BannerFormat) {
        val output = encoder.beginStructure(descriptor)
        BannerFormat.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BannerFormat {
        val d = decoder.beginStructure(descriptor)
        // These primitives get no initializer here; each path below assigns them before use, and
        // the indexed path starts them at 0 so an absent element still has a value.
        var local0: Int
        var local1: Int
        // Bit mask of the elements that were read
        var seen1 = 0
        if (d.decodeSequentially()) {
            local0 = d.decodeIntElement(descriptor, 0)
            local1 = d.decodeIntElement(descriptor, 1)
            // seen1 is 0, so the result is 3 (binary 11), meaning w and h are both present.
            seen1 = ((1 and seen1) or 3)
        } else {
            var input = true
            local0 = 0
            local1 = 0
            while (input) {
                // Elements may come in any order; a repeated index overwrites the earlier value
                // and sets the same bit again.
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

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        d.endStructure(descriptor)
        // If only w arrives, the call gets seen1 = 1 and h = 0, so the mask is the only sign that
        // h was absent.
        return BannerFormat(seen1, local0, local1, null)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches the descriptor: IntSerializer for w, then IntSerializer for h.
        return arrayOf<KSerializer<*>>(IntSerializer, IntSerializer)
    }
}
