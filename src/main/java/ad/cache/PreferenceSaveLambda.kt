package ad.cache

import androidx.datastore.preferences.core.MutablePreferences
import tech.jalvalor.core_sdk.core.AdConfig

// Stores the config, serialized to JSON, under the config key.
internal fun preferenceSaveLambda(config: AdConfig): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[AdLoader.configKey] = AdLoader.json.encodeToString(ConfigSerializer, config)
}
