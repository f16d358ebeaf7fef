/*
 * Completes a delayed interstitial load. When invoked with a timeout, it calls runAfterDelay with
 * the price and then registers the handler with Analytics.loadAd under AdFormat.I with an empty
 * key.
 */
package tech.jalvalor.mediation

import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import util.runAfterDelay
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.s5.ZZS5

internal class RetryLoadCallback(
    private val callback: (Double) -> Unit,
    private val price: Double,
    private val context: Context,
    private val ssp: ZZS5,
    private val handler: MBBidNewInterstitialHandler,
    private val unitId: String,
    private val ad: CrackleAd
) : (Int) -> Unit {
    /**
     * The timeout is used exactly as received, with no fallback to 55 here. This order calls
     * runAfterDelay before registering, the reverse of InterstitialAdCallback.
     */
    override fun invoke(timeout: Int) {
        runAfterDelay(price, 1000.0, callback)
        Analytics.loadAd(
            context.applicationContext, ssp.name, AdFormat.I, handler, timeout, unitId, ad, ""
        )
    }
}
