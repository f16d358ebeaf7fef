/*
 * Matches map entries whose numeric key, read as Long, is at most maxKey.
 */
package ad.cache

internal class ExpiredEntryPredicate(private val maxKey: Long) : (Map.Entry<*, *>) -> Boolean {
    override fun invoke(entry: Map.Entry<*, *>): Boolean = (entry.key as Number).toLong() <= maxKey
}
