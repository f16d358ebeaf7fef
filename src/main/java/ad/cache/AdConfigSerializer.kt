/*
 * Reads and writes AdConfig as a structure of eight elements named a to h, each declared optional
 * in the descriptor. The descriptor fixes the element order, childSerializers gives the serializer
 * for each index, and both deserialize and serialize do their work between beginStructure and
 * endStructure on that same descriptor. Decoding fills one local per element and records which
 * were read in a bit mask handed to the AdConfig constructor; encoding passes the element writes
 * to AdConfig's write$Self.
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
import tech.jalvalor.core_sdk.core.PagedList.AdConfig
import tech.jalvalor.core_sdk.core.AdSize
import tech.jalvalor.core_sdk.core.AdTimings

internal object AdConfigSerializer : GeneratedSerializer<AdConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "tech.jalvalor.core_sdk.core.d3",
        generatedSerializer = this,
        elementsCount = 8
    ).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
        addElement("d", true)
        addElement("e", true)
        addElement("f", true)
        addElement("g", true)
        addElement("h", true)
    }

    /**
     * Index order must match the descriptor and the decode calls: 0 String, 1 TimingSerializer, 2
     * and 3 AdSizeSerializer, 4 Double, 5 Long, 6 a CopyOnWriteList of CacheConfigSerializer
     * items, 7 Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        TimingSerializer,
        AdSizeSerializer,
        AdSizeSerializer,
        Double.serializer(),
        Long.serializer(),
        CopyOnWriteListSerializer(CacheConfigSerializer),
        Boolean.serializer(),
    )

    override fun deserialize(decoder: Decoder): AdConfig {
        val dec = decoder.beginStructure(descriptor)

        // Unread reference elements stay null and unread primitives keep 0.0, 0L or false; only
        // the seen mask records which of them actually came from the input.
        var s0: String? = null
        var s1: AdTimings? = null
        var s2: AdSize? = null
        var s3: AdSize? = null
        var s4 = 0.0
        var s5 = 0L
        var s6: CopyOnWriteList<*>? = null
        var s7 = false
        // Bit mask of the elements that were read
        var seen = 0

        // When the format reports sequential decoding, all eight elements are read in index order
        // without asking for indices, so seen is set to 255 (0xFF, bits 0 to 7).
        if (dec.decodeSequentially()) {
            s0 = dec.decodeStringElement(descriptor, 0)
            s1 = dec.decodeSerializableElement(descriptor, 1, TimingSerializer, null)
            s2 = dec.decodeSerializableElement(descriptor, 2, AdSizeSerializer, null)
            s3 = dec.decodeSerializableElement(descriptor, 3, AdSizeSerializer, null)
            s4 = dec.decodeDoubleElement(descriptor, 4)
            s5 = dec.decodeLongElement(descriptor, 5)
            s6 = dec.decodeSerializableElement(descriptor, 6, CopyOnWriteListSerializer(CacheConfigSerializer), null)
            s7 = dec.decodeBooleanElement(descriptor, 7)
            seen = 255
        } else {
            // Otherwise elements may arrive in any order or be absent, and each index sets its own
            // bit: input holding only elements 0 and 5 ends with seen = 1 or 0x20 = 0x21, while
            // any index above 7 throws UnknownFieldException.
            while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> { s0 = dec.decodeStringElement(descriptor, 0); seen = seen or 1 }
                    // Passing the current value as the previous value means a repeated element is
                    // decoded with the earlier result available instead of null.
                    1 -> { s1 = dec.decodeSerializableElement(descriptor, 1, TimingSerializer, s1); seen = seen or 2 }
                    2 -> { s2 = dec.decodeSerializableElement(descriptor, 2, AdSizeSerializer, s2); seen = seen or 4 }
                    3 -> { s3 = dec.decodeSerializableElement(descriptor, 3, AdSizeSerializer, s3); seen = seen or 8 }
                    4 -> { s4 = dec.decodeDoubleElement(descriptor, 4); seen = seen or 0x10 }
                    5 -> { s5 = dec.decodeLongElement(descriptor, 5); seen = seen or 0x20 }
                    6 -> { s6 = dec.decodeSerializableElement(descriptor, 6, CopyOnWriteListSerializer(CacheConfigSerializer), s6); seen = seen or 0x40 }
                    7 -> { s7 = dec.decodeBooleanElement(descriptor, 7); seen = seen or 0x80 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        dec.endStructure(descriptor)
        return AdConfig(seen, s0, s1, s2, s3, s4, s5, s6, s7, null)
    }

    override fun serialize(encoder: Encoder, value: AdConfig) {
        val enc = encoder.beginStructure(descriptor)

        AdConfig.`write$Self`(value, enc, descriptor)

        enc.endStructure(descriptor)
    }
}
