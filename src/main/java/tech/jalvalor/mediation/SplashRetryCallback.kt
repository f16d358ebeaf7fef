/*
 * Completes a delayed splash load, in the same way RetryLoadCallback does for interstitials. When
 * invoked with a timeout, it calls runAfterDelay with the price and then registers the handler and
 * placement together as one list under AdFormat.I with an empty key.
 */
package tech.jalvalor.mediation

import android.content.Context
import com.mbridge.msdk.out.MBSplashHandler
import util.runAfterDelay
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.s5.ZZS5

internal class SplashRetryCallback(
    private val callback: (Double) -> Unit,
    private val price: Double,
    private val context: Context,
    private val ssp: ZZS5,
    private val handler: MBSplashHandler,
    private val placement: String,
    private val unitId: String,
    private val ad: CrackleAd
) : (Int) -> Unit {
    /**
     * The timeout is passed through as received, so any fallback must already have been applied.
     */
    override fun invoke(timeout: Int) {
        runAfterDelay(price, 1000.0, callback)
        Analytics.loadAd(
            context.applicationContext, ssp.name, AdFormat.I, listOf(handler, placement),
            timeout, unitId, ad, ""
        )
    }
}
