/*
 * Predicate that is true only for values strictly below threshold.
 */
package ad.cache

internal class LongLessThanPredicate(
    private val threshold: Long,
) : ((Long) -> Boolean) {
    override fun invoke(value: Long): Boolean = threshold > value
}
