/*
 * Releases an interstitial by clearing the interstitial flag on ZZS5 and then the handler's video
 * cache, as a no-argument function for awaitAdReady.
 */
package tech.jalvalor.mediation

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import tech.jalvalor.s5.ZZS5

internal class ReleaseInterstitialAction(
    private val handler: MBBidNewInterstitialHandler
) : () -> Unit {
    override fun invoke() {
        ZZS5.isInterstitialAdCalled.set(false)
        handler.clearVideoCache()
    }
}
