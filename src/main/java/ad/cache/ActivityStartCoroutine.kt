/*
 * Runs an AdLoader load for the held activity each time it is invoked.
 */
package ad.cache

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class ActivityStartCoroutine(private val activity: Activity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AdLoader(activity).load()
    }
}
