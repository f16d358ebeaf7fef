package helpers

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

/**
 * Brackets the Mintegral loads: prepare runs as a load starts and release AdSettings.delay later.
 * It keeps the application context while any load is in flight.
 */
object SdkHelper {
    private val loadsInFlight = AtomicInteger(0)

    @Volatile
    private var appContext: Context? = null

    @Synchronized
    fun prepare(context: Context) {
        appContext = context.applicationContext
        loadsInFlight.incrementAndGet()
    }

    @Synchronized
    fun release(context: Context) {
        if (loadsInFlight.decrementAndGet() <= 0) {
            loadsInFlight.set(0)
            appContext = null
        }
    }
}
