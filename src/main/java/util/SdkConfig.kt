package util

import java.util.concurrent.CopyOnWriteArrayList

/** The Mintegral SDK init state that ZZS5 and its SdkInitStatusListener share. */
object SdkConfig {
    /** The init callbacks waiting for the SDK; SdkInitStatusListener runs them on success. */
    val pendingCallbacks: MutableList<() -> Unit> = CopyOnWriteArrayList()

    /** The publisher's Crackle id, sent with init failure reports. */
    @Volatile
    var pubKey: String = ""
}
