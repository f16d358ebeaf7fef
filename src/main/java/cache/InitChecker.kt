package cache

/** Whether the SDK has a config and its SSPs are being set up; loads before that answer no fill. */
object InitChecker {
    @Volatile
    var ready = false

    fun isReady(): Boolean = ready
}
