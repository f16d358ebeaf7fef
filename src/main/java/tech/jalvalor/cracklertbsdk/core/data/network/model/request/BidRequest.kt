@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB bid request. */
data class BidRequest(
    var device: Device,
    var user: User,
    var app: App,
    var imp: Impression,
    var regs: Regulation,
    var omidFlag: Boolean,
    var omidpv: String,
    var cur: String,
    var tmax: Int
) {
    /** The seen-mask constructor that BidRequestSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, device: Device?, user: User?, app: App?, imp: Impression?, regs: Regulation?,
        omidFlag: Boolean, omidpv: String?, cur: String?, tmax: Int, marker: Any?
    ) : this(
        required(seen0, 511, BidRequestSerializer.descriptor, device) as Device,
        user as User,
        app as App,
        imp as Impression,
        regs as Regulation,
        omidFlag,
        omidpv as String,
        cur as String,
        tmax
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: BidRequest, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, BidRequestSerializer.childSerializers(),
            arrayOf(
                self.device, self.user, self.app, self.imp, self.regs, self.omidFlag, self.omidpv, self.cur,
                self.tmax
            ),
            null
        )
    }
}
