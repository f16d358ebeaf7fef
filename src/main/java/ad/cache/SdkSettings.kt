package ad.cache

/** The app's Crackle key and how fresh the stored settings are. */
object SdkSettings {
    class State {
        /** When the settings were last applied (epoch ms), and how long they stay valid (ms). */
        @Volatile
        var updatedAt = 0L

        @Volatile
        var validity = 0L
    }

    val state = State()

    /** The value after prefix in a key of '&'-separated parts, e.g. "fai=1:2&fpi=p" and "fpi=" give "p". */
    fun readKeyValue(key: String, prefix: String): String =
        key.split('&').firstOrNull { it.startsWith(prefix) }?.removePrefix(prefix).orEmpty()
}

/** The SDK version the current settings were written for. */
object ConfigSnapshot {
    class Snapshot {
        @Volatile
        var sdkVersion = ""
    }

    val current = Snapshot()
}

/** The SSPs used when the config names none: the adapters this app ships. */
object SspConfig {
    val defaultSspList: List<String> = listOf("10", "12")
}

/** The device's country and when the next config and in-house syncs are due (epoch ms). */
object Utils {
    val countryCode = java.util.concurrent.atomic.AtomicReference(java.util.Locale.getDefault().country)

    class SyncSchedule {
        @Volatile
        var nextConfigSync = 0L

        @Volatile
        var nextInHouseSync = 0L
    }

    val syncSchedule = SyncSchedule()
}
