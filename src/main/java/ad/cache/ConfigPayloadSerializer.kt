/*
 * Maps ConfigPayload's thirteen String properties a through m to descriptor elements 0 through 12
 * in that order. Serialization writes all thirteen in index order. Deserialization gathers them by
 * index into an array and then builds the payload, so every element is required.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import tech.jalvalor.core_sdk.core.ConfigPayload

object ConfigPayloadSerializer : KSerializer<ConfigPayload> {
    /**
     * The order of this list fixes the element indices. Both the array slots used when decoding
     * and the values list used when encoding rely on the same order.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tech.jalvalor.core_sdk.core.o5") {
        listOf("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m")
            .forEach { tag -> element<String>(tag) }
    }

    override fun deserialize(decoder: Decoder): ConfigPayload {
        val dec = decoder.beginStructure(descriptor)
        // Thirteen slots, one per element, each null until its element is read.
        val v = arrayOfNulls<String>(13)
        if (dec.decodeSequentially()) {
            for (index in 0..12) {
                v[index] = dec.decodeStringElement(descriptor, index)
            }
        } else {
            while (true) {
                val index = dec.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                // Any index outside 0..12, including the decoder's unknown-name marker, throws
                // instead of being skipped.
                if (index !in 0..12) {
                    throw UnknownFieldException(index)
                }
                // If an element appears twice, the later value overwrites the earlier one.
                v[index] = dec.decodeStringElement(descriptor, index)
            }
        }
        dec.endStructure(descriptor)
        // A missing element leaves its slot null, so !! throws. For example, input without "m"
        // fails at m = v[12]!! after the structure has already been closed.
        return ConfigPayload(
            a = v[0]!!,
            b = v[1]!!,
            c = v[2]!!,
            d = v[3]!!,
            e = v[4]!!,
            f = v[5]!!,
            g = v[6]!!,
            h = v[7]!!,
            i = v[8]!!,
            j = v[9]!!,
            k = v[10]!!,
            l = v[11]!!,
            m = v[12]!!
        )
    }

    override fun serialize(encoder: Encoder, value: ConfigPayload) {
        val composite = encoder.beginStructure(descriptor)
        val values = listOf(
            value.a, value.b, value.c, value.d, value.e, value.f, value.g,
            value.h, value.i, value.j, value.k, value.l, value.m
        )
        values.forEachIndexed { index, item ->
            composite.encodeStringElement(descriptor, index, item)
        }
        composite.endStructure(descriptor)
    }
}
