package tech.jalvalor.core_sdk.network

import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ApiClient {

    @Keep
    suspend fun request(fullUrl: String, method: String, headers: Map<String, String>? = null, queryParams: Map<String, String>? = null, body: Any? = null): String? {
        // Runs sendRequest on the IO pool, so callers can suspend from the main thread.
        return withContext(Dispatchers.IO) {
            sendRequest(fullUrl, method, queryParams, headers, body)
        }
    }
}
