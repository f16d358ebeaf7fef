/*
 * Holds bitmaps by cache key through weak references, so an entry never keeps a bitmap alive, and
 * drops entries whose bitmaps have been collected. Each key maps to a list kept in descending
 * priority, and get returns the first bitmap in that list that is still alive. Every get and set
 * counts toward a periodic trim, and trimMemory also trims under strong memory pressure.
 */
package image.cache

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap

import coil.memory.MemoryCache.Key
import coil.memory.MemoryCache.Value

import java.lang.ref.WeakReference

class WeakBitmapCache : ImageCache {

    private var putCount = 0

    private fun trimIfNeeded() {
        // A trim runs on the eleventh call since the last one: calls that see counts 0 to 9 return
        // early, the next call sees 10, and trim resets the count to 0.
        if (putCount++ < 10) return

        trim()
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // Levels below TRIM_MEMORY_RUNNING_LOW are ignored, and so is TRIM_MEMORY_UI_HIDDEN
        // itself.
        if (
            level < TRIM_MEMORY_RUNNING_LOW ||
            level == TRIM_MEMORY_UI_HIDDEN
        ) return

        trim()
    }

    class CacheEntry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val priority: Int
    )

    private val cache =
        LinkedHashMap<Key, ArrayList<CacheEntry>>()

    @Synchronized
    override operator fun get(key: Key): Value? {
        val entries = cache[key] ?: return null

        val value: Value? = entries.firstNotNullOfOrNull { entry ->
            entry.bitmapRef.get()?.let {
                Value(
                    bitmap = it,
                    extras = entry.extras
                )
            }
        }

        trimIfNeeded()

        return value
    }

    @Synchronized
    override fun set(
        key: Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        priority: Int
    ) {
        val entries = cache.getOrPut(key) { ArrayList() }
        val identityHash = System.identityHashCode(bitmap)

        val entry = CacheEntry(
            identityHash = identityHash,
            bitmapRef = WeakReference(bitmap),
            extras = extras,
            priority = priority
        )

        // Entries are kept ordered by descending priority.
        for (i in entries.indices) {
            val existing = entries[i]
            when {
                // For example, with priorities [5, 3, 1], a new entry of priority 3 skips 5 and is
                // inserted at index 1, giving [5, new, 3, 1]. If that slot already holds the same
                // bitmap, the entry is replaced instead.
                priority < existing.priority -> continue
                existing.identityHash == identityHash &&
                        existing.bitmapRef.get() === bitmap -> {
                    entries[i] = entry
                }
                else -> {
                    entries.add(i, entry)
                }
            }
            trimIfNeeded()
            return
        }

        // This line is reached when the list is empty or when every existing entry has a higher
        // priority than the new one.
        entries.add(entry)
        trimIfNeeded()
    }

    fun trim() {
        putCount = 0

        val iterator = cache.values.iterator()
        while (iterator.hasNext()) {
            val entries = iterator.next()

            // Keys whose list is empty or holds only one cleared reference are removed.
            if (entries.size <= 1 && entries.firstOrNull()?.bitmapRef?.get() == null) {
                iterator.remove()
                continue
            }

            // Each removal shifts the following entries one index to the left.
            val size = entries.size
            var removedCount = 0
            for (index in 0 until size) {
                // For example, with [cleared, live, cleared], index 0 removes at 0, index 1 keeps
                // the entry at 0, and index 2 removes at 1.
                val current = index - removedCount
                if (entries[current].bitmapRef.get() == null) {
                    entries.removeAt(current)
                    removedCount++
                }
            }

            if (entries.isEmpty()) {
                iterator.remove()
            }
        }
    }

    companion object
}
