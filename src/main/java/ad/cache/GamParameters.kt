/*
 * Serializable pair of nullable flags, both defaulting to false.
 */
package ad.cache

import kotlinx.serialization.Serializable

@Serializable
data class GamParameters(val a: Boolean? = false, var b: Boolean? = false)
