/*
 * Converts AdCount, holding an ad id, impressions and clicks, to and from kotlinx.serialization
 * formats in the plugin-style generated form. Three required elements are read either in fixed
 * order or by index. A bitmask records which elements arrived and is passed to the constructor.
 * serialize wraps AdCount's write$Self in the structure's begin and end calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.AdCount

@OptIn(InternalSerializationApi::class)
object AdCountSerializer : GeneratedSerializer<AdCount> {

    /**
     * Passing false marks all three elements required. Input that omits one leaves its bit clear
     * in the mask.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.i6", this, 3).apply {
            addElement("a", false)
            addElement("b", false)
            addElement("c", false)
        }

    /**
     * The type order String, Int, Int must match the element indices 0, 1, 2 in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        Int.serializer(),
    )

    override fun deserialize(decoder: Decoder): AdCount {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var mask = 0
        var adId: String? = null
        var impressions = 0
        var clicks = 0
        if (input.decodeSequentially()) {
            adId = input.decodeStringElement(desc, 0)
            impressions = input.decodeIntElement(desc, 1)
            clicks = input.decodeIntElement(desc, 2)
            // 7 is binary 111, marking all three elements as read.
            mask = 7
        } else {
            var decoding = true
            while (decoding) {
                val index = input.decodeElementIndex(desc)
                // -1 ends the loop, and any index other than 0, 1 or 2 throws. Example: input
                // holding only a and c gives mask 1 | 4 = 5, and impressions stays 0.
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        adId = input.decodeStringElement(desc, 0)
                        mask = mask or 1
                    }
                    1 -> {
                        impressions = input.decodeIntElement(desc, 1)
                        mask = mask or 2
                    }
                    2 -> {
                        clicks = input.decodeIntElement(desc, 2)
                        mask = mask or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(desc)
        // adId stays null if element 0 never arrived. The mask tells the constructor which
        // elements were read.
        return AdCount(mask, adId, impressions, clicks, null)
    }

    override fun serialize(encoder: Encoder, value: AdCount) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        AdCount.`write$Self`(value, output, desc)
        output.endStructure(desc)
    }
}
