/*
 * Keeps the state that AdLoader.load needs to resume. On resumption it stores the result, sets the
 * top bit of label and calls load again with itself.
 */
package ad.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendResumeContinuation(
    val owner: AdLoader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var tempValue: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Int.MIN_VALUE sets only the sign bit, so label 1 becomes Int.MIN_VALUE + 1
        // while the low bits keep the step number.
        this.label = label or Int.MIN_VALUE
        return owner.load(this)
    }
}
