package ad.cache

// Matches entries whose key is at or below the threshold
class ExpiredEntryFilter2(val threshold: Long) : (Map.Entry<*, *>) -> Boolean {
    override fun invoke(entry: Map.Entry<*, *>): Boolean {
        // Keys must be Numbers. For example, threshold 100 matches keys 100 and 100.7, since
        // toLong truncates.
        return (entry.key as Number).toLong() <= threshold
    }
}
