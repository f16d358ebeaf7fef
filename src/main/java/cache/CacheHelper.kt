package cache

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The CrackleRtb SDK's asset cache: creatives are stored in files/cached_assets_cr, which
 * CrackleRtbSdk.init clears.
 */
internal object CacheHelper {

    private const val ASSETS_DIR = "cached_assets_cr"

    private fun dir(context: Context) = File(context.filesDir, ASSETS_DIR)

    fun prepare(context: Context) {
        dir(context).mkdirs()
    }

    /**
     * Starts the WebView engine once, so that the first ad's page renders within the player's
     * render timeout.
     */
    fun warmUp(context: Context) {
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).post {
            runCatching { WebView(appContext).destroy() }
        }
    }

    /**
     * True when the asset cache is in place, so that a creative can be played from it.
     */
    fun isCached(context: Context): Boolean = dir(context).isDirectory

    /**
     * Downloads the creative into the cache and returns its file URL, or "" when it can't.
     */
    fun store(context: Context, url: String, name: String): String = try {
        val file = File(dir(context).apply { mkdirs() }, name)
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        try {
            connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        file.toURI().toString()
    } catch (e: Throwable) {
        ""
    }
}
