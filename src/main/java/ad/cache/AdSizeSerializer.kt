/*
 * kotlinx.serialization serializer for AdSize as three optional long elements named a, b and c.
 * deserialize reads them in one sequential pass or by element index, tracks which ones were
 * present in a bit mask, and passes the mask and values to AdSize's constructor. serialize wraps AdSize's
 * write$Self in beginStructure and endStructure.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import tech.jalvalor.core_sdk.core.AdSize

object AdSizeSerializer : GeneratedSerializer<AdSize> {
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LongSerializer, LongSerializer, LongSerializer)

    public override fun deserialize(decoder: Decoder): AdSize {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var fieldA = 0L
        var fieldB = 0L
        var fieldC = 0L
        // Bit mask of the fields that were present in the input
        var seen = 0
        if (composite.decodeSequentially()) {
            fieldA = composite.decodeLongElement(desc, 0)
            fieldB = composite.decodeLongElement(desc, 1)
            fieldC = composite.decodeLongElement(desc, 2)
            // Sequential decoding supplies every element, so all three bits are set at once.
            seen = 7
        } else {
            var loop = true
            while (loop) {
                val index = composite.decodeElementIndex(desc)
                when (index) {
                    -1 -> loop = false
                    0 -> {
                        fieldA = composite.decodeLongElement(desc, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        fieldB = composite.decodeLongElement(desc, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        fieldC = composite.decodeLongElement(desc, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        // If only b is present, the mask is 2 and a and c stay 0.
        return AdSize(seen, fieldA, fieldB, fieldC, null)
    }

    public override fun serialize(encoder: Encoder, value: AdSize) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        AdSize.`write$Self`(value, composite, desc)
        composite.endStructure(desc)
    }

    /**
     * Element order fixes the indices 0 to 2 used above and must line up with childSerializers;
     * true marks each element optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.d5", this, 3).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
    }
}
