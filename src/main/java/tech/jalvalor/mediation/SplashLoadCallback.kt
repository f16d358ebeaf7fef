package tech.jalvalor.mediation

import android.content.Context
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import util.runAfterDelay
import util.appendQuery
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

/**
 * Reports a splash loaded for an interstitial request to the listener, either directly or through
 * the callbacks handed to Analytics.awaitAdReady.
 */
internal class SplashLoadCallback(
    private val price: Double,
    private val handler: MBSplashHandler,
    private val placement: String,
    private val context: Context,
    private val ssp: ZZS5,
    private val timeout: Int,
    private val unitId: String,
    private val delayCallback: (Double) -> Unit,
    private val listener: CrackleAdListener
) : MBSplashLoadListener {

    override fun isSupportZoomOut(mBridgeIds: MBridgeIds?, p1: Boolean) {
    }

    override fun onLoadFailed(
        mBridgeIds: MBridgeIds?,
        msg: String?,
        error: Int
    ) {
        // The app-open flag is reset before the listener hears of the failure, so a new request
        // made from that callback is not blocked.
        ZZS5.isAppOpenAdCalled.set(false)
        handler.onDestroy()
        // A null message becomes an empty string. The SDK error code is passed through unchanged.
        listener.onAdFailedToLoad(AdsError(error, msg ?: ""))
    }

    override fun onLoadSuccessed(
        mBridgeIds: MBridgeIds?,
        error: Int
    ) {
        val ad = CrackleAd(price, 0, 0)
        val awaitReady = Analytics.isEnabled()
        // The ad is not ready yet: the load is reported once it becomes ready
        if (awaitReady && !handler.isReady(placement)) {
            Analytics.awaitAdReady(
                appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                    .append(ssp.sdkVersion).append("&av=1.2.4.0").toString(),
                timeout.takeIf { it > 0 } ?: 55, SplashReadyCheck(
                    handler, placement
                ), SplashRetryCallback(
                    delayCallback, price, context, ssp, handler, placement, unitId, ad
                ), ReportLoadFailure(
                    listener, ssp
                ), ReportLoadSuccess(listener, price), SplashLoadListener.SplashDestroyCallback(handler)
            )
            return
        }
        // A timeout that is zero or negative falls back to 55, so 0 gives 55 and 30 stays 30. The
        // handler and placement are cached together as one list, as the interstitial it stands in
        // for, the same as SplashRetryCallback does.
        Analytics.loadAd(
            context.applicationContext, ssp.name, AdFormat.I, listOf(handler, placement),
            timeout.takeIf { it > 0 } ?: 55, unitId, ad, ""
        )
        // The price is sent before onAdLoaded, the same order as in the other callbacks.
        runAfterDelay(price, 1000.0, delayCallback)
        listener.onAdLoaded(price)
    }
}
