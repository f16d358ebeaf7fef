/*
 * Wraps an AtomicBoolean as a function that returns its current value on each call.
 */
package tech.jalvalor.mediation

import java.util.concurrent.atomic.AtomicBoolean

class GetFlagValue(private val flag: AtomicBoolean) : () -> Boolean {

    override fun invoke(): Boolean = flag.get()

}
