/*
 * Wraps a Boolean-returning lambda as a function object; invoke simply forwards.
 */
package ad.cache

class BooleanActionAdapter(val action: () -> Boolean) : () -> Boolean {
    override fun invoke(): Boolean {
        return action()
    }
}
