/*
 * Tracks registered view objects with a Boolean flag, in per-key ActivityAdView holders stored in
 * a ConcurrentHashMap keyed by currentKey's string. Registration writes under the current key
 * only, while lookup and removal scan the holders of every key. Each method catches any Throwable
 * and logs it with its own tag instead of rethrowing.
 */
package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

object AdViewRegistry {
    val currentKey = AtomicReference(Key)
    val viewStates = ConcurrentHashMap<String, ActivityAdView>()

    fun registerAdView(any: Any) { // tracks an AdView registration for the active context
        try {
            val currentActQueue = any
            // getOrPut creates the holder the first time the current key is used. Registering the
            // same object again resets its flag to false.
            viewStates.getOrPut(currentKey.get()) { ActivityAdView() }
                .adViewMap[currentActQueue] = false
        } catch (e: Throwable) {
            ErrorLogger.log(
                e.stackTraceToString(),
                "ADD_ACTIVITY_AD_VIEW_EXCEPTION"
            )
        }
    }

    fun getAdViewFlag(any: Any): Boolean { // reads an AdView registration flag
        try {
            val currentActQueue = any
            // Returns the first flag found in any holder. If there is no entry or a Throwable
            // occurs, the final return gives true, so an unknown object reads as true and a
            // freshly registered one reads as false.
            viewStates.forEach { (_, value) -> value.adViewMap[currentActQueue]?.let { return it } }
        } catch (e: Throwable) {
            ErrorLogger.log(
                e.stackTraceToString(),
                "GET_ACTIVITY_AD_VIEW_EXCEPTION"
            )
        }
        return true
    }

    fun unregisterAdView(any: Any) { // removes an AdView registration
        try {
            val currentActQueue = any
            // Removes the object from every key's holder, not only the holder for the current key.
            viewStates.forEach { (_, value) -> value.adViewMap.remove(currentActQueue) }
        } catch (e: Throwable) {
            ErrorLogger.log(
                e.stackTraceToString(),
                "REMOVE_ACTIVITY_AD_VIEW_EXCEPTION"
            )
        }
    }

    private const val Key = "crackle"
}
