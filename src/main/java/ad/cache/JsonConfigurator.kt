/*
 * Json builder settings that skip unknown keys and accept lenient, non-strict input.
 */
package ad.cache

import kotlinx.serialization.json.JsonBuilder

val JsonConfigurator: (JsonBuilder.() -> Unit) = {
    ignoreUnknownKeys = true
    isLenient = true
}
