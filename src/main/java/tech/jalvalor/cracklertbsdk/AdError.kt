/*
 * Holds a numeric code with its message; equality compares both fields.
 */
package tech.jalvalor.cracklertbsdk

import androidx.annotation.Keep

@Keep
data class AdError(
    val code: Int,
    val message: String
)
