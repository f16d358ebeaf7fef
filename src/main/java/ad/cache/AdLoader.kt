package ad.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import ad.cache.AdConfigFactory.dataStore
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Reads the SDK's stored state back at start (load), and applies and stores a config, whether it
 * came from Remote Config (fetchSettings, applyConfig) or from the config server (handleServerConfig).
 */
class AdLoader(private val context: Context) {

    /** Restores the stored config, frequency caps, reusable bids and unreported in-house counts. */
    suspend fun load() {
        try {
            val prefs = context.dataStore.data.first()
            prefs[configKey]?.let { AdCache.config = json.decodeFromString(ConfigSerializer, it) }
            prefs[frequencyCapKey]?.let { FrequencyCapper.frequencyCapState = json.decodeFromString(SingleListSerializer, it) }
            prefs[sizeSettingsKey]?.let { SizeRegistry.settings = json.decodeFromString(TimedAdListSerializer, it) }
            prefs[activeSizesKey]?.let { SizeRegistry.activeSizes = json.decodeFromString(ActiveListSerializer, it) }
            prefs[adBundleKey]?.let { AdUnitConverter.enqueueValidAds(json.decodeFromString(AdBundleSerializer, it)) }
            prefs[inHouseCountsKey]?.let { stored ->
                val counts = json.decodeFromString(ListSerializer(AdCountSerializer), stored)
                InHouseAdStore.counters.apply { clear(); addAll(counts.map { InHouseAdStore.Counter(it.adId, it.impressions, it.clicks) }) }
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t.stackTraceToString(), "LOAD_STORED_STATE_EXCEPTION")
        }
    }

    suspend fun fetchSettings(appKey: String) {
        applyConfig(appKey)
        AdCache.settings = AdCache.config
    }

    /** Makes the config JSON the SDK's config and stores it; its settings stay valid for a day. */
    suspend fun applyConfig(configJson: String) {
        val config = json.decodeFromString(ConfigSerializer, configJson)
        AdCache.config = config
        SdkSettings.state.updatedAt = System.currentTimeMillis()
        SdkSettings.state.validity = 24 * 60 * 60 * 1000L
        ConfigSnapshot.current.sdkVersion = "1.2.4"
        context.dataStore.edit(preferenceSaveLambda(config))
    }

    suspend fun handleServerConfig(configJson: String) = applyConfig(configJson)

    /** Stores the config, the sizes, the impression counts of the frequency caps, the reusable bids and the in-house counts. */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveAdCounts() {
        context.dataStore.edit(SaveStateAction(null) as suspend (MutablePreferences) -> Unit)
    }

    companion object {
        val json: Json = Json(builderAction = JsonConfigurator)

        private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

        /** One preferences DataStore per app, in files/datastore/crackle_sdk.preferences_pb. */
        val preferences = ReadOnlyProperty<Context, DataStore<Preferences>> { context, _ ->
            val file = File(context.applicationContext.filesDir, "datastore/crackle_sdk.preferences_pb")
            stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create(produceFile = { file }) }
        }

        val configKey = stringPreferencesKey("config")
        val objectKey = stringPreferencesKey("ad_expiry")
        val preferenceKey = stringPreferencesKey("preference")
        val sizeSettingsKey = stringPreferencesKey("size_settings")
        val activeSizesKey = stringPreferencesKey("active_sizes")
        val frequencyCapKey = stringPreferencesKey("frequency_cap")
        val adBundleKey = stringPreferencesKey("ad_bundle")
        val inHouseCountsKey = stringPreferencesKey("in_house_counts")
        val clearedKey = stringPreferencesKey("cleared")
    }
}
