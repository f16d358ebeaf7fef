package helpers

import java.util.concurrent.atomic.AtomicBoolean

/** Settings the Mintegral adapter applies to its loads. */
object AdSettings {
    /** Set once the app volume is 0; full-screen ads then play muted. */
    val isMuted = AtomicBoolean(false)

    /** How long after a load starts SdkHelper.release runs, in milliseconds. */
    const val delay = 30_000L
}
