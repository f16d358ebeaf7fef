package tech.jalvalor.s5

import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import util.appendRequestParams
import util.runAfterDelay

internal class ZZS12 {

    class SplashAdLoadListener(
        val price: Double,
        val mSplashHandler: MBSplashHandler,
        val context: Context,
        val sspSave: ZZS12,
        val configuredTimeout: Int,
        val adUnitId: String,
        val action: (Double) -> Unit,
        val isLoadedCalled: AtomicBoolean,
        val emitter: CrackleAdListener,
        val loadRequestsSent: AtomicInteger
    ) : MBSplashLoadListener {
        override fun isSupportZoomOut(mBridgeIds: MBridgeIds?, supportZoomOut: Boolean) {
        }

        override fun onLoadFailed(mBridgeIds: MBridgeIds?, errorMessage: String?, errorCode: Int) {
            // The flag is cleared before the handler is destroyed, the same cleanup the fallback
            // path does through setFallbackCallback.
            isAppOpenAdCalled.set(false)
            mSplashHandler.onDestroy()
            // Every load attempt shares this counter, and each failure takes one off it. A failure
            // is reported only when the last outstanding attempt has failed and nothing has loaded
            // yet. For example, with 3 attempts sent, the first two failures stay silent.
            val remaining = loadRequestsSent.decrementAndGet()
            if (remaining == 0 && !isLoadedCalled.get()) {
                emitter.onAdFailedToLoad(
                    AdsError(errorCode, errorMessage ?: "")
                )
            }
        }

        override fun onLoadSuccessed(mBridgeIds: MBridgeIds?, type: Int) {
            val logDetails = CrackleAd(price, 0, 0)
            val analyticsManager = Analytics
            // The SSP path runs only when SSP is enabled and the handler is not ready yet.
            // Otherwise the load is reported at once below.
            if (analyticsManager.isSspEnabled() && !mSplashHandler.isReady) {
                // The suffix passed in ends with "&core=1.2.4&sv=", so sdkVersion appended next
                // becomes the value of sv.
                val sspUrl = sspSave.appendRequestParams(
                    StringBuilder("ssp=s"), "&core=1.2.4&sv="
                )
                    .append(sspSave.sdkVersion)
                    .append("&av=1.2.4.0")
                    .toString()
                // A timeout of zero or less falls back to 55. For example, 0 gives 55 and 30 stays
                // 30.
                val effectiveTimeout = if (configuredTimeout > 0) {
                    configuredTimeout
                } else {
                    55
                }

                // Success here is reported through onSspSuccess and onFallbackSuccess. The failure
                // path uses the same last-attempt counting as onLoadFailed.
                analyticsManager.loadSspWithFallback(
                    url = sspUrl,
                    timeoutSeconds = effectiveTimeout,
                    readyCheck = { mSplashHandler.isReady },
                    onSspSuccess = { sspResponseTime ->
                        runAfterDelay(price, 1000.0, action)
                        analyticsManager.reportLoadSuccess(
                            context = context.applicationContext,
                            impressionId = sspSave.name,
                            adFormat = AdFormat.R,
                            ad = mSplashHandler,
                            responseTime = sspResponseTime,
                            adUnitId = adUnitId,
                            adObject = logDetails,
                            auctionResultValue = ""
                        )
                    },
                    onFailure = {
                        val remaining = loadRequestsSent.decrementAndGet()
                        if (remaining == 0 && !isLoadedCalled.get()) {
                            emitter.onAdFailedToLoad(sspSave.internalErrorMsg)
                        }
                    },
                    onFallbackSuccess = {
                        if (isLoadedCalled.compareAndSet(false, true)) {
                            emitter.onAdLoaded(
                                price
                            )
                        }
                    },
                    setFallbackCallback = {
                        isAppOpenAdCalled.set(false)
                        mSplashHandler.onDestroy()
                    }
                )
                // Returning here keeps the immediate success report below from also running for
                // this load.
                return
            }

            // The timeout value itself is passed as responseTime on this path. The SSP path passes
            // the measured sspResponseTime.
            val effectiveTimeout = if (configuredTimeout > 0) configuredTimeout else 55
            analyticsManager.reportLoadSuccess(
                context = context.applicationContext,
                impressionId = sspSave.name,
                adFormat = AdFormat.R,
                ad = mSplashHandler,
                responseTime = effectiveTimeout,
                adUnitId = adUnitId,
                adObject = logDetails,
                auctionResultValue = ""
            )
            runAfterDelay(price, 1000.0, action)
            // compareAndSet lets onAdLoaded fire at most once, even when several attempts or the
            // fallback succeed.
            if (isLoadedCalled.compareAndSet(false, true)) {
                emitter.onAdLoaded(
                    price
                )
            }
        }
    }

    /**
     * This is the rewarded counterpart of SplashAdLoadListener. It follows the same counting and
     * once-only loaded rules, and on failure it clears the video cache instead of destroying the
     * handler.
     */
    class RewardedAdLoadListener(
        val mRewardVideoHandler: MBRewardVideoHandler,
        val loadRequestsSent: AtomicInteger,
        val isLoadedCalled: AtomicBoolean,
        val emitter: CrackleAdListener,
        val price: Double,
        val context: Context,
        val sspSave: ZZS12,
        val configuredTimeoutSeconds: Int,
        val adUnitId: String,
        val action: (Double) -> Unit
    ) : CrackleAdListener {
        /**
         * adPriceValue is ignored. The price given at construction is what gets logged and
         * emitted.
         */
        override fun onAdLoaded(adPriceValue: Double) {
            val logDetails = CrackleAd(price, 0, 0)
            val analyticsManager = Analytics
            if (analyticsManager.isSspEnabled() && !mRewardVideoHandler.isReady) {
                val sspUrl = sspSave.appendRequestParams(
                    StringBuilder("ssp=s"), "&core=1.2.4&sv="
                )
                    .append(sspSave.sdkVersion)
                    .append("&av=1.2.4.0")
                    .toString()
                val effectiveTimeout = if (configuredTimeoutSeconds > 0) {
                    configuredTimeoutSeconds
                } else {
                    55
                }

                analyticsManager.loadSspWithFallback(
                    url = sspUrl,
                    timeoutSeconds = effectiveTimeout,
                    readyCheck = { mRewardVideoHandler.isReady },
                    onSspSuccess = { sspResponseTime ->
                        runAfterDelay(price, 1000.0, action)
                        analyticsManager.reportLoadSuccess(
                            context = context.applicationContext,
                            impressionId = sspSave.name,
                            adFormat = AdFormat.RI,
                            ad = mRewardVideoHandler,
                            responseTime = sspResponseTime,
                            adUnitId = adUnitId,
                            adObject = logDetails,
                            auctionResultValue = ""
                        )
                    },
                    onFailure = {
                        val remaining = loadRequestsSent.decrementAndGet()
                        if (remaining == 0 && !isLoadedCalled.get()) {
                            emitter.onAdFailedToLoad(sspSave.internalErrorMsg)
                        }
                    },
                    onFallbackSuccess = {
                        if (isLoadedCalled.compareAndSet(false, true)) {
                            emitter.onAdLoaded(
                                price
                            )
                        }
                    },
                    setFallbackCallback = {
                        isRewardedAdCalled.set(false)
                        mRewardVideoHandler.clearVideoCache()
                    }
                )
                return
            }

            val effectiveTimeout = if (configuredTimeoutSeconds > 0) configuredTimeoutSeconds else 55
            analyticsManager.reportLoadSuccess(
                context = context.applicationContext,
                impressionId = sspSave.name,
                adFormat = AdFormat.RI,
                ad = mRewardVideoHandler,
                responseTime = effectiveTimeout,
                adUnitId = adUnitId,
                adObject = logDetails,
                auctionResultValue = ""
            )
            runAfterDelay(price, 1000.0, action)
            if (isLoadedCalled.compareAndSet(false, true)) {
                emitter.onAdLoaded(
                    price
                )
            }
        }

        /**
         * The cache is cleared on every failure, but the failure reaches emitter only for the last
         * outstanding attempt when nothing has loaded.
         */
        override fun onAdFailedToLoad(adsError: AdsError) {
            isRewardedAdCalled.set(false)
            mRewardVideoHandler.clearVideoCache()
            val remaining = loadRequestsSent.decrementAndGet()
            if (remaining == 0 && !isLoadedCalled.get()) {
                emitter.onAdFailedToLoad(adsError)
            }
        }

        /**
         * Show-time events are not forwarded; this listener only tracks loading.
         */
        override fun onAdFailedToShow(adsError: AdsError) {
            // no-op
        }

        override fun onAdClicked() {
            // no-op
        }

        override fun onAdDisplayed() {
            // no-op
        }

        override fun onAdDismissed() {
            // no-op
        }
    }

    /**
     * The Fallback classes are named function objects matching the lambdas passed to
     * loadSspWithFallback in SplashAdLoadListener.
     */
    class FallbackSplashReadyCheck(
        val splashHandler: MBSplashHandler,
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            return splashHandler.isReady
        }
    }

    /**
     * This counts failures the same way as onLoadFailed, but reports internalErrorMsg rather than
     * the SDK error.
     */
    class FallbackSplashFailureCounter(
        val loadRequestsSent: AtomicInteger,
        val isLoadedCalled: AtomicBoolean,
        val listener: CrackleAdListener,
        val sspSave: ZZS12,
    ) : () -> Unit {
        override fun invoke() {
            val remaining = loadRequestsSent.decrementAndGet()
            if (remaining == 0 && !isLoadedCalled.get()) {
                listener.onAdFailedToLoad(sspSave.internalErrorMsg)
            }
        }
    }

    class FallbackSplashShowCallback(
        val action: (Double) -> Unit,
        val price: Double,
        val context: Context,
        val sspSave: ZZS12,
        val splashHandler: MBSplashHandler,
        val adUnitId: String,
        val cpdmAd: CrackleAd,
    ) : (Int) -> Unit {
        /**
         * duration is passed straight through as responseTime.
         */
        override fun invoke(duration: Int) {
            runAfterDelay(price, 1000.0, action)
            val analyticsManager = Analytics
            analyticsManager.reportLoadSuccess(
                context = context.applicationContext,
                impressionId = sspSave.name,
                adFormat = AdFormat.RI,
                ad = splashHandler,
                responseTime = duration,
                adUnitId = adUnitId,
                adObject = cpdmAd,
                auctionResultValue = ""
            )
        }
    }

    class FallbackSplashLoadedCallback(
        val isLoadedCalled: AtomicBoolean,
        val listener: CrackleAdListener,
        val price: Double,
    ) : () -> Unit {
        override fun invoke() {
            // The shared isLoadedCalled guard keeps this from emitting a second onAdLoaded after
            // another path already did.
            if (isLoadedCalled.compareAndSet(false, true)) {
                listener.onAdLoaded(price)
            }
        }
    }

    class FallbackSplashDestroyCallback(
        val splashHandler: MBSplashHandler,
    ) : () -> Unit {
        /**
         * This repeats the flag reset and destroy order used in onLoadFailed.
         */
        override fun invoke() {
            isAppOpenAdCalled.set(false)
            splashHandler.onDestroy()
        }
    }

    /**
     * Rewards are accepted and dropped.
     */
    class SilentUserRewardListener : CrackleUserRewardListener {
        override fun onUserRewarded(crackleReward: CrackleReward) {
            // no-op
        }
    }

    class NoOpUserRewardListener : CrackleUserRewardListener {
        override fun onUserRewarded(crackleReward: CrackleReward) {
            // no-op
        }
    }
}
