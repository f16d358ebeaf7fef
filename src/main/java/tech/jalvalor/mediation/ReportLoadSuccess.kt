/*
 * Reports a finished load with the stored price, as a no-argument function for awaitAdReady.
 */
package tech.jalvalor.mediation

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class ReportLoadSuccess(
    private val listener: CrackleAdListener,
    private val price: Double
) : () -> Unit {
    override fun invoke() {
        listener.onAdLoaded(price)
    }
}
