/*
 * Converts Geo values to and from a structure with a string country at index 0 and an int
 * utcoffset at index 1. The descriptor, childSerializers and both decode paths use those same
 * indexes. Decoding collects the fields plus a two-bit presence mask and builds Geo from them.
 * Encoding wraps Geo's own element writer between beginStructure and endStructure.
 */
package device.serialization

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Geo

object GeoSerializer : GeneratedSerializer<Geo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Geo", this, 2).apply {
            addElement("country", false)
            addElement("utcoffset", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerial = StringSerializer
        val intSerial = IntSerializer
        return arrayOf(stringSerial, intSerial)
    }

    override fun deserialize(decoder: Decoder): Geo {
        val dec = decoder.beginStructure(descriptor)
        // utcoffset starts at 0, so a missing offset and an explicit 0 produce the same value and
        // only bit 2 of seen tells them apart. For example, input with just country yields seen 1
        // and utcoffset 0.
        var country: String? = null; var utcoffset: Int = 0
        // one bit per element that was read
        var seen = 0
        if (dec.decodeSequentially()) {
            country = dec.decodeStringElement(descriptor, 0)
            utcoffset = dec.decodeIntElement(descriptor, 1)
            seen = 3
        } else {
            var go = true
            while (go) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    // DECODE_DONE only ends the loop. endStructure must still run afterwards so
                    // the decoder can finish the structure.
                    CompositeDecoder.DECODE_DONE -> go = false
                    0 -> {
                        country = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        utcoffset = dec.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        return Geo(seen, country, utcoffset, null)
    }

    override fun serialize(encoder: Encoder, value: Geo) {
        val enc = encoder.beginStructure(descriptor)
        Geo.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
