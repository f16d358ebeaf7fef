/*
 * When invoked, launches serverConfigSync with the stored muted, forceReload and context on
 * Dispatchers.IO in ProcessLifecycleOwner's lifecycle scope, so the call runs off the caller's
 * thread.
 */
package ad.cache

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LaunchInitAction(
    private val muted: Boolean,
    private val forceReload: Boolean,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope
        lifecycleScope.launch(Dispatchers.IO) {
            serverConfigSync(muted, forceReload, context)
        }
    }
}
