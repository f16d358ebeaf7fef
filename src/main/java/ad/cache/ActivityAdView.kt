/*
 * Holds a concurrent map of keys to Boolean flags plus an atomic first-time flag.
 */
package ad.cache

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

data class ActivityAdView(
    val adViewMap: ConcurrentHashMap<Any, Boolean> = ConcurrentHashMap(),
    val isFirstTime: AtomicBoolean = AtomicBoolean(true)
)
