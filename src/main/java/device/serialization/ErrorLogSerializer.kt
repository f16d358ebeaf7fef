/*
 * Converts ErrorLog values to and from any kotlinx.serialization format as a structure of four
 * strings: bidId, appId, errMsg and dpName. The descriptor fixes the element order and their
 * indexes 0 to 3. childSerializers supplies one string serializer per index in that same order.
 * Decoding records each element it reads as one bit in a mask and passes the mask to ErrorLog's
 * constructor. Encoding runs ErrorLog's own element writer inside a single structure.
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
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.ErrorLog

object ErrorLogSerializer : GeneratedSerializer<ErrorLog> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.ErrorLog", this, 4).apply {
            addElement("bidId", false)
            addElement("appId", false)
            addElement("errMsg", false)
            addElement("dpName", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerial = StringSerializer
        return arrayOf(stringSerial, stringSerial, stringSerial, stringSerial)
    }

    override fun deserialize(decoder: Decoder): ErrorLog {
        val dec = decoder.beginStructure(descriptor)
        var bidId: String? = null; var appId: String? = null; var errMsg: String? = null; var dpName: String? = null
        // one bit per element that was read
        var seen = 0
        // A format that reports sequential decoding delivers every element in index order, so all
        // four are read directly and the mask is set to 15, which is binary 1111.
        if (dec.decodeSequentially()) {
            bidId = dec.decodeStringElement(descriptor, 0)
            appId = dec.decodeStringElement(descriptor, 1)
            errMsg = dec.decodeStringElement(descriptor, 2)
            dpName = dec.decodeStringElement(descriptor, 3)
            seen = 15
        } else {
            var go = true
            while (go) {
                // Otherwise elements may arrive in any order or be missing. For example, input
                // with only appId and dpName gives seen = 2 or 8 = 10 and leaves the other locals
                // null. A repeated key overwrites the earlier value.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> go = false
                    0 -> {
                        bidId = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        appId = dec.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        errMsg = dec.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        dpName = dec.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        dec.endStructure(descriptor)
        return ErrorLog(seen, bidId, appId, errMsg, dpName, null)
    }

    override fun serialize(encoder: Encoder, value: ErrorLog) {
        val enc = encoder.beginStructure(descriptor)
        ErrorLog.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
