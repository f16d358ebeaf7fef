package tech.jalvalor.core_sdk

import androidx.annotation.Keep

/** Publisher settings that the adapters read; null means not set. */
@Keep
object CrackleSettings {
    @Volatile
    private var childUser: Boolean? = null

    @JvmStatic
    fun setIsChildUser(isChildUser: Boolean) {
        childUser = isChildUser
    }

    @JvmStatic
    fun isChildUser(): Boolean? = childUser
}
