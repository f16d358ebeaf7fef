/*
 * A no-argument callback that, each time it is invoked, launches ContextLaunchAction with the
 * stored context and mode in the process lifecycle scope on Dispatchers.IO, returning without
 * waiting.
 */
package ad.cache

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartLifecycleTask(
    @JvmField val context: Context,
    @JvmField val mode: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(
            Dispatchers.IO,
            block = ContextLaunchAction(context, mode, null),
        )
    }
}
