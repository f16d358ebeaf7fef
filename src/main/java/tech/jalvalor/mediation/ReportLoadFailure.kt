/*
 * Reports a failed load to the listener with the ssp's internal error message, as a no-argument
 * function for awaitAdReady.
 */
package tech.jalvalor.mediation

import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

internal class ReportLoadFailure(
    private val listener: CrackleAdListener,
    private val ssp: ZZS5
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailedToLoad(ssp.internalErrorMsg)
    }
}
