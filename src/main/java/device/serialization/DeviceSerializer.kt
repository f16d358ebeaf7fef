/*
 * Reads and writes the Device model, a flat structure of 24 required elements: a nested geo
 * object, a nested deviceExtensions object and 22 scalar integer, string and float fields.
 * BidRequestSerializer uses it for the device element, and it delegates in turn to GeoSerializer
 * and DeviceExtensionsSerializer. Encoding goes through Device's write$Self. Decoding fills one
 * local per element, tracks arrivals in a single Int mask, and passes the mask and values, in
 * index order, to Device's constructor.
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
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.DeviceExtensions
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Geo

object DeviceSerializer : GeneratedSerializer<Device> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device", this, 24).apply {
            // Index 0; the remaining names take indexes 1 to 23 in listing order. The decode
            // branches, mask bits, constructor arguments and childSerializers all follow that
            // order.
            addElement("geo", false)
            addElement("dnt", false)
            addElement("lmt", false)
            addElement("ua", false)
            addElement("devicetype", false)
            addElement("make", false)
            addElement("model", false)
            addElement("os", false)
            addElement("osv", false)
            addElement("hwv", false)
            addElement("h", false)
            addElement("w", false)
            addElement("ppi", false)
            // Index 13 is the only float element; it is read with decodeFloatElement and listed as
            // FloatSerializer.
            addElement("pxratio", false)
            addElement("js", false)
            addElement("language", false)
            addElement("carrier", false)
            addElement("mccmnc", false)
            addElement("connectiontype", false)
            addElement("ifa", false)
            addElement("dpidsha1", false)
            addElement("dpidmd5", false)
            // Index 22 is a nested object handled by DeviceExtensionsSerializer, not a primitive.
            addElement("deviceExtensions", false)
            addElement("crackleId", false)
        }

    override fun serialize(encoder: Encoder, value: Device) {
        // The open encoder and descriptor go to Device's write$Self; the begin/end pair must
        // enclose everything it writes.
        val output = encoder.beginStructure(descriptor)
        Device.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Device {
        // Every decode call below must sit between this call and endStructure.
        val d = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen1 = 0
        // Nested geo and deviceExtensions are kept as Any? and cast to Geo? and DeviceExtensions?
        // at the constructor call.
        var local0: Any? = null
        // Ints start at 0, strings at null and the float at 0.0f; these are the values passed for
        // any element the indexed path never sees.
        var local1: Int = 0
        var local2: Int = 0
        var local3: String? = null
        var local4: Int = 0
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        var local8: String? = null
        var local9: String? = null
        var local10: Int = 0
        var local11: Int = 0
        var local12: Int = 0
        var local13: Float = 0.0f
        var local14: Int = 0
        var local15: String? = null
        var local16: String? = null
        var local17: String? = null
        var local18: Int = 0
        var local19: String? = null
        var local20: String? = null
        var local21: String? = null
        var local22: Any? = null
        var local23: String? = null
        // In sequential mode the format supplies all 24 elements in descriptor order, so each one
        // is read by fixed index with no lookup.
        if (d.decodeSequentially()) {
            // The previous value is null because geo has not been read before.
            local0 = d.decodeSerializableElement(descriptor, 0, GeoSerializer, null)
            local1 = d.decodeIntElement(descriptor, 1)
            local2 = d.decodeIntElement(descriptor, 2)
            local3 = d.decodeStringElement(descriptor, 3)
            // devicetype is read as an int, like dnt, lmt and connectiontype.
            local4 = d.decodeIntElement(descriptor, 4)
            local5 = d.decodeStringElement(descriptor, 5)
            local6 = d.decodeStringElement(descriptor, 6)
            local7 = d.decodeStringElement(descriptor, 7)
            local8 = d.decodeStringElement(descriptor, 8)
            local9 = d.decodeStringElement(descriptor, 9)
            local10 = d.decodeIntElement(descriptor, 10)
            local11 = d.decodeIntElement(descriptor, 11)
            local12 = d.decodeIntElement(descriptor, 12)
            local13 = d.decodeFloatElement(descriptor, 13)
            local14 = d.decodeIntElement(descriptor, 14)
            local15 = d.decodeStringElement(descriptor, 15)
            local16 = d.decodeStringElement(descriptor, 16)
            local17 = d.decodeStringElement(descriptor, 17)
            local18 = d.decodeIntElement(descriptor, 18)
            local19 = d.decodeStringElement(descriptor, 19)
            local20 = d.decodeStringElement(descriptor, 20)
            local21 = d.decodeStringElement(descriptor, 21)
            local22 = d.decodeSerializableElement(descriptor, 22, DeviceExtensionsSerializer, null)
            local23 = d.decodeStringElement(descriptor, 23)
            // 16777215 is 2^24 - 1, which sets all 24 element bits.
            seen1 = 16777215
        } else {
            var input = true
            while (input) {
                // An index from 0 to 23 picks its branch, -1 ends the loop, and anything else
                // throws UnknownFieldException.
                val index = d.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        input = false
                    }

                    0 -> {
                        // The geo read so far is passed as the previous value for a repeated geo
                        // element.
                        local0 = d.decodeSerializableElement(descriptor, 0, GeoSerializer, local0)
                        seen1 = (seen1 or 1)
                    }

                    1 -> {
                        local1 = d.decodeIntElement(descriptor, 1)
                        seen1 = (seen1 or 2)
                    }

                    2 -> {
                        local2 = d.decodeIntElement(descriptor, 2)
                        // Each bit is 1 shl index: lmt at index 2 sets 4.
                        seen1 = (seen1 or 4)
                    }

                    3 -> {
                        local3 = d.decodeStringElement(descriptor, 3)
                        seen1 = (seen1 or 8)
                    }

                    4 -> {
                        local4 = d.decodeIntElement(descriptor, 4)
                        seen1 = (seen1 or 16)
                    }

                    5 -> {
                        local5 = d.decodeStringElement(descriptor, 5)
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
                        local8 = d.decodeStringElement(descriptor, 8)
                        seen1 = (seen1 or 256)
                    }

                    9 -> {
                        local9 = d.decodeStringElement(descriptor, 9)
                        seen1 = (seen1 or 512)
                    }

                    10 -> {
                        local10 = d.decodeIntElement(descriptor, 10)
                        seen1 = (seen1 or 1024)
                    }

                    11 -> {
                        local11 = d.decodeIntElement(descriptor, 11)
                        seen1 = (seen1 or 2048)
                    }

                    12 -> {
                        local12 = d.decodeIntElement(descriptor, 12)
                        seen1 = (seen1 or 4096)
                    }

                    13 -> {
                        // pxratio at index 13 sets 1 shl 13 = 8192.
                        local13 = d.decodeFloatElement(descriptor, 13)
                        seen1 = (seen1 or 8192)
                    }

                    14 -> {
                        local14 = d.decodeIntElement(descriptor, 14)
                        seen1 = (seen1 or 16384)
                    }

                    15 -> {
                        local15 = d.decodeStringElement(descriptor, 15)
                        seen1 = (seen1 or 32768)
                    }

                    16 -> {
                        local16 = d.decodeStringElement(descriptor, 16)
                        seen1 = (seen1 or 65536)
                    }

                    17 -> {
                        // mccmnc, at index 17, is read as a string and sets 131072.
                        local17 = d.decodeStringElement(descriptor, 17)
                        seen1 = (seen1 or 131072)
                    }

                    18 -> {
                        // connectiontype is index 18, so it sets 1 shl 18 = 262144.
                        local18 = d.decodeIntElement(descriptor, 18)
                        seen1 = (seen1 or 262144)
                    }

                    19 -> {
                        local19 = d.decodeStringElement(descriptor, 19)
                        seen1 = (seen1 or 524288)
                    }

                    20 -> {
                        local20 = d.decodeStringElement(descriptor, 20)
                        seen1 = (seen1 or 1048576)
                    }

                    21 -> {
                        local21 = d.decodeStringElement(descriptor, 21)
                        seen1 = (seen1 or 2097152)
                    }

                    22 -> {
                        // The deviceExtensions value read so far goes in as the previous value, as
                        // with geo.
                        local22 = d.decodeSerializableElement(descriptor, 22, DeviceExtensionsSerializer, local22)
                        seen1 = (seen1 or 4194304)
                    }

                    23 -> {
                        local23 = d.decodeStringElement(descriptor, 23)
                        // Index 23 is the top bit: 1 shl 23 = 8388608.
                        seen1 = (seen1 or 8388608)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure before construction, so the decoder is positioned after this object
        // when BidRequestSerializer continues.
        d.endStructure(descriptor)
        // Arguments follow index order after the mask. For example, input with only ua and w gives
        // seen1 = 8 or 2048 = 2056, with local3 and local11 set and every other value at its
        // default.
        return Device(
            seen1,
            local0 as Geo?,
            local1,
            local2,
            local3,
            local4,
            local5,
            local6,
            local7,
            local8,
            local9,
            local10,
            local11,
            local12,
            local13,
            local14,
            local15,
            local16,
            local17,
            local18,
            local19,
            local20,
            local21,
            local22 as DeviceExtensions?,
            local23,
            null,
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entry i must match element i of the descriptor: GeoSerializer at 0, FloatSerializer at
        // 13 and DeviceExtensionsSerializer at 22, with IntSerializer and StringSerializer
        // elsewhere to match the decode calls.
        return arrayOf<KSerializer<*>>(
            GeoSerializer,
            IntSerializer,
            IntSerializer,
            StringSerializer,
            IntSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer,
            FloatSerializer,
            IntSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            DeviceExtensionsSerializer,
            StringSerializer,
        )
    }
}
