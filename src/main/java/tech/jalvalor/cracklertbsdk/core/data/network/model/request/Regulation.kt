@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB regs object (COPPA, GDPR, GPP, US privacy string). */
data class Regulation(
    var coppa: Int,
    var gdpr: Int,
    var gpp: String,
    var usPrivacy: String
) {
    /** The seen-mask constructor that RegulationSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, coppa: Int, gdpr: Int, gpp: String?, usPrivacy: String?, marker: Any?
    ) : this(
        required(seen0, 15, RegulationSerializer.descriptor, coppa),
        gdpr,
        gpp as String,
        usPrivacy as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: Regulation, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, RegulationSerializer.childSerializers(),
            arrayOf(
                self.coppa, self.gdpr, self.gpp, self.usPrivacy
            ),
            null
        )
    }
}
