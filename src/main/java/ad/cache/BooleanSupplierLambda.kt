/*
 * Wraps a Boolean-returning lambda as a function object that forwards invoke to it.
 */
package ad.cache

class BooleanSupplierLambda(val delegate: () -> Boolean) : () -> Boolean {
    override fun invoke() = delegate()
}
