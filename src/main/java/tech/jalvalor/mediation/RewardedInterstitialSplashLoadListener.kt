/*
 * Handles the load result of one splash ad request. It shares the `pending` counter and the
 * `loaded` flag with the other requests that run at the same time. A failure destroys the handler,
 * and it reports an error only when it is the last outstanding request and none has loaded. A
 * success does one of two things: it hands the ad to Analytics.awaitAdReady when readiness must be
 * awaited and the handler is not ready, or it caches the handler, schedules showAction and reports
 * the load once.
 */
package tech.jalvalor.mediation

import util.appendQuery
import util.runAfterDelay
import android.content.Context
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS12
import tech.jalvalor.s5.ZZS12.FallbackSplashDestroyCallback
import tech.jalvalor.s5.ZZS12.FallbackSplashFailureCounter
import tech.jalvalor.s5.ZZS12.FallbackSplashLoadedCallback
import tech.jalvalor.s5.ZZS12.FallbackSplashReadyCheck
import tech.jalvalor.s5.ZZS12.FallbackSplashShowCallback

/**
 * `pending` counts the outstanding sibling requests and `loaded` records whether any of them has
 * already succeeded; both objects are shared, not owned.
 */
class RewardedInterstitialSplashLoadListener(
    private val price: Double,
    private val splashHandler: MBSplashHandler,
    private val context: Context,
    private val mediation: ZZS12,
    private val timeoutSeconds: Int,
    private val placementId: String,
    private val showAction: (Double) -> Unit,
    private val loaded: AtomicBoolean,
    private val listener: CrackleAdListener,
    private val pending: AtomicInteger,
) : MBSplashLoadListener {
    override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean) {}
    override fun onLoadFailed(p0: MBridgeIds?, p1: String?, p2: Int) {
        ZZS12.isAppOpenAdCalled.set(false)
        splashHandler.onDestroy()
        // decrementAndGet is atomic, so exactly one failing request sees zero. For example, with
        // pending at 3 and every request failing, only the third failure reports, and only if no
        // sibling set `loaded`. The SDK's code p2 is kept, and a null message becomes empty.
        if (pending.decrementAndGet() == 0 && !loaded.get()) {
            listener.onAdFailedToLoad(AdsError(p2, p1.orEmpty()))
        }
    }

    override fun onLoadSuccessed(p0: MBridgeIds?, p1: Int) {
        val ad = CrackleAd(price, 0, 0)
        // The handler is not ready yet: hand the ad over to the readiness wait instead of caching it now
        if (Analytics.isEnabled() && !splashHandler.isReady) {
            // Builds the report string from "ssp=s" plus whatever appendQuery adds, then the core
            // version, the mediation's sdkVersion and the app version parameters.
            val d5Url = appendQuery(mediation, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                .append(mediation.sdkVersion)
                .append("&av=1.2.4.0")
                .toString()
            // Here the loaded, failure, show and destroy steps are passed in as callbacks over the
            // same shared `pending`, `loaded` and listener, so this method itself tells the
            // listener nothing on this path.
            Analytics.awaitAdReady(
                d5Url,
                if (timeoutSeconds > 0) timeoutSeconds else 55,
                FallbackSplashReadyCheck(splashHandler),
                FallbackSplashShowCallback(
                    showAction,
                    price,
                    context,
                    mediation,
                    splashHandler,
                    placementId,
                    ad
                ),
                FallbackSplashFailureCounter(pending, loaded, listener, mediation),
                FallbackSplashLoadedCallback(loaded, listener, price),
                FallbackSplashDestroyCallback(splashHandler),
            )
            // Returning skips the caching, the scheduled showAction and the immediate onAdLoaded
            // below.
            return
        }
        // A timeout of zero or below falls back to 55, so 0 gives 55 and 30 stays 30.
        Analytics.loadAd(
            context.applicationContext,
            mediation.name,
            AdFormat.RI,
            splashHandler,
            if (timeoutSeconds > 0) timeoutSeconds else 55,
            placementId,
            ad,
            ""
        )
        runAfterDelay(price, 1000.0, showAction)
        // compareAndSet lets only the first successful sibling call onAdLoaded. Later successes
        // still cache their ad but stay silent.
        if (loaded.compareAndSet(false, true)) {
            listener.onAdLoaded(price)
        }
    }
}
