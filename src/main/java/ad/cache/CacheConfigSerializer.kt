/*
 * Converts CacheConfig to and from kotlinx.serialization formats under an eight-element descriptor
 * whose elements are all optional. deserialize takes one of two paths. It either reads all eight
 * values in order when the decoder allows sequential decoding, or loops on decodeElementIndex,
 * filling local defaults and setting one bit per element seen. Both paths close the structure and
 * pass the mask, then the eight values in index order, to the CacheConfig constructor. serialize
 * leaves field writing to CacheConfig.write$Self.
 */
package ad.cache

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import tech.jalvalor.core_sdk.core.AdSize
import tech.jalvalor.core_sdk.core.AdTimings
import tech.jalvalor.core_sdk.core.CacheConfig

object CacheConfigSerializer : GeneratedSerializer<CacheConfig> {
    /**
     * The second addElement argument marks each element optional, so a format may omit any of
     * them. The order of the addElement calls fixes the indices that deserialize and
     * childSerializers rely on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("tech.jalvalor.core_sdk.core.d6", this, 8).apply {
        addElement("a", true)
        addElement("b", true)
        addElement("c", true)
        addElement("d", true)
        addElement("e", true)
        addElement("f", true)
        addElement("g", true)
        addElement("h", true)
    }

    /**
     * Entries must stay in element-index order to match the decode calls for indices 0 to 7: a
     * String, then TimingSerializer twice, AdSizeSerializer twice, then Double, Long and Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            TimingSerializer,
            TimingSerializer,
            AdSizeSerializer,
            AdSizeSerializer,
            DoubleSerializer,
            LongSerializer,
            BooleanSerializer
        )
    }

    override fun deserialize(decoder: Decoder): CacheConfig {
        val dec = decoder.beginStructure(descriptor)
        val alwaysDecode = dec.decodeSequentially()
        val descriptor = this.descriptor
        val updatePlacementPosition: String?
        val maxRequests: AdTimings?
        val timeTaps: AdTimings?
        val keyLookupError: AdSize?
        val composeRender: AdSize?
        val sampleRate: Double
        val initialDelay: Long
        val discardStale: Boolean
        // Bit i is set once element i has been decoded
        var position = 0
        // On the sequential path every element is read in order, so the mask becomes 255, the low
        // eight bits set (2^8 - 1).
        if (alwaysDecode) {
            updatePlacementPosition = dec.decodeStringElement(descriptor, 0)
            maxRequests = dec.decodeSerializableElement(descriptor, 1, TimingSerializer, null)
            timeTaps = dec.decodeSerializableElement(descriptor, 2, TimingSerializer, null)
            keyLookupError = dec.decodeSerializableElement(descriptor, 3, AdSizeSerializer, null)
            composeRender = dec.decodeSerializableElement(descriptor, 4, AdSizeSerializer, null)
            sampleRate = dec.decodeDoubleElement(descriptor, 5)
            initialDelay = dec.decodeLongElement(descriptor, 6)
            discardStale = dec.decodeBooleanElement(descriptor, 7)
            position = 255
        } else {
            var isEmpty = true
            // Elements the input omits keep these defaults: null for the String and object values,
            // and 0.0, 0L or false for the primitives. Their mask bits stay clear.
            var sampleRate2 = 0.0
            var initialDelay2 = 0L
            var timeTaps2: AdTimings? = null
            var composeRender2: AdSize? = null
            var keyLookupError2: AdSize? = null
            var updatePlacementPosition2: String? = null
            var maxRequests2: AdTimings? = null
            var discardStale2 = false
            // Loops until decodeElementIndex returns -1. For example, an input holding only
            // elements 5 and 7 sets sampleRate2 and discardStale2 and gives a mask of 32 or 128 =
            // 160; every other value keeps its default.
            while (isEmpty) {
                // Any index other than -1 or 0 to 7, including the library's unknown-name code,
                // throws UnknownFieldException.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    -1 -> isEmpty = false
                    0 -> {
                        updatePlacementPosition2 = dec.decodeStringElement(descriptor, 0)
                        position = position or 1
                    }
                    1 -> {
                        // The previous value is passed back, so a repeated index 1 lets the nested
                        // serializer see the earlier result. The primitive cases just overwrite.
                        maxRequests2 = dec.decodeSerializableElement(descriptor, 1, TimingSerializer, maxRequests2)
                        position = position or 2
                    }
                    2 -> {
                        timeTaps2 = dec.decodeSerializableElement(descriptor, 2, TimingSerializer, timeTaps2)
                        position = position or 4
                    }
                    3 -> {
                        keyLookupError2 = dec.decodeSerializableElement(descriptor, 3, AdSizeSerializer, keyLookupError2)
                        position = position or 8
                    }
                    4 -> {
                        composeRender2 = dec.decodeSerializableElement(descriptor, 4, AdSizeSerializer, composeRender2)
                        position = position or 16
                    }
                    5 -> {
                        sampleRate2 = dec.decodeDoubleElement(descriptor, 5)
                        position = position or 32
                    }
                    6 -> {
                        initialDelay2 = dec.decodeLongElement(descriptor, 6)
                        position = position or 64
                    }
                    7 -> {
                        discardStale2 = dec.decodeBooleanElement(descriptor, 7)
                        position = position or 128
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            updatePlacementPosition = updatePlacementPosition2
            maxRequests = maxRequests2
            timeTaps = timeTaps2
            keyLookupError = keyLookupError2
            composeRender = composeRender2
            sampleRate = sampleRate2
            initialDelay = initialDelay2
            discardStale = discardStale2
        }
        // Closes the structure opened by beginStructure before the object is built; the mask is
        // the first constructor argument.
        dec.endStructure(descriptor)
        return CacheConfig(position, updatePlacementPosition, maxRequests, timeTaps, keyLookupError, composeRender, sampleRate, initialDelay, discardStale, null)
    }

    /**
     * Opens the structure, lets CacheConfig.write$Self emit the fields against the same
     * descriptor, then closes it.
     */
    override fun serialize(encoder: Encoder, value: CacheConfig) {
        val enc = encoder.beginStructure(descriptor)
        CacheConfig.`write$Self`(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
