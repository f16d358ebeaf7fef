/*
 * Reads and writes BidRequest, a structure of nine required elements. These are the nested device,
 * user, app, imp and regs objects, the omidFlag boolean, the omidpv and cur strings, and the tmax
 * integer. Nested objects are handed to DeviceSerializer, UserSerializer, AppSerializer,
 * ImpressionSerializer and RegulationSerializer, so decoding one BidRequest recurses through them.
 * serialize delegates to BidRequest's write$Self; deserialize collects the values and a nine-bit
 * mask and passes both to BidRequest's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package device.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.App
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.BidRequest
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Impression
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Regulation
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.User

object BidRequestSerializer : GeneratedSerializer<BidRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.BidRequest", this, 9).apply {
            // Indexes follow this order, from 0 for device to 8 for tmax. The decode branches,
            // mask bits and childSerializers all rely on it, so an element must be added, removed
            // or moved in all of those places together.
            addElement("device", false)
            addElement("user", false)
            addElement("app", false)
            addElement("imp", false)
            addElement("regs", false)
            addElement("omidFlag", false)
            addElement("omidpv", false)
            addElement("cur", false)
            addElement("tmax", false)
        }

    override fun serialize(encoder: Encoder, value: BidRequest) {
        val output = encoder.beginStructure(descriptor)
        BidRequest.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BidRequest {
        val d = decoder.beginStructure(descriptor)
        // Nested objects are held as Any? and cast to their model types only at the constructor
        // call.
        var local0: Any? = null
        // Bit mask of the elements that were read
        var seen1 = 0
        var local1: Any? = null
        var local2: Any? = null
        var local3: Any? = null
        var local4: Any? = null
        // These are the defaults for primitive elements that never arrive in the indexed path:
        // false, null strings and 0.
        var local5 = false
        var local6: String? = null
        var local7: String? = null
        var local8 = 0
        if (d.decodeSequentially()) {
            // null is passed as the previous value because nothing has been read yet in sequential
            // mode.
            local0 = d.decodeSerializableElement(descriptor, 0, DeviceSerializer, null)
            local1 = d.decodeSerializableElement(descriptor, 1, UserSerializer, null)
            local2 = d.decodeSerializableElement(descriptor, 2, AppSerializer, null)
            local3 = d.decodeSerializableElement(descriptor, 3, ImpressionSerializer, null)
            local4 = d.decodeSerializableElement(descriptor, 4, RegulationSerializer, null)
            local5 = d.decodeBooleanElement(descriptor, 5)
            local6 = d.decodeStringElement(descriptor, 6)
            local7 = d.decodeStringElement(descriptor, 7)
            local8 = d.decodeIntElement(descriptor, 8)
            // 511 is 2^9 - 1, one bit for each of the nine elements.
            seen1 = 511
        } else {
            var input = true
            while (input) {
                val index = d.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        input = false
                    }

                    0 -> {
                        // The Device read so far is passed as the previous value, so a repeated
                        // device element is decoded with it rather than from null.
                        local0 = d.decodeSerializableElement(descriptor, 0, DeviceSerializer, local0)
                        seen1 = (seen1 or 1)
                    }

                    1 -> {
                        local1 = d.decodeSerializableElement(descriptor, 1, UserSerializer, local1)
                        seen1 = (seen1 or 2)
                    }

                    2 -> {
                        local2 = d.decodeSerializableElement(descriptor, 2, AppSerializer, local2)
                        seen1 = (seen1 or 4)
                    }

                    3 -> {
                        local3 = d.decodeSerializableElement(descriptor, 3, ImpressionSerializer, local3)
                        // Bit values double with the index: imp is index 3, so it sets 1 shl 3 =
                        // 8.
                        seen1 = (seen1 or 8)
                    }

                    4 -> {
                        local4 = d.decodeSerializableElement(descriptor, 4, RegulationSerializer, local4)
                        seen1 = (seen1 or 16)
                    }

                    5 -> {
                        local5 = d.decodeBooleanElement(descriptor, 5)
                        seen1 = (seen1 or 32)
                    }

                    6 -> {
                        local6 = d.decodeStringElement(descriptor, 6)
                        seen1 = (seen1 or 64)
                    }

                    7 -> {
                        local7 = d.decodeStringElement(descriptor, 7)
                        seen1 = (seen1 or 128)
                    }

                    8 -> {
                        local8 = d.decodeIntElement(descriptor, 8)
                        // tmax is index 8 and uses the highest bit, 256.
                        seen1 = (seen1 or 256)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Ends the structure before the object is built, so the decoder is past this object when
        // the caller resumes.
        d.endStructure(descriptor)
        // For example, input holding only device and tmax gives seen1 = 1 or 256 = 257. user, app,
        // imp and regs are null, omidFlag is false, omidpv and cur are null, and tmax is the value
        // read.
        val request = BidRequest(
            seen1,
            local0 as Device?,
            local1 as User?,
            local2 as App?,
            local3 as Impression?,
            local4 as Regulation?,
            local5,
            local6,
            local7,
            local8,
            null,
        )
        return request
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Same order as the descriptor, which takes its element descriptors from this array; a
        // mismatch would attach the wrong type to a name.
        return arrayOf<KSerializer<*>>(
            DeviceSerializer,
            UserSerializer,
            AppSerializer,
            ImpressionSerializer,
            RegulationSerializer,
            BooleanSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
        )
    }
}
