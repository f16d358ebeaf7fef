package util

import tech.jalvalor.core_sdk.core.BackgroundTaskRunner

/**
 * Hands price to callback delay milliseconds later on a background thread; the adapters send a
 * loaded ad's price to the core this way, about a second after reporting the load.
 */
fun runAfterDelay(price: Double, delay: Double, callback: (Double) -> Unit) {
    BackgroundTaskRunner.runBackgroundTaskWithDelay({ callback(price) }, delay.toLong())
}
