/*
 * Converts User values to and from a structure of two strings, id at index 0 and consent at index
 * 1. deserialize reads them either in fixed order or key by key, marking each element it reads in
 * a two-bit mask. It then builds User from the mask and both strings. serialize wraps User's own
 * element writer in one structure.
 */
package device.serialization

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.User

object UserSerializer : GeneratedSerializer<User> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.User", this, 2).apply {
            addElement("id", false)
            addElement("consent", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerial = StringSerializer
        return arrayOf(stringSerial, stringSerial)
    }

    override fun deserialize(decoder: Decoder): User {
        val dec = decoder.beginStructure(descriptor)
        // Both locals stay null for any element the input omits, and seen reflects that. Input
        // with only consent gives seen 2, and input with neither gives 0.
        var id: String? = null; var consent: String? = null
        // one bit per element that was read
        var seen = 0
        if (dec.decodeSequentially()) {
            id = dec.decodeStringElement(descriptor, 0)
            consent = dec.decodeStringElement(descriptor, 1)
            // 3 is binary 11, meaning both elements were read.
            seen = 3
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
                        consent = dec.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        return User(seen, id, consent, null)
    }

    override fun serialize(encoder: Encoder, value: User) {
        // beginStructure must come before write$Self and endStructure after it, because the
        // element writes target the returned enc rather than encoder.
        val enc = encoder.beginStructure(descriptor)
        User.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
