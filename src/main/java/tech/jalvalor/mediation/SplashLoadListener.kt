/*
 * Runs the same splash load flow for app-open ads, recording every load under AdFormat.AO. A
 * successful load either registers the handler and ad unit id with Analytics at once and reports
 * the price, or, when Analytics is enabled and the unit is not ready, hands a readiness check, a
 * retry loader and three outcome callbacks to awaitAdReady. A load failure and the destroy
 * callback share the same cleanup: ZZS5.isAppOpenAdCalled goes back to false and the splash
 * handler is destroyed.
 */
package tech.jalvalor.mediation

import android.content.Context
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import util.appendQuery
import util.runAfterDelay
import tech.jalvalor.s5.ZZS5

/**
 * Bridges MBridge splash load results to a CrackleAdListener. The listener hears either directly
 * from this class or later through the callbacks handed to Analytics.awaitAdReady.
 */
class SplashLoadListener(
    private val price: Double,
    private val splashHandler: MBSplashHandler,
    private val adUnitId: String,
    private val context: Context,
    private val ssp: ZZS5,
    private val timeout: Int,
    private val adTag: String,
    private val delayedAction: (Double) -> Unit,
    private val listener: CrackleAdListener
) : MBSplashLoadListener {

    /**
     * The ids and type arguments are unused; readiness is checked only for the constructor
     * adUnitId.
     */
    override fun onLoadSuccessed(ids: MBridgeIds?, type: Int) {
        val ad = CrackleAd(price, 0, 0)
        // Ad not ready yet: hand the readiness check and the outcomes over to Analytics
        if (Analytics.isEnabled() && !splashHandler.isReady(adUnitId)) {
            // The query string is "ssp=s", the appendQuery output, the SDK version and the app
            // version in that order; a timeout of 0 is sent as 55.
            Analytics.awaitAdReady(
                appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                    .append(ssp.sdkVersion).append("&av=1.2.4.0").toString(),
                timeout.takeIf { it > 0 } ?: 55,
                SplashReadyCheck(splashHandler, adUnitId),
                SplashRetryCallback(
                    delayedAction, price, context, ssp, splashHandler, adUnitId, adTag, ad
                ),
                SplashLoadFailedCallback(listener, ssp),
                SplashLoadedCallback(listener, price),
                SplashDestroyCallback(splashHandler)
            )
        } else {
            // Ready or Analytics disabled: the ad instance is the handler and the ad unit id as a
            // two-element list, with an empty bid id.
            Analytics.loadAd(
                context = context.applicationContext,
                ssp = ssp.name,
                adFormat = AdFormat.AO,
                adInstanceList = listOf(splashHandler, adUnitId),
                timeout = timeout.takeIf { it > 0 } ?: 55,
                tag = adTag,
                ad = ad,
                bidId = ""
            )
            // Order matters for listeners: Analytics already holds the ad when delayedAction is
            // queued and the price is reported.
            runAfterDelay(price, 1_000.0, delayedAction)
            listener.onAdLoaded(price)
        }
    }

    /**
     * Cleanup runs before the listener hears the failure; the SDK code is kept and a null message
     * becomes an empty string.
     */
    override fun onLoadFailed(ids: MBridgeIds?, message: String?, code: Int) {
        ZZS5.isAppOpenAdCalled.set(false)
        splashHandler.onDestroy()
        listener.onAdFailedToLoad(
            AdsError(
                code, message ?: ""
            )
        )
    }

    /**
     * Zoom-out support reports are ignored.
     */
    override fun isSupportZoomOut(ids: MBridgeIds?, supported: Boolean) {}

    /**
     * Readiness check for Analytics.awaitAdReady that reports isReady for this adUnitId.
     */
    class SplashReadyCheck(
        private val splashHandler: MBSplashHandler,
        private val adUnitId: String,
    ) : () -> Boolean {
        override fun invoke() =
            splashHandler.isReady(adUnitId)
    }

    /**
     * Retry loader used by awaitAdReady; it rebuilds the same two-element ad instance as the
     * direct path.
     */
    class SplashRetryCallback(
        private val delayedAction: (Double) -> Unit,
        private val price: Double,
        private val context: Context,
        private val ssp: ZZS5,
        private val splashHandler: MBSplashHandler,
        private val adUnitId: String,
        private val adTag: String,
        private val ad: CrackleAd,
    ) : (Int) -> Unit {
        /**
         * delayedAction is queued before Analytics.loadAd here, the reverse of the direct path,
         * and the timeout comes straight from awaitAdReady with no 55 fallback.
         */
        override fun invoke(timeout: Int) {
            runAfterDelay(price, 1_000.0, delayedAction)
            Analytics.loadAd(
                context = context.applicationContext,
                ssp = ssp.name,
                adFormat = AdFormat.AO,
                adInstanceList = listOf(splashHandler, adUnitId),
                timeout = timeout,
                tag = adTag,
                ad = ad,
                bidId = ""
            )
        }
    }

    /**
     * Reports the SSP's internalErrorMsg instead of an error built from SDK data.
     */
    class SplashLoadFailedCallback(
        private val listener: CrackleAdListener,
        private val ssp: ZZS5,
    ) : () -> Unit {
        override fun invoke() =
            listener.onAdFailedToLoad(ssp.internalErrorMsg)
    }

    /**
     * Reports the price captured at construction, as the direct path does.
     */
    class SplashLoadedCallback(
        private val listener: CrackleAdListener,
        private val price: Double,
    ) : () -> Unit {
        override fun invoke() =
            listener.onAdLoaded(price)
    }

    /**
     * Same flag reset and handler destroy as onLoadFailed, with no listener call.
     */
    class SplashDestroyCallback(
        private val splashHandler: MBSplashHandler,
    ) : () -> Unit {
        override fun invoke() {
            ZZS5.isAppOpenAdCalled.set(false)
            splashHandler.onDestroy()
        }
    }
}
