/*
 * Reads and writes Size as three optional elements a, b and c, a String followed by two Ints, with
 * the index order fixed by the descriptor and childSerializers. Decoding builds Size from a bit
 * mask of the read elements plus their values, leaving unread elements at null or 0; encoding
 * hands the writes to Size.write$Self.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.Size

/**
 * Serializer for [Size]: a String and two Int elements, all optional.
 */
internal object SizeSerializer : GeneratedSerializer<Size> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName  = "tech.jalvalor.core_sdk.core.h2",
        generatedSerializer = this,
        elementsCount = 3
    ).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        Int.serializer()
    )

    override fun deserialize(decoder: Decoder): Size {
        val dec = decoder.beginStructure(descriptor)
        var s0: String? = null; var i1 = 0; var i2 = 0
        // Bit mask of the elements that were read
        var seen = 0

        // Sequential formats supply all three elements in order, giving seen = 7 (bits 0 to 2).
        if (dec.decodeSequentially()) {
            s0 = dec.decodeStringElement(descriptor, 0)
            i1 = dec.decodeIntElement(descriptor, 1)
            i2 = dec.decodeIntElement(descriptor, 2)
            seen = 7
        } else {
            // Otherwise indices arrive in any order: input holding only b and c yields seen = 2 or
            // 4 = 6 with s0 still null, and an index above 2 throws UnknownFieldException.
            while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> { s0 = dec.decodeStringElement(descriptor, 0); seen = seen or 1 }
                    1 -> { i1 = dec.decodeIntElement(descriptor, 1); seen = seen or 2 }
                    2 -> { i2 = dec.decodeIntElement(descriptor, 2); seen = seen or 4 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Size receives the mask first, then the three values, then null for its last parameter.
        return Size(seen, s0, i1, i2, null)
    }

    override fun serialize(encoder: Encoder, value: Size) {
        val enc = encoder.beginStructure(descriptor)
        Size.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
