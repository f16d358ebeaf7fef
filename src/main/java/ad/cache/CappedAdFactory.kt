package ad.cache

import h6.AdSource
import kotlin.jvm.internal.Intrinsics

abstract class CappedAdFactory {
    companion object {
        // Null-checks [value] under the name [paramName], then wraps [source].
        @JvmStatic
        fun create(
            value: AdSource?,
            paramName: String,
            source: AdSource
        ): AdSourceWrapper {
            // Throws NullPointerException naming paramName when value is null. Only source is
            // wrapped.
            Intrinsics.checkNotNullParameter(value, paramName)
            return AdSourceWrapper(source)
        }
    }
}
