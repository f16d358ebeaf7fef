// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(
    private val owner: AdLoader,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {
    // Stored unboxed, so the field holds the raw resumed value.
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while keeping the state number in the low bits.
        label = label or Int.MIN_VALUE
        // Re-enters load with this continuation and a null first argument.
        return owner.load(null, this)
    }

}
