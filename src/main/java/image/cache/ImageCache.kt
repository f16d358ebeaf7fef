package image.cache

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key
import coil.memory.MemoryCache.Value

/** A second-level bitmap cache behind the memory cache: get, set and trim on memory pressure. */
interface ImageCache {
    operator fun get(key: Key): Value?
    fun set(key: Key, bitmap: Bitmap, extras: Map<String, Any>, priority: Int)
    fun trimMemory(level: Int)
}
