/*
 * Converts ActiveList to and from a structure with one optional element "a", a list wrapper whose
 * entries use SizeSerializer. Reading records in a bit mask which elements appeared and hands that
 * mask with the list to ActiveList's constructor. Writing calls ActiveList's own write method
 * between beginStructure and endStructure. SaveStateAction stores this output in preferences, so
 * renaming or reordering elements would leave values already stored unreadable.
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
import tech.jalvalor.core_sdk.core.ActiveList

object ActiveListSerializer : GeneratedSerializer<ActiveList> {
    /**
     * Element names become the keys in encoded output, and index 0 here must line up with index 0
     * in childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.h1", ActiveListSerializer, 1).apply {
            addElement("a", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = SizeSerializer
        return arrayOf(CopyOnWriteListSerializer(typeSerial0))
    }

    override fun deserialize(decoder: Decoder): ActiveList {
        var sizes: CopyOnWriteList<*>? = null
        var flags = 0
        val decoderComposite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Formats that decode sequentially give each element once, in index order, so the single
        // element is read directly and marked present.
        if (decoderComposite.decodeSequentially()) {
            flags = 1
            val typeSerial0 = SizeSerializer
            sizes = decoderComposite.decodeSerializableElement(descriptor, 0, CopyOnWriteListSerializer(typeSerial0), null)
        } else {
            var needContinue = true
            while (needContinue) {
                val index: Int = decoderComposite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> needContinue = false

                    0 -> {
                        flags = 1
                        val typeSerial0 = SizeSerializer
                        // If "a" appears again, the list read so far is passed as the previous
                        // value instead of null.
                        sizes = decoderComposite.decodeSerializableElement(descriptor, 0, CopyOnWriteListSerializer(typeSerial0), sizes)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoderComposite.endStructure(descriptor)
        // Bit 0 of flags is set only when "a" was read; when it is absent, sizes stays null.
        return ActiveList(flags, sizes, null)
    }

    override fun serialize(encoder: Encoder, value: ActiveList) {
        val encoderComposite: CompositeEncoder = encoder.beginStructure(descriptor)
        ActiveList.`write$Self`(value, encoderComposite, descriptor)
        encoderComposite.endStructure(descriptor)
    }
}
