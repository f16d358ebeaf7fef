@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** OpenRTB device object with the SDK's device extensions. */
data class Device(
    var geo: Geo,
    var dnt: Int,
    var lmt: Int,
    var ua: String,
    var devicetype: Int,
    var make: String,
    var model: String,
    var os: String,
    var osv: String,
    var hwv: String,
    var h: Int,
    var w: Int,
    var ppi: Int,
    var pxratio: Float,
    var js: Int,
    var language: String,
    var carrier: String,
    var mccmnc: String,
    var connectiontype: Int,
    var ifa: String,
    var dpidsha1: String,
    var dpidmd5: String,
    var deviceExtensions: DeviceExtensions,
    var crackleId: String
) {
    /** The seen-mask constructor that DeviceSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, geo: Geo?, dnt: Int, lmt: Int, ua: String?, devicetype: Int, make: String?,
        model: String?, os: String?, osv: String?, hwv: String?, h: Int, w: Int, ppi: Int, pxratio: Float,
        js: Int, language: String?, carrier: String?, mccmnc: String?, connectiontype: Int, ifa: String?,
        dpidsha1: String?, dpidmd5: String?, deviceExtensions: DeviceExtensions?, crackleId: String?,
        marker: Any?
    ) : this(
        required(seen0, 16777215, DeviceSerializer.descriptor, geo) as Geo,
        dnt,
        lmt,
        ua as String,
        devicetype,
        make as String,
        model as String,
        os as String,
        osv as String,
        hwv as String,
        h,
        w,
        ppi,
        pxratio,
        js,
        language as String,
        carrier as String,
        mccmnc as String,
        connectiontype,
        ifa as String,
        dpidsha1 as String,
        dpidmd5 as String,
        deviceExtensions as DeviceExtensions,
        crackleId as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: Device, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, DeviceSerializer.childSerializers(),
            arrayOf(
                self.geo, self.dnt, self.lmt, self.ua, self.devicetype, self.make, self.model, self.os, self.osv,
                self.hwv, self.h, self.w, self.ppi, self.pxratio, self.js, self.language, self.carrier, self.mccmnc,
                self.connectiontype, self.ifa, self.dpidsha1, self.dpidmd5, self.deviceExtensions, self.crackleId
            ),
            null
        )
    }
}
