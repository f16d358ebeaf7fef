package ad.cache

import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.core.AdFailLog

/**
 * The SDK's one error log: each entry is printed and kept until saveAdFailLog has uploaded it.
 */
object ErrorLogger {
    val errors: MutableCollection<AdFailLog> = ConcurrentLinkedQueue()

    fun log(stackTrace: String, errorType: String, appKey: String = "") {
        Log.w("Crackle", "$errorType $appKey\n$stackTrace")
        errors.add(AdFailLog(errorType, stackTrace, appKey, "1.2.4", System.currentTimeMillis()))
    }

    /**
     * When Remote Config gives no settings: asks the SDK's config server (which also takes the
     * in-house counts and the error log), and starts the SDK on whatever config it then has.
     */
    fun refreshConfig(context: Context) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            serverConfigSync(true, true, context)
            saveAdFailLog()
            SettingsFailureHandler.handle(context)
        }
    }
}
