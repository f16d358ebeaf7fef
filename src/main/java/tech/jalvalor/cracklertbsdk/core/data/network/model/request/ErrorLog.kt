@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import device.serialization.*
import tech.jalvalor.core_sdk.core.required
import tech.jalvalor.core_sdk.core.writeElements

/** An error report for one bid. */
data class ErrorLog(
    var bidId: String,
    var appId: String,
    var errMsg: String,
    var dpName: String
) {
    /** The seen-mask constructor that ErrorLogSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, bidId: String?, appId: String?, errMsg: String?, dpName: String?, marker: Any?
    ) : this(
        required(seen0, 15, ErrorLogSerializer.descriptor, bidId) as String,
        appId as String,
        errMsg as String,
        dpName as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: ErrorLog, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, ErrorLogSerializer.childSerializers(),
            arrayOf(
                self.bidId, self.appId, self.errMsg, self.dpName
            ),
            null
        )
    }
}
