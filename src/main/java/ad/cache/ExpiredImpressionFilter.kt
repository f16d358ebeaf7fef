/*
 * Predicate that is true for times more than ttlMillis older than now.
 */
package ad.cache

class ExpiredImpressionFilter(val now: Long, val ttlMillis: Long) : (Long) -> Boolean {
    override fun invoke(t: Long): Boolean {
        return t < now - ttlMillis
    }
}
