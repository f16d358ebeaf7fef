/*
 * Runs HTTP calls on the IO dispatcher and wraps each outcome in a DataState. request catches
 * every Throwable from sendRequest and returns its text as the error, so callers never see an
 * exception. sendRequest first takes the scheme, host and port from crackle.api.base when that
 * property is set. It then appends URL-encoded query parameters, writes the body as text, and
 * returns the response body only for a 2xx status.
 */
package tech.jalvalor.core_sdk.network

import androidx.annotation.Keep
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ApiClient {

    /**
     * The setting crackle.api.base (e.g. "http://127.0.0.1:41234"), when set, replaces the scheme,
     * host and port of every URL, so runs and tests reach a local server instead of the SDK's own.
     */
    const val BASE_URL_PROPERTY = "crackle.api.base"

    @Keep
    suspend fun request(fullUrl: String, method: String, headers: Map<String, String>? = null, queryParams: Map<String, String>? = null, body: Any? = null): DataState<String> {
        // A non-2xx status, a timeout and a malformed URL all come back as DataState with data
        // null and the exception's toString as error; loading stays false either way.
        return withContext(Dispatchers.IO) {
            try {
                DataState(data = sendRequest(fullUrl, method, queryParams, headers, body))
            } catch (t: Throwable) {
                DataState(error = t.toString())
            }
        }
    }

    /** Sends the request and returns the response body; a status outside 2xx throws. */
    fun sendRequest(fullUrl: String, method: String, queryParams: Map<String, String>?, headers: Map<String, String>?, body: Any?): String {
        var url = System.getProperty(BASE_URL_PROPERTY)?.let { base -> fullUrl.replaceFirst(Regex("^https?://[^/]+"), base.trimEnd('/')) } ?: fullUrl
        if (!queryParams.isNullOrEmpty()) {
            // Uses & when the URL already has a query, so {a: "1 2"} added to ".../ads?x=1" gives
            // ".../ads?x=1&a=1+2", because form encoding turns spaces into +.
            url += (if ('?' in url) "&" else "?") + queryParams.entries.joinToString("&") { (k, v) ->
                java.net.URLEncoder.encode(k, "UTF-8") + "=" + java.net.URLEncoder.encode(v, "UTF-8")
            }
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            headers?.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            if (body != null) {
                connection.doOutput = true
                // The body is sent as its toString() in UTF-8, so a map or object goes out in its
                // Kotlin string form; JSON must already be a string.
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            // Reading responseCode sends the request. For a status outside 200..299 no body is
            // read, and the exception names the code and the rewritten URL.
            val code = connection.responseCode
            if (code !in 200..299) throw java.io.IOException("HTTP $code from $url")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on the return path and on the throw path alike.
            connection.disconnect()
        }
    }
}
