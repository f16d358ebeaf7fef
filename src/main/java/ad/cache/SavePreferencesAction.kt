/*
 * Encodes the held AdExpiry with TimedAdListSerializer via AdLoader.json and stores the result
 * under AdLoader.objectKey, replacing any earlier value.
 */
package ad.cache

import androidx.datastore.preferences.core.MutablePreferences
import tech.jalvalor.core_sdk.core.AdExpiry

class SavePreferencesAction(private val settings: AdExpiry) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val serializedData = AdLoader.json.encodeToString(TimedAdListSerializer, settings)
        preferences[AdLoader.objectKey] = serializedData
    }
}
