@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** The frequency-cap state of all ad units (serial name f1). */
data class FrequencyCapState(
    var adSourceItem: CopyOnWriteList<AdRequestConfig> = CopyOnWriteList<AdRequestConfig>()
) {
    /** The seen-mask constructor that SingleListSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, adSourceItem: CopyOnWriteList<*>?, marker: Any?
    ) : this(
        if ((seen0 and 1) != 0) adSourceItem as CopyOnWriteList<AdRequestConfig> else CopyOnWriteList<AdRequestConfig>()
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: FrequencyCapState, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, SingleListSerializer.childSerializers(),
            arrayOf(
                self.adSourceItem
            ),
            arrayOf(
                CopyOnWriteList<AdRequestConfig>()
            )
        )
    }
}
