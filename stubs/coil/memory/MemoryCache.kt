// Stand-in for Coil's MemoryCache types: the cache key and the cached value (bitmap and extras).
package coil.memory

import android.graphics.Bitmap

interface MemoryCache {
    data class Key(val key: String, val extras: Map<String, String> = emptyMap())

    data class Value(val bitmap: Bitmap, val extras: Map<String, Any> = emptyMap())
}
