/*
 * Converts Impression values to and from a six-element structure: id, a nullable banner read
 * through BannerSerializer, tagid, a double bidfloor, bidfloorcur and displaymanagerver. The
 * descriptor, childSerializers and every decode call share one index order, so all three must
 * change together. Decoding builds a six-bit presence mask alongside the values and hands both to
 * Impression's constructor. Encoding delegates the element writing to Impression's own writer.
 */
package device.serialization

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Banner
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Impression

object ImpressionSerializer : GeneratedSerializer<Impression> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Impression", this, 6).apply {
            addElement("id", false)
            // banner is the only element flagged optional (true). The other five are marked
            // required.
            addElement("banner", true)
            addElement("tagid", false)
            addElement("bidfloor", false)
            addElement("bidfloorcur", false)
            addElement("displaymanagerver", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerial = StringSerializer
        // The nullable wrapper matches banner's Banner? type, so a null banner can be written and
        // read.
        val bannerSerial = BannerSerializer.nullable
        val doubleSerial = DoubleSerializer
        return arrayOf(stringSerial, bannerSerial, stringSerial, doubleSerial, stringSerial, stringSerial)
    }

    override fun deserialize(decoder: Decoder): Impression {
        val dec = decoder.beginStructure(descriptor)
        var id: String? = null; var banner: Banner? = null; var tagid: String? = null; var bidfloor: Double = 0.0
        var bidfloorcur: String? = null; var displaymanagerver: String? = null
        // one bit per element that was read
        var seen = 0
        if (dec.decodeSequentially()) {
            id = dec.decodeStringElement(descriptor, 0)
            // The sequential path has no earlier banner, so null is passed as the previous value.
            banner = dec.decodeNullableSerializableElement(descriptor, 1, BannerSerializer, null)
            tagid = dec.decodeStringElement(descriptor, 2)
            bidfloor = dec.decodeDoubleElement(descriptor, 3)
            bidfloorcur = dec.decodeStringElement(descriptor, 4)
            displaymanagerver = dec.decodeStringElement(descriptor, 5)
            // 63 is binary 111111, one bit for each of the six elements.
            seen = 63
        } else {
            var go = true
            while (go) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> go = false
                    0 -> {
                        id = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The current banner is passed as the previous value. If the element
                        // appears more than once, the decoder receives whatever was decoded
                        // before.
                        banner = dec.decodeNullableSerializableElement(descriptor, 1, BannerSerializer, banner)
                        seen = seen or 2
                    }
                    2 -> {
                        tagid = dec.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        bidfloor = dec.decodeDoubleElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        bidfloorcur = dec.decodeStringElement(descriptor, 4)
                        // Bits 0x10 and 0x20 continue the one-bit-per-index pattern for indexes 4
                        // and 5. For example, input with only id, tagid and bidfloorcur gives 1 or
                        // 4 or 0x10 = 21 and leaves bidfloor at 0.0.
                        seen = seen or 0x10
                    }
                    5 -> {
                        displaymanagerver = dec.decodeStringElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        return Impression(seen, id, banner, tagid, bidfloor, bidfloorcur, displaymanagerver, null)
    }

    override fun serialize(encoder: Encoder, value: Impression) {
        val enc = encoder.beginStructure(descriptor)
        Impression.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
