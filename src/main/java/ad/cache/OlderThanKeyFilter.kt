/*
 * Matches entries whose key, read as a Number, is at most maxKey.
 */
package ad.cache

class OlderThanKeyFilter(private val maxKey: Long) : Function1<Map.Entry<*, *>, Boolean> {
    override fun invoke(entry: Map.Entry<*, *>): Boolean {
        return (entry.key as Number).toLong() <= maxKey
    }
}
