/*
 * Removes the AdLoader.preferenceKey entry from the given mutable preferences.
 */
package ad.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearPreference(preferences: MutablePreferences) {
    preferences.remove(AdLoader.preferenceKey)
}
