/*
 * Converts Regulation values to and from a four-element structure: ints coppa and gdpr at indexes
 * 0 and 1, and strings gpp and us_privacy at indexes 2 and 3. The descriptor, childSerializers and
 * both decoding paths share this order. Decoding reads into locals plus a bitmask of the elements
 * it has seen, then builds Regulation from them. Encoding runs Regulation's element writer inside
 * one structure.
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
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Regulation

object RegulationSerializer : GeneratedSerializer<Regulation> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Regulation", this, 4).apply {
            addElement("coppa", false)
            addElement("gdpr", false)
            addElement("gpp", false)
            // Element names come from the descriptor, so encoded keys use us_privacy rather than
            // the local name usPrivacy.
            addElement("us_privacy", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val intSerial = IntSerializer
        val stringSerial = StringSerializer
        return arrayOf(intSerial, intSerial, stringSerial, stringSerial)
    }

    override fun deserialize(decoder: Decoder): Regulation {
        val dec = decoder.beginStructure(descriptor)
        // Both int fields default to 0 when absent, which is the same value as an explicit 0. seen
        // tells the two cases apart: input carrying only gpp gives seen 4, with coppa and gdpr
        // both 0.
        var coppa: Int = 0; var gdpr: Int = 0; var gpp: String? = null; var usPrivacy: String? = null
        // one bit per element that was read
        var seen = 0
        if (dec.decodeSequentially()) {
            coppa = dec.decodeIntElement(descriptor, 0)
            gdpr = dec.decodeIntElement(descriptor, 1)
            gpp = dec.decodeStringElement(descriptor, 2)
            usPrivacy = dec.decodeStringElement(descriptor, 3)
            seen = 15
        } else {
            var go = true
            while (go) {
                // Any index the descriptor does not define raises UnknownFieldException. A
                // duplicate simply overwrites the earlier value and leaves the mask unchanged.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> go = false
                    0 -> {
                        coppa = dec.decodeIntElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        gdpr = dec.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        gpp = dec.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        usPrivacy = dec.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        return Regulation(seen, coppa, gdpr, gpp, usPrivacy, null)
    }

    override fun serialize(encoder: Encoder, value: Regulation) {
        // The element writes in write$Self go to the returned enc, so they must fall between this
        // beginStructure and the endStructure below.
        val enc = encoder.beginStructure(descriptor)
        Regulation.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
