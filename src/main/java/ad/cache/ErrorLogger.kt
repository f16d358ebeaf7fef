package ad.cache

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentLinkedQueue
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
}
