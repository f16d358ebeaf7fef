/*
 * Holds the suspended state of IView.loadBannerAd and re-enters that method on resume, passing
 * itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.cache

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes the suspended [IView.loadBannerAd] call.
 */
internal class LoadBannerAdContinuation(
    val owner: IView,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(`$result`: Any?): Any? {
        this.result = `$result`
        // Only the sign bit is added, so label 1 becomes 0x80000001 and the original value stays
        // in the lower bits.
        this.label = this.label or Integer.MIN_VALUE
        return this.owner.loadBannerAd(this)
    }
}
