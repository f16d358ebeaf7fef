package ad.cache

import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONArray
import tech.jalvalor.core_sdk.core.AdFailLog
import tech.jalvalor.core_sdk.network.ApiClient

/**
 * Sends a snapshot of the logged errors. The sent ones are removed only when the response carries data,
 * and every failure is swallowed, so callers never see an exception.
 */
internal suspend fun saveAdFailLog() {
    try {
        val logs = ErrorLogger.errors.toList()
        val headerMap = LinkedHashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Accept"] = "application/json"
        headerMap["Connection"] = "close"
        headerMap["requestId"] = "sdk_request"
        val headers = headerMap.toMap()
        val json = AdLoader.json
        val payload: String = json.encodeToString(ListSerializer(AdFailLog.serializer()), logs)
        val response = ApiClient.request("https://logs.example/logger/v1/saveAdFailLog", "POST", headers,
            body = JSONArray(payload))
        try {
            if (response.data != null) {
                ErrorLogger.errors.removeAll(logs.toSet())
            }
        } catch (_: Throwable) {}
    } catch (_: Throwable) {}
}
