// Stand-in for androidx.lifecycle's ProcessLifecycleOwner and lifecycleScope (AAR-only): the app
// process as a LifecycleOwner that stays resumed, and one coroutine scope that lives as long as it.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    override val lifecycle: Lifecycle = object : Lifecycle() {
        override fun addObserver(observer: LifecycleObserver) {}
        override fun removeObserver(observer: LifecycleObserver) {}
        override val currentState: State get() = State.RESUMED
    }

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        private val owner = ProcessLifecycleOwner()

        @JvmStatic
        fun get(): LifecycleOwner = owner
    }
}

/** The owner's scope; for this stand-in only the process owner has one. */
val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = (this as ProcessLifecycleOwner).scope
