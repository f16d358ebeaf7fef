/*
 * Reads and writes the App model as a structure with two required string elements, id and ver. The
 * order of elements in the descriptor sets the indexes used by deserialize and childSerializers.
 * serialize hands field writing to App's write$Self, and deserialize collects the values plus a
 * bit mask of the elements seen and passes both to App's constructor.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.App

object AppSerializer : GeneratedSerializer<App> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("tech.jalvalor.cracklertbsdk.core.data.network.model.request.App",
            this,
            2).apply {
            // Index 0, mask bit 1; false marks the element as not optional.
            addElement("id", false)
            addElement("ver", false)
        }

    override fun serialize(encoder: Encoder, value: App) {
        val output = encoder.beginStructure(descriptor)
        App.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): App {
        val d = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen1 = 0
        var local0: String? = null
        var local1: String? = null
        // A format that returns true here supplies every element in descriptor order, so both
        // strings are read by fixed index without asking for indexes.
        if (d.decodeSequentially()) {
            local0 = d.decodeStringElement(descriptor, 0)
            local1 = d.decodeStringElement(descriptor, 1)
            // Since seen1 is still 0, (1 and 0) or 3 gives 3, which sets the bits for both id and
            // ver.
            seen1 = ((1 and seen1) or 3)
        } else {
            var input = true
            while (input) {
                // -1 means no more elements; any other index outside 0..1 is rejected with
                // UnknownFieldException.
                val index = d.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        input = false
                    }

                    0 -> {
                        local0 = d.decodeStringElement(descriptor, 0)
                        seen1 = (seen1 or 1)
                    }

                    1 -> {
                        local1 = d.decodeStringElement(descriptor, 1)
                        seen1 = (seen1 or 2)
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        d.endStructure(descriptor)
        // An element that never arrived stays null here, and its bit stays clear in seen1.
        return App(seen1, local0, local1, null)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer)
    }
}
