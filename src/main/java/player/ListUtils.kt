package player

import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Tracking URL lists of the player.
 */
internal object ListUtils {

    /**
     * Calls each tracking URL of the list once, off the main thread; failures are dropped.
     */
    fun reset(urls: List<String>) {
        val pending = urls.toList()
        thread(isDaemon = true) {
            pending.forEach { url ->
                runCatching {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.responseCode
                    connection.disconnect()
                }
            }
        }
    }
}
