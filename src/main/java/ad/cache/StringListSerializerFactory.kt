/*
 * Builds a CopyOnWriteListSerializer of strings around the given source serializer, after a Kotlin
 * parameter null check rejects a null value argument.
 */
package ad.cache

import kotlinx.serialization.internal.StringSerializer
import kotlin.jvm.internal.Intrinsics

internal abstract class StringListSerializerFactory {
    companion object {
        // Null-checks [value] under the name [paramName], then wraps [source].
        @JvmStatic
        fun create(
            value: StringSerializer?,
            paramName: String,
            source: StringSerializer
        ): CopyOnWriteListSerializer<String> {
            // Throws before anything is built when value is null, reporting paramName; value is
            // not used beyond this check.
            Intrinsics.checkNotNullParameter(value, paramName)
            return CopyOnWriteListSerializer(source)
        }
    }
}
