/*
 * An Int function that ignores its argument and evaluates condition on each call. When it holds,
 * action runs with the value fixed at construction; otherwise fallback runs.
 */
package ad.cache

class ConditionalCallback(
    private val condition: () -> Boolean,
    private val action: (Int) -> Unit,
    private val value: Int,
    private val fallback: () -> Unit
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        if (condition()) {
            action(value)
        } else {
            fallback()
        }
    }
}
