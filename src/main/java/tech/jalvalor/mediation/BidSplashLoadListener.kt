package tech.jalvalor.mediation

import android.content.Context
import util.appendQuery
import util.runAfterDelay
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

/**
 * Splash load listener. On success it registers handler and placement with Analytics, reports
 * price through onResult and notifies listener.
 */
class BidSplashLoadListener(
    private val price: Double,
    private val handler: MBSplashHandler,
    private val placementId: String,
    private val context: Context,
    private val ssp: ZZS5,
    private val timeout: Int,
    private val adUnitId: String,
    private val onResult: (Double) -> Unit,
    private val listener: CrackleAdListener,
) : MBSplashLoadListener {

    override fun isSupportZoomOut(ids: MBridgeIds?, isSupported: Boolean) = Unit

    override fun onLoadSuccessed(ids: MBridgeIds?, loadType: Int) {
        // The price comes from the constructor; this callback carries none.
        val ad = CrackleAd(price, 0, 0)
        // The splash ad is not ready yet, so let the core SDK wait for it before reporting the load
        if (Analytics.isEnabled() && !handler.isReady(placementId)) {
            val builder = StringBuilder("ssp=s")
            // A timeout of zero or less falls back to 55, the same as in the else branch.
            Analytics.awaitAdReady(
                appendQuery(ssp, builder, "&core=1.2.4&sv=")
                    .append(ssp.sdkVersion).append("&av=1.2.4.0")
                    .toString(),
                if (timeout > 0) timeout else 55,
                {
                    handler.isReady(placementId)
                },
                {
                    runAfterDelay(price, 1000.0, onResult)
                    // Handler and placementId are passed as a pair because readiness is checked
                    // per placement.
                    Analytics.loadAd(
                        context.applicationContext,
                        ssp.name,
                        AdFormat.RI,
                        listOf(handler, placementId),
                        it,
                        adUnitId,
                        ad,
                        "",
                    )
                },
                {
                    listener.onAdFailedToLoad(
                        ssp.internalErrorMsg
                    )
                },
                {
                    listener.onAdLoaded(price)
                },
                {
                    // Resets the shared app-open flag and destroys the handler, the same as
                    // onLoadFailed.
                    ZZS5.isAppOpenAdCalled.set(false)
                    handler.onDestroy()
                },
            )
        } else {
            Analytics.loadAd(
                context.applicationContext,
                ssp.name,
                AdFormat.RI,
                listOf(handler, placementId),
                if (timeout > 0) timeout else 55,
                adUnitId,
                ad,
                "",
            )
            runAfterDelay(price, 1000.0, onResult)
            listener.onAdLoaded(price)
        }
    }

    override fun onLoadFailed(ids: MBridgeIds?, errorMsg: String?, code: Int) {
        ZZS5.isAppOpenAdCalled.set(false)
        handler.onDestroy()
        // A null message becomes an empty string, and the SDK error code is kept.
        listener.onAdFailedToLoad(AdsError(code, errorMsg.orEmpty()))
    }

}
