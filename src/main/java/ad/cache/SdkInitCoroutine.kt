/*
 * Refreshes settings in one suspend call: it snapshots AdCache.settings.sources, fetches settings
 * through AdLoader, and after CrackleSdk.prepare passes only newly appeared entries to
 * CrackleSdk.initSsps. A non-empty configJson then sets AdCache.fetchState to true and is applied
 * by the same loader, and any Throwable is logged with the app key and handed to
 * SettingsFailureHandler.
 */
package ad.cache

import android.content.Context
import tech.jalvalor.core_sdk.CrackleSdk

internal class SdkInitCoroutine(
    private val context: Context,
    private val appKey: String,
    private val configJson: String
) {
    suspend fun run() {
        try {
            val previousFetch = AdCache.settings.sources
            val loader = AdLoader(context)
            loader.fetchSettings(appKey)

            val configSnapshot = AdCache.settings.sources
            // Entries present after the fetch that were not there before
            val changedConfigs = configSnapshot.items.filter { key -> !previousFetch.items.contains(key) }

            CrackleSdk.prepare()
            CrackleSdk.initSsps(context, changedConfigs)

            if (AdCache.settings.appVolume != 1.0) {
                // Volume goes to the entries from the snapshot taken before the fetch, looked up
                // in AdCache.ssps; names with no handler are skipped.
                previousFetch.items.forEach { name ->
                    val sourceHandler = AdCache.ssps[name]
                    sourceHandler?.setAppVolume(context, AdCache.settings.appVolume)
                }
            }

            if (configJson == "[]" || configJson.isEmpty()) return
            val isFetch = AdCache.fetchState
            isFetch.value = true
            loader.applyConfig(configJson)
        } catch (e: Throwable) {
            ErrorLogger.log(
                stackTrace = e.stackTraceToString(),
                errorType = "FIREBASE_APP_SETTINGS_EXCEPTION",
                appKey = appKey
            )
            SettingsFailureHandler.handle(context)
        }
    }
}
