@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** One SSP of an ad unit (serial name g1); a negative cap or window means no cap. */
data class SspInfo(
    var name: String = "",
    var b: Double = 0.0,
    var c: Double = 0.0,
    var d: Double = 0.0,
    var e: Boolean = false,
    var f: String = "",
    var frequencyCap: Int = -1,
    var frequencyWindowSeconds: Int = -1
) {
    /** The seen-mask constructor that MetricsSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, name: String?, b: Double, c: Double, d: Double, e: Boolean, f: String?,
        frequencyCap: Int, frequencyWindowSeconds: Int, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) name as String else "",
        if ((seen0 and 2) != 0) b else 0.0,
        if ((seen0 and 4) != 0) c else 0.0,
        if ((seen0 and 8) != 0) d else 0.0,
        if ((seen0 and 16) != 0) e else false,
        if ((seen0 and 32) != 0) f as String else "",
        if ((seen0 and 64) != 0) frequencyCap else -1,
        if ((seen0 and 128) != 0) frequencyWindowSeconds else -1
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: SspInfo, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, MetricsSerializer.childSerializers(),
            arrayOf(
                self.name, self.b, self.c, self.d, self.e, self.f, self.frequencyCap, self.frequencyWindowSeconds
            ),
            arrayOf(
                "", 0.0, 0.0, 0.0, false, "", -1, -1
            )
        )
    }
}
