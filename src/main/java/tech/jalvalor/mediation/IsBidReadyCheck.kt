package tech.jalvalor.mediation

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler

/**
 * Wraps isBidReady as a () -> Boolean for Analytics.awaitAdReady.
 */
internal class IsBidReadyCheck(
    private val handler: MBBidNewInterstitialHandler
) : () -> Boolean {
    override fun invoke(): Boolean = handler.isBidReady()
}
