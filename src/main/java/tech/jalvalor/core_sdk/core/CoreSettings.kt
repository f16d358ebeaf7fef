@file:Suppress("UNCHECKED_CAST")

package tech.jalvalor.core_sdk.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import ad.cache.*

/** Serial name o1. */
data class CoreSettings(
    var v0: String,
    var v1: List<SettingsEntry>,
    var v2: String,
    var v3: String,
    var v4: String,
    var v5: String,
    var v6: String,
    var v7: String,
    var v8: String,
    var v9: String,
    var v10: String,
    var v11: String,
    var v12: String,
    var v13: String,
    var v14: String,
    var v15: String,
    var v16: String,
    var v17: String,
    var v18: String,
    var v19: String,
    var v20: String,
    var v21: String,
    var v22: String,
    var v23: String,
    var v24: String,
    var v25: String,
    var v26: String,
    var v27: String,
    var v28: String,
    var v29: String,
    var v30: String,
    var v31: String
) {
    /** The seen-mask constructor that CoreSettingsSerializer calls: a clear bit takes the default. */
    constructor(
        seen0: Int, seen1: Int, v0: String?, v1: List<*>?, v2: String?, v3: String?, v4: String?,
        v5: String?, v6: String?, v7: String?, v8: String?, v9: String?, v10: String?, v11: String?,
        v12: String?, v13: String?, v14: String?, v15: String?, v16: String?, v17: String?, v18: String?,
        v19: String?, v20: String?, v21: String?, v22: String?, v23: String?, v24: String?, v25: String?,
        v26: String?, v27: String?, v28: String?, v29: String?, v30: String?, v31: String?, marker: Any?
    ) : this(
        required(intArrayOf(seen0, seen1), intArrayOf(-1, 0), CoreSettingsSerializer.descriptor, v0) as String,
        v1 as List<SettingsEntry>,
        v2 as String,
        v3 as String,
        v4 as String,
        v5 as String,
        v6 as String,
        v7 as String,
        v8 as String,
        v9 as String,
        v10 as String,
        v11 as String,
        v12 as String,
        v13 as String,
        v14 as String,
        v15 as String,
        v16 as String,
        v17 as String,
        v18 as String,
        v19 as String,
        v20 as String,
        v21 as String,
        v22 as String,
        v23 as String,
        v24 as String,
        v25 as String,
        v26 as String,
        v27 as String,
        v28 as String,
        v29 as String,
        v30 as String,
        v31 as String
    )

    companion object {
        @JvmStatic
        fun `write$Self`(self: CoreSettings, output: CompositeEncoder, serialDesc: SerialDescriptor) = writeElements(
            output, serialDesc, CoreSettingsSerializer.childSerializers(),
            arrayOf(
                self.v0, self.v1, self.v2, self.v3, self.v4, self.v5, self.v6, self.v7, self.v8, self.v9, self.v10,
                self.v11, self.v12, self.v13, self.v14, self.v15, self.v16, self.v17, self.v18, self.v19, self.v20,
                self.v21, self.v22, self.v23, self.v24, self.v25, self.v26, self.v27, self.v28, self.v29, self.v30,
                self.v31
            ),
            null
        )
    }
}
