/*
 * Serializable pair of nullable flags, both defaulting to false.
 */
package ad.cache

import kotlinx.serialization.Serializable

@Serializable
data class GamParameters(val a: Boolean? = false, var b: Boolean? = false) {
    /** The seen-mask constructor that GamParametersSerializer calls: a clear bit keeps false. */
    constructor(seen0: Int, a: Boolean?, b: Boolean?) :
        this(if ((seen0 and 1) != 0) a else false, if ((seen0 and 2) != 0) b else false)
}
