package tech.jalvalor.core_sdk.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Runs SDK work on the main thread or on a small pool of daemon threads. */
object BackgroundTaskRunner {
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(2) { r ->
        Thread(r, "crackle-bg").apply { isDaemon = true }
    }

    fun runOnMainThread(function: () -> Unit) {
        Handler(Looper.getMainLooper()).post(function)
    }

    fun runBackgroundTask(function: () -> Unit) {
        executor.execute(function)
    }

    fun runBackgroundTaskWithDelay(function: () -> Unit, delayMillis: Long) {
        executor.schedule(function, delayMillis, TimeUnit.MILLISECONDS)
    }
}
