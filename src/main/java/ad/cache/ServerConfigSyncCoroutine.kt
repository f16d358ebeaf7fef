/*
 * Sends the package name, the country code and every locally stored ad count with nonzero
 * impressions or clicks to the server config endpoint. After a response with data, it subtracts
 * the reported counts from the local counters and saves them through AdLoader. It then passes any
 * non-empty config text to handleServerConfig. The request only runs when the sync schedule or
 * ignoreCooldown allows it, and any failure is logged.
 */
package ad.cache

import android.content.Context
import org.json.JSONObject
import tech.jalvalor.core_sdk.core.AdCount
import tech.jalvalor.core_sdk.core.ServerConfigRequest
import tech.jalvalor.core_sdk.network.ApiClient

internal suspend fun serverConfigSync(
    forceSync: Boolean,
    ignoreCooldown: Boolean,
    context: Context,
) {
    try {
        val lastSyncTime = Utils.syncSchedule.nextConfigSync
        // True only when forceSync is set and nextConfigSync has been reached. The same value is
        // also put into the URL path as true or false.
        val condition = lastSyncTime <= System.currentTimeMillis() && forceSync
        val lastCooldownTime = Utils.syncSchedule.nextInHouseSync
        val timeCondition = lastCooldownTime <= System.currentTimeMillis()

        // A forced, due config sync is not the only way in: a due nextInHouseSync, or
        // ignoreCooldown alone, also sends the request.
        if (condition || (timeCondition || ignoreCooldown)) {
            val cachedAdCounts =
                InHouseAdStore.counters
                    .filter { it.impressions != 0 || it.clicks != 0 }
                    .map { AdCount(it.adId, it.impressions, it.clicks) }
            val config = ServerConfigRequest(
                context.packageName.toString(),
                Utils.countryCode.get(),
                "1.2.4",
                cachedAdCounts,
            )
            val url = "https://api.sdk.example/user-module/getServerConfig/$condition"
            val headers = mapOf(
                "Content-Type" to "application/json",
                "Accept" to "application/json",
                "Connection" to "close",
                "requestId" to "sdk_request"
            )
            val body = AdLoader.json.encodeToString(ServerConfigRequest.serializer(), config)
            val response = ApiClient.request(
                fullUrl = url,
                method = "POST",
                headers = headers,
                body = JSONObject(body),
            )
            // A null body returns before any counter changes, so the unreported counts stay for
            // the next sync.
            val locationParams = response.data ?: return

            // Counts that were just reported are taken off the local counters.
            val adCountMap = cachedAdCounts.associateBy { it.adId }
            // Subtracts the counts that were sent instead of zeroing them. Example: 5 impressions
            // reported, the counter at 7 by now, leaves 2.
            InHouseAdStore.counters.forEach {
                val adCount = adCountMap[it.adId]
                if (adCount != null) {
                    it.impressions = it.impressions.minus(adCount.impressions)
                    it.clicks = it.clicks.minus(adCount.clicks)
                }
            }
            val loader = AdLoader(context)
            loader.saveAdCounts()
            // An empty body or "[]" means there is no config to apply. The reduced counts have
            // already been saved at this point.
            if (locationParams == "[]" || locationParams.isEmpty()) {
                return
            }
            loader.handleServerConfig(locationParams)
        }
    } catch (t: Throwable) {
        ErrorLogger.log(
            stackTrace = t.stackTraceToString(),
            errorType = "IN_HOUSE_API_EXCEPTION"
        )
    }
}
