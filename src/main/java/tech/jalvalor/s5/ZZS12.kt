/*
 * Bridges MBridge interstitial, splash, native and rewarded load callbacks into the Crackle ad
 * listeners and the Analytics cache. When a full-screen ad loads, its listener takes one of two
 * paths. It caches the handler at once through Analytics.loadAd, or, when Analytics is enabled but
 * the handler is not yet ready, it hands a readiness check plus success, failure and cleanup
 * callbacks to Analytics.awaitAdReady. Listeners for one request share an AtomicInteger of pending
 * attempts and an AtomicBoolean loaded flag. The caller therefore hears onAdLoaded at most once,
 * and hears onAdFailedToLoad only after the last attempt fails.
 */
package tech.jalvalor.s5

import callbacks.ActivityAction
import callbacks.Callback

import helpers.AdSettings
import helpers.RewardedAdHelper
import helpers.SdkHelper

import util.appendQuery
import util.reportAdError
import util.runAfterDelay
import util.SspIdentity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBConfiguration
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.widget.MBAdChoice

import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.core.CrackleInAppListener
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.mediation.AppOpenShowListener
import tech.jalvalor.mediation.InterstitialVideoShowListener
import tech.jalvalor.mediation.RewardedInterstitialShowListener
import tech.jalvalor.mediation.RewardedInterstitialSplashLoadListener
import tech.jalvalor.mediation.RewardedInterstitialUserRewardListener
import tech.jalvalor.mediation.RewardedSplashShowAction
import tech.jalvalor.mediation.RewardedUserRewardListener
import tech.jalvalor.mediation.RewardedVideoShowListener
import tech.jalvalor.mediation.ShowSplashListenerForInterstitial

@Keep
class ZZS12 : SSP, SspIdentity {
    override val name: String
        get() = "12"
    override val isAdAttributionEnabled: Boolean
        get() = true
    override val isCachingSupported: Boolean
        get() = true
    override val isInitRequired: Boolean
        get() = true
    override val isBidSupported: Boolean
        get() = false

    override fun isBannerAdSupported(adFormat: AdFormat): Boolean {
        return true
    }

    /**
     * An interstitial request can still be served through an app-open add-on unit. So this stays
     * true unless both the interstitial and the app-open flags are held.
     */
    override val isInterstitialSupported: Boolean
        get() = !isInterstitialAdCalled.get() || !isAppOpenAdCalled.get()

    override fun canSetFloorPriceProgrammatically(): Boolean {
        return false
    }

    override fun canPassKeyValueInReporting(): Int {
        return 0
    }

    override fun isAddOnAdUnitIdSupported(adFormat: AdFormat): Boolean {
        return adFormat is AdFormat.B || adFormat is AdFormat.LB || adFormat is AdFormat.RB ||
                adFormat is AdFormat.LeB || adFormat is AdFormat.AB || adFormat is AdFormat.I ||
                adFormat is AdFormat.R || adFormat is AdFormat.RI
    }

    /**
     * Same rule as interstitial: false only when both the rewarded and the app-open flags are
     * held.
     */
    override val isRewardedSupported: Boolean
        get() = !isRewardedAdCalled.get() || !isAppOpenAdCalled.get()
    override val isNativeAdSupported: Boolean
        get() = true
    /**
     * Uses the rewarded flag, because rewarded interstitial loads also use MBRewardVideoHandler
     * and claim that slot.
     */
    override val isRewardedInterstitialSupported: Boolean
        get() = !isRewardedAdCalled.get() || !isAppOpenAdCalled.get()
    /**
     * App open has no other unit to fall back on, so one held app-open ad blocks it.
     */
    override val isAppOpenSupported: Boolean
        get() = !isAppOpenAdCalled.get()
    override val isCompatibleWithPublisher: Boolean
        get() = true
    override val adapterVersion: String
        get() = "1.2.4.0"
    override val sdkVersion: String
        get() {
            // Reads SDK_VERSION by reflection. Any failure, including a missing field or a wrong
            // type, returns the fixed fallback string.
            return try {
                val sdkVersion =
                    MBConfiguration::class.java.getDeclaredField("SDK_VERSION")
                sdkVersion.isAccessible = true
                sdkVersion[null] as String
            } catch (e: Throwable) {
                "MAL_17.0.91"
            }
        }

    /**
     * Left empty; isBidSupported is false.
     */
    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        mediationPrice: Double,
        addonAdUnitId: Map<AdFormat, String>,
        isBannerEnabled: Boolean,
        tag: String,
        crackleInAppListener: CrackleInAppListener
    ) {
        // no op
    }

    override fun init(
        context: Context,
        appKey: String,
        classPath: String,
        initDelay: Int,
        crackleId: String,
        callback: Callback
    ) {
        ZZS5.instance.init(
            context,
            appKey,
            classPath,
            initDelay,
            crackleId,
            callback
        )
    }

    override fun registerWebView(webView: WebView) {
        // no op
    }

    /**
     * Only a volume of exactly zero has an effect: it sets the shared mute flag. A nonzero volume
     * leaves the flag as it was.
     */
    override fun setAppVolume(context: Context, volume: Double) {
        try {
            if (volume.toFloat() == 0.0f) AdSettings.isMuted.set(true)
        } catch (e: Throwable) {
            // no op
        }
    }


    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        biddingTimeOut: Long,
        extras: Bundle,
        index: Int,
        isBannerEnabled: Boolean,
        tag: String,
        loadAction: String
    ) {
        // isBannerEnabled forces the standard banner format. Otherwise the first requested format
        // is used, so the list must not be empty.
        val newFormat = if(isBannerEnabled){
            AdFormat.B()
        }else {
            adFormat[0]
        }
        loadBannerAd(
            context,
            adUnitId,
            newFormat,
            crackleAdViewAdListener,
            timeoutCallback,
            auctionCallback,
            mediationPrice,
            addonAdUnitId,
            index,
            tag,
            loadAction
        )
    }

    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        biddingTimeOut: Long,
        extras: Bundle,
        index: Int,
        isBannerEnabled: Boolean,
        tag: String,
        nativeBid: String,
        loadAction: String,
    ) {
        // A nonempty nativeBid is loaded as a native unit id in place of adUnitId, and the add-on
        // units are not used.
        if(nativeBid.isNotEmpty()){
            loadNativeAd(
                context,
                nativeBid,
                adFormat[0],
                crackleAdViewAdListener,
                timeoutCallback,
                auctionCallback,
                mediationPrice,
                index,
                tag,
                loadAction,
            )
        }else {
            // Same rule as loadBannerAd, but it forces AdFormat.U when banners are enabled.
            val newFormat = if(isBannerEnabled){
                AdFormat.U()
            }else {
                adFormat[0]
            }
            loadBannerAd(
                context,
                adUnitId,
                newFormat,
                crackleAdViewAdListener,
                timeoutCallback,
                auctionCallback,
                mediationPrice,
                addonAdUnitId,
                index,
                tag,
                loadAction
            )
        }
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        priceInfo: Any,
        biddingTimeOut: Long,
        extras: Bundle,
        index: Int,
        tag: String,
        loadAction: String
    ) {
        // Native loads from this entry point always use AdFormat.N.
        loadNativeAd(
            context,
            adUnitId,
            AdFormat.N,
            crackleAdViewAdListener,
            timeoutCallback,
            auctionCallback,
            mediationPrice,
            index,
            tag,
            loadAction
        )
    }

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        biddingTimeOut: Long,
        extras: Bundle,
        index: Int,
        tag: String
    ) {
        // getAndSet checks and claims the app-open slot together, so a second load while one is
        // held fails at once. Every failure path below frees the slot again.
        if (isAppOpenAdCalled.getAndSet(true)) {
            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            return
        }
        SdkHelper.prepare(context)
        ZZS5.instance.updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            try {
                // The id must split into exactly two parts, which go to MBSplashHandler in that
                // order. Any other shape is logged and fails.
                val unitIds = adUnitId
                    .split("~")
                if (unitIds.size == 2) {
                    val splashAd = MBSplashHandler(unitIds[0], unitIds[1])
                    splashAd.setSplashLoadListener(
                        SplashAdLoader(
                            mediationPrice,
                            splashAd,
                            context,
                            this,
                            index,
                            tag,
                            auctionCallback,
                            crackleAdListener
                        )
                    )
                    splashAd.preLoad()
                    // On success the release is scheduled here and the return skips the failure
                    // tail, so each call schedules exactly one release.
                    BackgroundTaskRunner.runBackgroundTaskWithDelay(
                        { SdkHelper.release(context) },
                        AdSettings.delay
                    )
                    return@runOnMainThread
                } else {
                    Analytics.logEvent(
                        "InvalidAdUnitIdAO=$adUnitId",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
            // Reached on a malformed id or on any exception: free the slot, report failure, and
            // still schedule the release.
            isAppOpenAdCalled.set(false)
            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            BackgroundTaskRunner.runBackgroundTaskWithDelay(
                { SdkHelper.release(context) },
                AdSettings.delay
            )
        }
    }

    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                // The ad may be a rewarded handler or a splash handler, since a rewarded load can
                // be won by its app-open add-on.
                if (ad is MBRewardVideoHandler) {
                    try {
                        if (ad.isReady) {
                            RewardedAdHelper.attach(
                                ad,
                                RewardedVideoShowListener(crackleAdListener, ad, timeoutCallback, this),
                                RewardedUserRewardListener(crackleUserRewardListener),
                                ad
                            )
                            ad.show()

                            // Only a successful show returns early. Every other path, including
                            // not ready, an unknown type and exceptions, ends in onAdFailedToShow
                            // below.
                            return@runOnMainThread
                        } else {
                            // A not-ready ad is cleared and its slot freed, so a new load is
                            // allowed.
                            isRewardedAdCalled.set(false)
                            ad.clearVideoCache()
                            Analytics.logEvent(
                                "RwdAdNotReadyInRwd?${ad.isReady}&ad=$ad",
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } catch (e: Throwable) {
                        // If freeing the slot or logging throws, this inner catch logs that second
                        // failure, and the outer catch covers anything beyond it.
                        try {
                            isRewardedAdCalled.set(false)
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        } catch (e: Throwable) {
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    }
                }  else if (ad is MBSplashHandler) {
                    try {
                        if (ad.isReady) {
                            val splashAdCallback = RewardedSplashShowAction(
                                ad,
                                timeoutCallback,
                                crackleAdListener,
                                this,
                                crackleUserRewardListener
                            )
                            // Splash ads shown for a rewarded request go through Analytics.show
                            // with the activity. The callback carries the user reward listener.
                            Analytics.show(activity, name, listener = splashAdCallback)
                            return@runOnMainThread
                        } else {
                            // A not-ready splash frees the app-open slot, not the rewarded one,
                            // because that is the slot it claimed.
                            isAppOpenAdCalled.set(false)
                            ad.onDestroy()
                            Analytics.logEvent(
                                "AOAdNotReadyInRwd?${ad.isReady}&ad=$ad",
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } catch (e: Throwable) {
                        isAppOpenAdCalled.set(false)
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                } else {
                    Analytics.logEvent(
                        "UnsupportedShowInRwd?$ad",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }

    }

    /**
     * Only a splash handler frees the app-open slot. Anything else is ignored.
     */
    override fun destroyAppOpenAd(ad: Any) {
        try {
            if (ad is MBSplashHandler) {
                isAppOpenAdCalled.set(false)
                ad.onDestroy()
            }
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }
    }

    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                if (ad is MBSplashHandler) {
                    // A not-ready splash is destroyed here. Its slot is freed in the shared tail
                    // below.
                    if(!ad.isReady) {
                        Analytics.logEvent(
                            "AOAdNotReadyInAO?${ad.isReady}&ad=$ad",
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                        ad.onDestroy()
                    } else{
                        // The splash is shown in a new layout added on top of the activity's
                        // content view. The show listener receives the same layout.
                        val layout = RelativeLayout(activity.applicationContext)
                        val content = activity.window
                            .decorView.findViewById<ViewGroup>(
                                android.R.id.content
                            )!!
                        content.addView(layout)
                        ad.setSplashShowListener(
                            AppOpenShowListener(
                                timeoutCallback,
                                crackleAdListener,
                                layout,
                                ad,
                                this
                            )
                        )
                        ad.show(layout)
                        return@runOnMainThread
                    }
                } else {
                    Analytics.logEvent(
                        "ErrorShowInAO?$ad",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
            // Tail shared by every path that did not show: free the app-open slot and report the
            // failure.
            isAppOpenAdCalled.set(false)
            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) {

        BackgroundTaskRunner.runOnMainThread {
            try {
                // Same dispatch as showRewardedAd. The splash case uses ShowSplashAction in place
                // of RewardedSplashShowAction.
                if (ad is MBRewardVideoHandler) {
                    try {
                        if (ad.isReady) {
                            RewardedAdHelper.attach(
                                ad,
                                RewardedInterstitialShowListener(crackleAdListener, ad, timeoutCallback, this),
                                RewardedInterstitialUserRewardListener(crackleUserRewardListener),
                                ad
                            )
                            ad.show()

                            return@runOnMainThread
                        } else {
                            isRewardedAdCalled.set(false)
                            ad.clearVideoCache()
                            Analytics.logEvent(
                                "RwdAdNotReadyInRwdInt?${ad.isReady}&ad=$ad",
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } catch (e: Throwable) {
                        try {
                            isRewardedAdCalled.set(false)
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        } catch (e: Throwable) {
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    }
                }  else if (ad is MBSplashHandler) {
                    try {
                        if (ad.isReady) {
                            val splashAdCallback = ShowSplashAction(
                                ad,
                                timeoutCallback,
                                crackleAdListener,
                                this,
                                crackleUserRewardListener
                            )
                            Analytics.show(activity, name, listener = splashAdCallback)
                            return@runOnMainThread
                        } else {
                            isAppOpenAdCalled.set(false)
                            ad.onDestroy()
                            Analytics.logEvent(
                                "AOAdNotReadyInRwdInt?${ad.isReady}&ad=$ad",
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } catch (e: Throwable) {
                        isAppOpenAdCalled.set(false)
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                } else {
                    Analytics.logEvent(
                        "UnsupportedShowInRwdInt?$ad",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    /**
     * The object is either a container whose first child is the banner, or the banner view itself,
     * which is also a ViewGroup. Both checks run. A native handler from a banner add-on is
     * released directly.
     */
    override fun destroyBannerAd(any: Any) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                if (any is ViewGroup) {
                    val adView = any.getChildAt(0)

                    if (adView is MBBannerView) {

                        adView.release()
                    }
                    if (any is MBBannerView) {
                        any.release()
                    }
                } else if (any is MBNativeHandler) {
                    any.release()
                } else {
                    Analytics.logEvent(
                        "anyDestroyBanner=${any}",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        }
    }

    /**
     * Only the flag that matches the handler type is cleared. Objects of any other type are
     * ignored.
     */
    override fun destroyInterstitialAd(ad: Any) {
        try {
            if (ad is MBNewInterstitialHandler) {
                isInterstitialAdCalled.set(false)
                ad.clearVideoCache()
            } else if (ad is MBSplashHandler) {
                isAppOpenAdCalled.set(false)
                ad.onDestroy()
            }
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {
        try {
            // release the handler that loaded the ad
            val adLoader = ad.adLoader

            if (adLoader is MBNativeHandler) {
                adLoader.release()
            } else {
                Analytics.logEvent(
                    "adDestroyNative=$ad",
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }
    }

    override fun destroyRewardedAd(ad: Any) {
        try {
            if (ad is MBRewardVideoHandler) {
                isRewardedAdCalled.set(false)
                ad.clearVideoCache()
            } else if (ad is MBSplashHandler) {
                isAppOpenAdCalled.set(false)
                ad.onDestroy()
            }
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }
    }

    override fun destroyRewardedInterstitialAd(ad: Any) {
        try {
            if (ad is MBRewardVideoHandler) {
                isRewardedAdCalled.set(false)
                ad.clearVideoCache()
            } else if (ad is MBSplashHandler) {
                isAppOpenAdCalled.set(false)
                ad.onDestroy()
            }
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }
    }

    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        biddingTimeOut: Long,
        extras: Bundle,
        index: Int,
        tag: String
    ) {
        // Fails at once only when no path could start: the main slot is taken, there are no add-on
        // units, and the app-open slot is taken. When add-ons are present the load goes ahead, and
        // each taken slot counts as one failed path.
        if(isInterstitialAdCalled.get() && addonAdUnitId.isEmpty() && isAppOpenAdCalled.get()) {
            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            return
        }
        // Passed to every load path together with the counter. Once it is set, a counter that
        // later reaches zero reports nothing.
        val isLoadCompleted = AtomicBoolean(false)
        // Counts one path for the main unit plus one per add-on unit. Every path that fails
        // decrements it, and the decrement that reaches zero reports failure unless the load was
        // marked complete. With two add-ons it starts at 3, so only the third failure reaches the
        // listener.
        val adLoadFailedCounter = AtomicInteger(addonAdUnitId.size + 1)

        SdkHelper.prepare(context)
        ZZS5.instance.updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            loadInterstitialAd(
                adUnitId,
                context,
                adLoadFailedCounter,
                isLoadCompleted,
                crackleAdListener,
                addonAdUnitId,
                mediationPrice,
                index,
                tag,
                auctionCallback
            )
        }
    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        biddingTimeOut: Long,
        extras: Bundle,
        index: Int,
        tag: String
    ) {
        if(isRewardedAdCalled.get() && addonAdUnitId.isEmpty() && isAppOpenAdCalled.get()) {
            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            return
        }
        val isLoadCompleted = AtomicBoolean(false)
        val adLoadFailedCounter = AtomicInteger(addonAdUnitId.size + 1)

        SdkHelper.prepare(context)
        ZZS5.instance.updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            loadRewardedAd(
                adUnitId,
                context,
                adLoadFailedCounter,
                isLoadCompleted,
                crackleAdListener,
                addonAdUnitId,
                mediationPrice,
                index,
                tag,
                auctionCallback
            )
        }
    }

    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        biddingTimeOut: Long,
        extras: Bundle,
        index: Int,
        tag: String
    ) {
        if(isRewardedAdCalled.get() && addonAdUnitId.isEmpty() && isAppOpenAdCalled.get()) {
            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            return
        }
        val isLoadCompleted = AtomicBoolean(false)
        val adLoadFailedCounter = AtomicInteger(addonAdUnitId.size + 1)
        SdkHelper.prepare(context)
        ZZS5.instance.updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            loadRewardedInterstitialAd(
                adUnitId,
                context,
                adLoadFailedCounter,
                isLoadCompleted,
                crackleAdListener,
                priceInfo,
                addonAdUnitId,
                mediationPrice,
                index,
                tag,
                auctionCallback
            )
        }
    }

    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                // Interstitial handler or splash handler, since an interstitial load can be won by
                // its app-open add-on.
                if (ad is MBNewInterstitialHandler) {
                    try {
                        if (ad.isReady) {
                            ad.setInterstitialVideoListener(
                                InterstitialVideoShowListener(
                                    timeoutCallback,
                                    crackleAdListener,
                                    ad,
                                    this
                                )
                            )
                            ad.show()
                            return@runOnMainThread
                        } else {
                            isInterstitialAdCalled.set(false)
                            ad.clearVideoCache()
                            Analytics.logEvent(
                                "IntAdNotReadyInInt?${ad.isReady}&ad=$ad",
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } catch (e: Throwable) {
                        try {
                            isInterstitialAdCalled.set(false)
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        } catch (e: Throwable) {
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    }
                } else if (ad is MBSplashHandler) {
                    try {
                        if (ad.isReady) {
                            // Splash ads for an interstitial request are shown through
                            // Analytics.show with a listener built for interstitials.
                            Analytics.show(
                                activity,
                                name,
                                listener = ShowSplashListenerForInterstitial(
                                    ad,
                                    timeoutCallback,
                                    crackleAdListener,
                                    this
                                )
                            )
                            return@runOnMainThread
                        } else {
                            isAppOpenAdCalled.set(false)
                            ad.onDestroy()
                            Analytics.logEvent(
                                "AOAdNotReadyInInt?${ad.isReady}&ad=$ad",
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } catch (e: Throwable) {
                        isAppOpenAdCalled.set(false)
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                } else {
                    Analytics.logEvent(
                        "UnsupportedShowInInt?$ad",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    /**
     * Builds the native view from the binder's layout. Each asset has its own try, so a missing or
     * wrong-typed view drops only that asset. An id of -1 means the layout has no such view. A
     * non-Campaign ad or an earlier failure returns an empty FrameLayout.
     */
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup {

        try {
            val campaign = ad.ad
            // The cast throws for any other loader type. The outer catch then logs it and an empty
            // layout is returned.
            val adLoader = ad.adLoader as MBNativeHandler

            if (campaign is Campaign) {
                val contentView = FrameLayout(context)
                contentView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                val view = LayoutInflater.from(context).inflate(crackleNativeAdViewBinder.layoutResourceId, null)

                val choice = MBAdChoice(context)
                choice.setCampaign(campaign)

                val adchoice_params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                adchoice_params.gravity = Gravity.TOP or Gravity.END
                choice.layoutParams = adchoice_params

                if (crackleNativeAdViewBinder.mediaContentViewGroupId != -1) {
                    try{
                        val mediaView = view.findViewById<FrameLayout>(crackleNativeAdViewBinder.mediaContentViewGroupId)!!

                        // A campaign with a nonzero video length gets an MBMediaView. Otherwise
                        // the image URL is preferred over the drawable. With neither, the media
                        // view is left as inflated but still registered.
                        if(campaign.videoLength != 0){
                            val adView = MBMediaView(context)
                            adView.setNativeAd(campaign)
                            mediaView?.removeAllViews()
                            mediaView?.addView(adView)
                        } else {
                            if (campaign.imageUrl.isNotEmpty()) {
                                val imageView = ImageView(context)
                                getImageBitmap(imageView, campaign.imageUrl)
                                mediaView.removeAllViews()
                                mediaView.addView(imageView)
                            } else if (campaign.bigDrawable != null) {
                                val imageView = ImageView(context)
                                imageView.setImageDrawable(campaign.bigDrawable)
                                mediaView.removeAllViews()
                                mediaView.addView(imageView)
                            }
                        }
                        adLoader.registerView(mediaView, campaign)
                    } catch (e: Throwable) {
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }

                if (crackleNativeAdViewBinder.iconImageViewId != -1) {
                    try{
                        val iconView = view.findViewById<ImageView>(crackleNativeAdViewBinder.iconImageViewId)!!

                        if(campaign.iconUrl.isNotEmpty()){
                            getImageBitmap(iconView, campaign.iconUrl)
                            // Registration goes through contentView, not the icon view. With no
                            // icon source the icon view is hidden and nothing is registered.
                            adLoader.registerView(contentView, campaign)
                        } else if(campaign.iconDrawable != null) {
                            iconView.setImageDrawable(campaign.iconDrawable)
                            adLoader.registerView(contentView, campaign)
                        } else{
                            iconView.visibility = View.GONE
                        }
                    }catch (e: Throwable){
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }

                if (crackleNativeAdViewBinder.starRatingContentViewGroupId != -1) {
                    try{
                        val starView = view.findViewById<ViewGroup>(crackleNativeAdViewBinder.starRatingContentViewGroupId)!!

                        val starRating = campaign.rating.toFloat()

                        // Ratings show only from 3 to 5 inclusive. Lower values, including 0,
                        // leave the slot invisible.
                        if (starRating in 3F..5F) {
                            val ratingBar = RatingBar(context, null, android.R.attr.ratingBarStyleSmall)
                            ratingBar.numStars = 5

                            ratingBar.rating = campaign.rating.toFloat()
                            starView.removeAllViews()
                            starView.addView(ratingBar)
                            adLoader.registerView(starView, campaign)
                        } else {
                            starView.visibility = View.INVISIBLE
                        }
                    } catch (e: Throwable) {
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }

                if (crackleNativeAdViewBinder.headlineTextViewId != -1) {
                    try{
                        val headlineTextView = view.findViewById<TextView>(crackleNativeAdViewBinder.headlineTextViewId)!!

                        // INVISIBLE rather than GONE, so the hidden view still takes its space in
                        // the layout.
                        if (campaign.appName.isEmpty()) {
                            headlineTextView.visibility = View.INVISIBLE
                        } else {
                            headlineTextView.text = campaign.appName
                            adLoader.registerView(headlineTextView, campaign)
                        }
                    } catch (e: Throwable) {
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }

                if (crackleNativeAdViewBinder.bodyTextViewId != -1) {
                    try{
                        val bodyTextView = view.findViewById<TextView>(crackleNativeAdViewBinder.bodyTextViewId)!!

                        if (campaign.appDesc.isEmpty()) {
                            bodyTextView.visibility = View.INVISIBLE
                        } else {
                            bodyTextView.text = campaign.appDesc
                            adLoader.registerView(bodyTextView, campaign)
                        }
                    }catch (e: Throwable){
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }

                if (crackleNativeAdViewBinder.callToActionButtonId != -1) {
                    try{
                        val callToActionButton  = view.findViewById<View>(crackleNativeAdViewBinder.callToActionButtonId)!!

                        // A button that is not a TextView is registered without text. A TextView
                        // also gets the call-to-action text. Null or empty text hides the button.
                        if (callToActionButton !is TextView && !campaign.adCall.isNullOrEmpty()) {
                            adLoader.registerView(callToActionButton, campaign)
                        } else if (callToActionButton is TextView && !campaign.adCall.isNullOrEmpty()) {
                            callToActionButton.text = campaign.adCall
                            adLoader.registerView(callToActionButton, campaign)
                        } else {
                            callToActionButton.visibility = View.INVISIBLE
                        }
                    }catch (e: Throwable){
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }

                if (crackleNativeAdViewBinder.advertiserTextViewId != -1) {
                    try{
                        // Hidden whenever the binder has this view. No campaign field is used to
                        // fill it.
                        view.findViewById<TextView>(crackleNativeAdViewBinder.advertiserTextViewId)!!.visibility = View.INVISIBLE
                    }catch (e: Throwable){
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }

                // The AdChoice view is added after the content and brought to front, so it draws
                // above it at the top-end corner.
                contentView.removeAllViews()
                contentView.addView(view)
                contentView.addView(choice)
                choice.bringToFront()

                return contentView
            }
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }

        return FrameLayout(context)
    }

    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View?,
        container: ViewGroup,
        mediaView: View?,
        clickableViews: List<View>,
    ): ViewGroup {
        // Registration is posted to the main thread, so this method returns its new empty
        // FrameLayout before the registration runs.
        BackgroundTaskRunner.runOnMainThread {
            try {
                val campaign = ad.ad
                val adLoader = ad.adLoader

                if (adLoader is MBNativeHandler && campaign is Campaign) {
                    adLoader.registerView(container, clickableViews, campaign)
                } else {
                    Analytics.logEvent(
                        "adMaxNative=$ad",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        }
        return FrameLayout(context)
    }

    private fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        addonAdUnitId: Map<AdFormat, String>,
        index: Int,
        tag: String,
        loadAction: String
    ) {
        val isLoadCompleted = AtomicBoolean(false)
        val adLoadFailedCounter = AtomicInteger(addonAdUnitId.size + 1)

        SdkHelper.prepare(context)
        ZZS5.instance.updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            val unitIds = adUnitId
                .split("~")

            // A malformed main id counts as the main path failing. The add-on loop below still
            // runs.
            if (unitIds.size == 2) {
                try {
                    val mBridgeBannerView = MBBannerView(context)
                    val bannerSize = adFormat.getMintegralBannerSize()
                    mBridgeBannerView.setRefreshTime(0)
                    mBridgeBannerView.init(bannerSize, unitIds[0], unitIds[1])
                    mBridgeBannerView.setBannerAdListener(
                        BannerLoadListener(
                            mBridgeBannerView,
                            adLoadFailedCounter,
                            isLoadCompleted,
                            crackleAdViewAdListener,
                            Ref.ObjectRef<String>().apply { element = loadAction },
                            context,
                            mediationPrice,
                            bannerSize,
                            this,
                            adFormat,
                            index,
                            tag,
                            auctionCallback,
                            timeoutCallback
                        )
                    )
                    mBridgeBannerView.load()
                } catch (e: Throwable) {
                    // Same counter rule as the other loads: only the path that brings it to zero,
                    // with no completed load, reports failure.
                    if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                        crackleAdViewAdListener.onAdFailedToLoad(internalErrorMsg)
                    }
                    Analytics.logEvent(
                        e.stackTraceToString(),
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } else {
                if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                    crackleAdViewAdListener.onAdFailedToLoad(internalErrorMsg)
                }
                Analytics.logEvent(
                    "adUnitIdBanner=$adUnitId&c=$mediationPrice",
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }

            if (addonAdUnitId.isNotEmpty()) {
                for (addOnAdFormat in addonAdUnitId) {
                    val key = addOnAdFormat.key
                    val value = addOnAdFormat.value
                    // Only native add-ons can back a banner request. Any other format counts as
                    // one failed path and is logged.
                    if (key is AdFormat.N) {
                        val addOnAdUnitId = value
                            .split("~")
                        if (addOnAdUnitId.size == 2) {
                            try {
                                // The add-on value must also split into exactly two parts.
                                // Otherwise it counts as a failed path.
                                val nativeAdProperties = MBNativeHandler.getNativeProperties(
                                    addOnAdUnitId[0],
                                    addOnAdUnitId[1]
                                )
                                val mbNativeAd = MBNativeHandler(nativeAdProperties, context)
                                mbNativeAd.setAdListener(
                                    NativeLoadListener(
                                        crackleAdViewAdListener,
                                        mbNativeAd,
                                        adLoadFailedCounter,
                                        isLoadCompleted,
                                        Ref.ObjectRef<String>().apply { element = loadAction },
                                        context,
                                        mediationPrice,
                                        adFormat,
                                        this,
                                        index,
                                        tag,
                                        auctionCallback,
                                        timeoutCallback
                                    )
                                )
                                mbNativeAd.load()
                            } catch (e: Throwable) {
                                Analytics.logEvent(
                                    e.stackTraceToString(),
                                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                                )
                                if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                                    crackleAdViewAdListener.onAdFailedToLoad(internalErrorMsg)
                                }
                            }
                        } else {
                            Analytics.logEvent(
                                "adUnitIdBannerNative=$value&c=$mediationPrice",
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                            if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                                crackleAdViewAdListener.onAdFailedToLoad(internalErrorMsg)
                            }
                        }
                    } else {
                        Analytics.logEvent(
                            "UnknownAdFormatToShowInBanner=$key&c=$mediationPrice",
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                        if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                            crackleAdViewAdListener.onAdFailedToLoad(internalErrorMsg)
                        }
                    }
                }
            }
        }
        // Scheduled from the calling thread, so the delay counts from this call, not from when the
        // main-thread block runs.
        BackgroundTaskRunner.runBackgroundTaskWithDelay(
            { SdkHelper.release(context) },
            AdSettings.delay
        )
    }

    /**
     * The standard formats map to fixed sizes. The custom formats CB and CU pass their own w and
     * h. Any format not listed falls back to the same size as the standard banner.
     */
    internal fun AdFormat.getMintegralBannerSize(): BannerSize {
        return when (this) {
            is AdFormat.B, is AdFormat.U, is AdFormat.AB, is AdFormat.AU -> {
                return BannerSize(
                    4,
                    320,
                    50
                )
            }
            is AdFormat.LB, is AdFormat.LU -> {
                return BannerSize(
                    1,
                    320,
                    90
                )
            }
            AdFormat.RB, AdFormat.RU -> {
                return BannerSize(
                    2,
                    300,
                    250
                )
            }
            AdFormat.LeB, AdFormat.LeU -> {
                return BannerSize(
                    3,
                    728,
                    90
                )
            }
            is AdFormat.CB -> {
                return BannerSize(
                    5,
                    this.w,
                    this.h
                )
            }
            is AdFormat.CU -> {
                return BannerSize(
                    5,
                    w,
                    h
                )
            }
            else -> {
                BannerSize(
                    4,
                    320,
                    50
                )
            }
        }
    }

    private fun loadInterstitialAd(
        adUnitId: String,
        context: Context,
        adLoadFailedCounter: AtomicInteger,
        isLoadCompleted: AtomicBoolean,
        crackleAdListener: CrackleAdListener,
        addonAdUnitId: Map<AdFormat, String>,
        mediationPrice: Double,
        index: Int,
        tag: String,
        auctionCallback: ActivityAction
    ) {
        val unitIds = adUnitId
            .split("~")

        // The unit id must split on "~" into exactly two parts, and the interstitial slot must be
        // free. getAndSet checks and claims the slot in one step, so two concurrent loads cannot
        // both pass. Failing either check counts as one failed path and logs nothing.
        if (unitIds.size == 2 && isInterstitialAdCalled.getAndSet(true).not()) {
            try {
                val mbNewInterstitialHandler = MBNewInterstitialHandler(
                    context,
                    unitIds[0],
                    unitIds[1]
                )
                mbNewInterstitialHandler.setInterstitialVideoListener(
                    InterstitialVideoListener(
                        mediationPrice,
                        mbNewInterstitialHandler,
                        context,
                        this,
                        index,
                        tag,
                        auctionCallback,
                        isLoadCompleted,
                        crackleAdListener,
                        adLoadFailedCounter
                    )
                )

                // Applied before load(), and only after setAppVolume has seen a zero volume.
                if (AdSettings.isMuted.get()) {
                    mbNewInterstitialHandler.playVideoMute(1)
                }

                mbNewInterstitialHandler.load()
            } catch (e: Throwable) {
                // Frees the slot so a later load can try again after the handler could not be
                // built or loaded.
                isInterstitialAdCalled.set(false)
                if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                    crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                }
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        } else {
            if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            }
        }

        if (addonAdUnitId.isNotEmpty()) {
            for (addOnAdFormat in addonAdUnitId) {
                val adFormat = addOnAdFormat.key
                val addOnAdUnitId = addOnAdFormat.value
                    .split("~")
                // Only app-open add-ons are served here. Any other format counts as one failed
                // path and is logged.
                if (adFormat is AdFormat.AO) {
                    // Claims the app-open slot the same way as the main unit. A taken slot or a
                    // malformed id counts as one failed path.
                    if (addOnAdUnitId.size == 2 && isAppOpenAdCalled.getAndSet(true).not()) {
                        try {
                            val splashAd = MBSplashHandler(
                                addOnAdUnitId[0],
                                addOnAdUnitId[1]
                            )
                            val splashAdLoadListener = InterstitialSplashLoadListener(
                                mediationPrice,
                                splashAd,
                                context,
                                this,
                                index,
                                tag,
                                auctionCallback,
                                isLoadCompleted,
                                crackleAdListener,
                                adLoadFailedCounter
                            )
                            splashAd.setSplashLoadListener(splashAdLoadListener)
                            splashAd.preLoad()
                        } catch (e: Throwable) {
                            // Frees the app-open slot claimed just above, so a failed build does
                            // not block later app-open loads.
                            isAppOpenAdCalled.set(false)
                            if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                            }
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } else {
                        if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                        }
                    }
                } else {
                    if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                        crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                    }
                    Analytics.logEvent(
                        "UnsupportedLoadInInt?$adFormat&adUnitAddOn=$addOnAdUnitId",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            }
        }
        // Scheduled once per call, after every path has started. Release runs AdSettings.delay
        // after this point whether or not the loads have finished.
        BackgroundTaskRunner.runBackgroundTaskWithDelay(
            { SdkHelper.release(context) },
            AdSettings.delay
        )
    }

    private fun loadRewardedAd(
        adUnitId: String,
        context: Context,
        adLoadFailedCounter: AtomicInteger,
        isLoadCompleted: AtomicBoolean,
        crackleAdListener: CrackleAdListener,
        addonAdUnitId: Map<AdFormat, String>,
        mediationPrice: Double,
        index: Int,
        tag: String,
        auctionCallback: ActivityAction
    ) {
        val unitIds = adUnitId
            .split("~")
        // Same claim rule as interstitial, on the rewarded slot. Rewarded and rewarded
        // interstitial share this slot.
        if (unitIds.size == 2 && isRewardedAdCalled.getAndSet(true).not()) {
            try {
                val mbRewardVideoHandler = MBRewardVideoHandler(
                    context,
                    unitIds[0],
                    unitIds[1]
                )
                RewardedAdHelper.attach(
                    mbRewardVideoHandler,
                    RewardedVideoLoadListener(
                        mbRewardVideoHandler,
                        adLoadFailedCounter,
                        isLoadCompleted,
                        crackleAdListener,
                        mediationPrice,
                        context,
                        this,
                        index,
                        tag,
                        auctionCallback
                    ),
                    NoOpUserRewardListener(),
                    mbRewardVideoHandler
                )

                // Same mute rule as interstitial, applied before load().
                if (AdSettings.isMuted.get()) {
                    mbRewardVideoHandler.playVideoMute(1)
                }

                mbRewardVideoHandler.load()
            } catch (e: Throwable) {
                isRewardedAdCalled.set(false)
                if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                    crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                }
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        } else {
            if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            }
        }

        if (addonAdUnitId.isNotEmpty()) {
            for (addOnAdFormat in addonAdUnitId) {
                val adFormat = addOnAdFormat.key
                val addOnAdUnitId = addOnAdFormat.value
                    .split("~")
                if (adFormat is AdFormat.AO) {
                    // App-open add-on for a rewarded load. It claims the app-open slot, so a held
                    // app-open ad turns this into a failed path.
                    if (addOnAdUnitId.size == 2 && isAppOpenAdCalled.getAndSet(true).not()) {
                        try {
                            val splashAd = MBSplashHandler(
                                addOnAdUnitId[0],
                                addOnAdUnitId[1]
                            )

                            val splashAdLoadListener = SplashAdLoadListener(
                                mediationPrice,
                                splashAd,
                                context,
                                this,
                                index,
                                tag,
                                auctionCallback,
                                isLoadCompleted,
                                crackleAdListener,
                                adLoadFailedCounter
                            )
                            splashAd.setSplashLoadListener(splashAdLoadListener)
                            splashAd.preLoad()
                        } catch (e: Throwable) {
                            isAppOpenAdCalled.set(false)
                            if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                            }
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } else {
                        if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                        }
                    }
                } else {
                    if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                        crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                    }
                    Analytics.logEvent(
                        "UnsupportedLoadInRwd?$adFormat&adUnitAddOn=$addOnAdUnitId",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            }
        }
        BackgroundTaskRunner.runBackgroundTaskWithDelay(
            { SdkHelper.release(context) },
            AdSettings.delay
        )
    }

    private fun loadRewardedInterstitialAd(
        adUnitId: String,
        context: Context,
        adLoadFailedCounter: AtomicInteger,
        isLoadCompleted: AtomicBoolean,
        crackleAdListener: CrackleAdListener,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        mediationPrice: Double,
        index: Int,
        tag: String,
        auctionCallback: ActivityAction
    ) {
        val unitIds = adUnitId
            .split("~")
        if (unitIds.size == 2 && isRewardedAdCalled.getAndSet(true).not()) {
            try {
                val mbRewardVideoHandler = MBRewardVideoHandler(
                    context,
                    unitIds[0],
                    unitIds[1]
                )
                RewardedAdHelper.attach(
                    mbRewardVideoHandler,
                    RewardedAdLoadListener(
                        mbRewardVideoHandler,
                        adLoadFailedCounter,
                        isLoadCompleted,
                        crackleAdListener,
                        mediationPrice,
                        context,
                        this,
                        index,
                        tag,
                        auctionCallback
                    ),
                    SilentUserRewardListener(),
                    mbRewardVideoHandler
                )

                if (AdSettings.isMuted.get()) {
                    mbRewardVideoHandler.playVideoMute(1)
                }

                mbRewardVideoHandler.load()
            } catch (e: Throwable) {
                isRewardedAdCalled.set(false)
                if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                    crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                }
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        } else {
            if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            }
            // Unlike the other load paths, this one logs the rejected id with priceInfo, whether
            // the id was malformed or the slot was taken.
            Analytics.logEvent(
                "adUnitIdRewarded=$adUnitId&d=$priceInfo",
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }

        if (addonAdUnitId.isNotEmpty()) {
            for (addOnAdFormat in addonAdUnitId) {
                val adFormat = addOnAdFormat.key
                val addOnAdUnitId = addOnAdFormat.value
                    .split("~")
                if (adFormat is AdFormat.AO) {
                    if (addOnAdUnitId.size == 2 && isAppOpenAdCalled.getAndSet(true).not()) {
                        try {
                            val splashAd = MBSplashHandler(
                                addOnAdUnitId[0],
                                addOnAdUnitId[1]
                            )
                            val splashAdLoadListener = RewardedInterstitialSplashLoadListener(
                                mediationPrice,
                                splashAd,
                                context,
                                this,
                                index,
                                tag,
                                auctionCallback,
                                isLoadCompleted,
                                crackleAdListener,
                                adLoadFailedCounter
                            )
                            splashAd.setSplashLoadListener(splashAdLoadListener)
                            splashAd.preLoad()
                        } catch (e: Throwable) {
                            isAppOpenAdCalled.set(false)
                            if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                            }
                            Analytics.logEvent(
                                e.stackTraceToString(),
                                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                            )
                        }
                    } else {
                        // Logs adUnitId, the main unit id, not the add-on value.
                        Analytics.logEvent(
                            "adUnitIdAppOpen=$adUnitId&d=$priceInfo",
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                        if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                            crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                        }
                    }
                } else {
                    if (adLoadFailedCounter.decrementAndGet() == 0 && !isLoadCompleted.get()) {
                        crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                    }
                    Analytics.logEvent(
                        "UnsupportedLoadInRwdInt?$adFormat&adUnitAddOn=$addOnAdUnitId",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            }
        }
        BackgroundTaskRunner.runBackgroundTaskWithDelay(
            { SdkHelper.release(context) },
            AdSettings.delay
        )
    }

    /**
     * Native loads have a single path, so there is no counter: any failure is reported directly.
     * Success and failure each schedule one release.
     */
    private fun loadNativeAd(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        mediationPrice: Double,
        index: Int,
        tag: String,
        loadAction: String
    ) {
        SdkHelper.prepare(context)
        ZZS5.instance.updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            try {
                val unitIds = adUnitId
                    .split("~")
                if (unitIds.size == 2) {
                    val nativeAdProperties = MBNativeHandler.getNativeProperties(
                        unitIds[0],
                        unitIds[1]
                    )
                    val mbNativeAd = MBNativeHandler(nativeAdProperties, context)
                    val adListener = NativeAdLoadListener(
                        crackleAdViewAdListener,
                        mbNativeAd,
                        Ref.ObjectRef<String>().apply { element = loadAction },
                        mediationPrice,
                        context,
                        this,
                        adFormat,
                        index,
                        tag,
                        auctionCallback,
                        timeoutCallback
                    )
                    mbNativeAd.setAdListener(adListener)
                    mbNativeAd.load()
                    BackgroundTaskRunner.runBackgroundTaskWithDelay(
                        { SdkHelper.release(context) },
                        AdSettings.delay
                    )
                    // Skips the failure tail, which would otherwise report failure and schedule a
                    // second release.
                    return@runOnMainThread
                } else {
                    Analytics.logEvent(
                        "adUnitIdNative=$adUnitId&c=$mediationPrice",
                        "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                    )
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
            crackleAdViewAdListener.onAdFailedToLoad(internalErrorMsg)
            BackgroundTaskRunner.runBackgroundTaskWithDelay(
                { SdkHelper.release(context) },
                AdSettings.delay
            )
        }
    }

    /**
     * Downloads on a background thread and sets the bitmap on the main thread. A failed download
     * leaves the ImageView as it was. decodeStream returns null for data it cannot decode, which
     * leaves the view without an image.
     */
    private fun getImageBitmap(adView: ImageView, adImage: String) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                val image = URL(adImage).openStream().use { BitmapFactory.decodeStream(it) }
                BackgroundTaskRunner.runOnMainThread {
                    try {
                        adView.setImageBitmap(image)
                    } catch (e: Throwable) {
                        Analytics.logEvent(
                            e.stackTraceToString(),
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                        )
                    }
                }
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        }
    }

    /**
     * Picks the media view in the same order as showNativeAd: video, then image URL, then
     * drawable, else null. isVideo is true only in the video case. The ad names sspName, the
     * adapter whose showNativeAd and destroyNativeAd serve it.
     */
    @SuppressLint("UseKtx")
    internal fun convertToCrackleNativeAd(
        campaign: Campaign,
        nativeAd: MBNativeHandler,
        context: Context,
        sspName: String = name
    ): CrackleNativeAd = with(campaign) {
        var isVideo = false
        val mediaView = if(videoLength != 0){
            isVideo = true
            val mediaView = MBMediaView(context)
            mediaView.setNativeAd(this)
            mediaView
        } else if(imageUrl.isNotEmpty()) {
            val imageView = ImageView(context)
            getImageBitmap(imageView, imageUrl)
            imageView
        } else if(bigDrawable != null) {
            val imageView = ImageView(context)
            imageView.setImageDrawable(bigDrawable)
            imageView
        } else {
            null
        }
        CrackleNativeAd(
            this,
            sspName,
            nativeAd,
            appName,
            appDesc,
            adCall,
            rating,
            null,
            null,
            Uri.parse(iconUrl),
            iconDrawable,
            Uri.parse(imageUrl),
            bigDrawable,
            mediaView,
            null,
            isVideo
        )
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
     * density 2.75 is 27.5 + 0.5 = 28 px.
     */
    internal fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Builds a new AdsError with code -1 on each read.
     */
    internal val internalErrorMsg: AdsError
        get() = AdsError(-1, "Internal Error")


    /**
     * Receives MBridge interstitial events for one request. The price is both reported to
     * onAdLoaded and attached to the cached CrackleAd, while apiCount and isAdLoaded are shared
     * with the other attempts of the same request.
     */
    private class InterstitialVideoListener(
        private val price: Double,
        private val mInterstitialVideoHandler: MBNewInterstitialHandler,
        private val context: Context, private val ssp: ZZS12,
        private val timeout: Int,
        private val tmaxRequest: String?,
        private val sendAdLoadEvent: ((Double) -> Unit),
        private val isAdLoaded: AtomicBoolean,
        private val adLoadListener: CrackleAdListener,
        private val apiCount: AtomicInteger
    ) : NewInterstitialListener {
        /**
         * Show, click, video and close events are ignored; only the load outcome is handled here.
         */
        override fun onAdShow(p0: MBridgeIds?) {
        }

        override fun onEndcardShow(p0: MBridgeIds?) {
        }

        override fun onShowFail(p0: MBridgeIds?, p1: String?) {
        }

        override fun onAdClicked(p0: MBridgeIds?) {
        }

        override fun onVideoComplete(p0: MBridgeIds?) {
        }

        override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
        }

        override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {
        }

        override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
        }

        /**
         * Runs once the media is downloaded. When Analytics is on but isReady is still false, the
         * wait is delegated and the method returns early; otherwise the ad is cached and reported
         * immediately.
         */
        override fun onResourceLoadSuccess(p0: MBridgeIds?) {

            val crackleAd = CrackleAd(price, 0, 0)

            // Handler not ready yet: wait for it before caching the ad
            if (Analytics.isEnabled() && !mInterstitialVideoHandler.isReady) {
                // Query string handed to awaitAdReady, built from the shared helper prefix, this
                // adapter's SDK version and fixed core and app version tags.
                val additionalInfo = appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=").append(ssp.sdkVersion).append("&av=1.2.4.0").toString()
                Analytics.awaitAdReady(
                    additionalInfo,
                    timeout.takeIf { it > 0 } ?: 55,
                    { mInterstitialVideoHandler.isReady },
                    object : (Int) -> Unit {
                        // Invoked by awaitAdReady with an Int, which goes to loadAd in the slot
                        // where the direct path passes the timeout; the load event is queued
                        // before caching.
                        override fun invoke(intParam: Int) {
                            runAfterDelay(price, 1000.0, sendAdLoadEvent)
                            Analytics.loadAd(
                                context.applicationContext,
                                ssp.name,
                                AdFormat.I,
                                mInterstitialVideoHandler,
                                intParam,
                                tmaxRequest,
                                crackleAd,
                                ""
                            )
                        }
                    },
                    {
                        // Counts this attempt as finished, and failure reaches the caller only
                        // when it was the last pending attempt and none loaded. With apiCount at
                        // 2, the first failure leaves 1 and stays silent, while the second reaches
                        // 0 and reports internalErrorMsg.
                        if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                            adLoadListener.onAdFailedToLoad(ssp.internalErrorMsg)
                        }
                    },
                    {
                        // compareAndSet lets only the first successful attempt sharing this flag
                        // call onAdLoaded, so a later duplicate success is dropped.
                        if (isAdLoaded.compareAndSet(false, true)) {
                            adLoadListener.onAdLoaded(price)
                        }
                    },
                    {
                        // Cleanup callback: reopens the interstitial flag and drops the cached
                        // video.
                        isInterstitialAdCalled.set(false)
                        mInterstitialVideoHandler.clearVideoCache()
                    }
                )
                return
            }

            // Direct path when the handler is ready or Analytics is off. A timeout of 0 or less
            // becomes 55, so 30 stays 30 and 0 is sent as 55.
            Analytics.loadAd(context.applicationContext, ssp.name, AdFormat.I, mInterstitialVideoHandler, timeout.takeIf { it > 0 } ?: 55, tmaxRequest, crackleAd, "")

            runAfterDelay(price, 1000.0, sendAdLoadEvent)
            if (isAdLoaded.compareAndSet(false, true)) {
                adLoadListener.onAdLoaded(price)
            }
        }

        /**
         * The flag and cache are reset before the shared countdown, so they are cleared even while
         * another attempt is still pending. A null message becomes an empty string with code 0.
         */
        override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {
            isInterstitialAdCalled.set(false)
            mInterstitialVideoHandler.clearVideoCache()
            if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                adLoadListener.onAdFailedToLoad(AdsError(0, p1.orEmpty()))
            }
        }

    }


    /**
     * Same flow as InterstitialVideoListener but for an MBSplashHandler, using onDestroy in place of
     * clearVideoCache and isAppOpenAdCalled as the flag.
     */
    private class InterstitialSplashLoadListener(
        private val price: Double,
        private val splashAd: MBSplashHandler,
        private val context: Context,
        private val ssp: ZZS12,
        private val timeout: Int,
        private val tmaxRequest: String?,
        private val sendAdLoadEvent: ((Double) -> Unit),
        private val isAdLoaded: AtomicBoolean,
        private val adLoadListener: CrackleAdListener,
        private val apiCount: AtomicInteger
    ) : MBSplashLoadListener {
        /**
         * p1 is not used; success follows exactly the interstitial path.
         */
        override fun onLoadSuccessed(p0: MBridgeIds?, p1: Int) {

            val crackleAd = CrackleAd(price, 0, 0)

            // Handler not ready yet: wait for it before caching the ad
            if (Analytics.isEnabled() && !splashAd.isReady) {
                val additionalInfo = appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=").append(ssp.sdkVersion).append("&av=1.2.4.0").toString()
                Analytics.awaitAdReady(
                    additionalInfo,
                    timeout.takeIf { it > 0 } ?: 55,
                    { splashAd.isReady },
                    object : (Int) -> Unit {
                        override fun invoke(intParam: Int) {
                            runAfterDelay(price, 1000.0, sendAdLoadEvent)
                            Analytics.loadAd(
                                context.applicationContext,
                                ssp.name,
                                AdFormat.I,
                                splashAd,
                                intParam,
                                tmaxRequest,
                                crackleAd,
                                ""
                            )
                        }
                    },
                    {
                        if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                            adLoadListener.onAdFailedToLoad(ssp.internalErrorMsg)
                        }
                    },
                    {
                        if (isAdLoaded.compareAndSet(false, true)) {
                            adLoadListener.onAdLoaded(price)
                        }
                    },
                    {
                        isAppOpenAdCalled.set(false)
                        splashAd.onDestroy()
                    }
                )
                return
            }

            Analytics.loadAd(context.applicationContext, ssp.name, AdFormat.I, splashAd, timeout.takeIf { it > 0 } ?: 55, tmaxRequest, crackleAd, "")
            runAfterDelay(price, 1000.0, sendAdLoadEvent)
            if (isAdLoaded.compareAndSet(false, true)) {
                adLoadListener.onAdLoaded(price)
            }
        }

        /**
         * Unlike the interstitial failure path, the MBridge error code p2 is kept in the AdsError.
         */
        override fun onLoadFailed(p0: MBridgeIds?, p1: String?, p2: Int) {
            isAppOpenAdCalled.set(false)
            splashAd.onDestroy()
            if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                adLoadListener.onAdFailedToLoad(AdsError(code = p2, message = p1.orEmpty()))
            }
        }

        /**
         * Zoom-out support is not acted on.
         */
        override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean) {
        }
    }

    /**
     * Reports straight to a CrackleAdViewAdListener with no shared counter or loaded flag, so each
     * MBridge callback maps one-to-one. tmaxRequest is a mutable reference, so the key set on load
     * is the same one read later for impressions.
     */
    private class NativeAdLoadListener(
        private val corAdListener: CrackleAdViewAdListener,
        private val nativeHandler: MBNativeHandler,
        private val tmaxRequest: Ref.ObjectRef<String>,
        private val price: Double,
        private val context: Context,
        private val ssp: ZZS12,
        private val ad: AdFormat,
        private val timeout: Int,
        private val tmax: String?,
        private val sendAdLoadEvent: ((Double) -> Unit),
        private val sendImpressionEvent: () -> Unit
    ) : NativeListener.NativeAdListener {
        override fun onAdLoaded(p0: MutableList<Campaign>?, p1: Int) {
            // A null or empty campaign list counts as failure. The handler is released, the caller
            // gets internalErrorMsg, and the raw arguments are reported through reportAdError.
            if (p0.isNullOrEmpty()) {
                nativeHandler.release()
                corAdListener.onAdFailedToLoad(ssp.internalErrorMsg)
                reportAdError(ssp, appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv="), "&av=1.2.4.0", Analytics, "native?p0=$p0&p1=$p1")
                return
            }
            // Suffixes the key with an underscore and the current time in milliseconds, so a key k
            // becomes k_ followed by the millisecond count. It must change before loadAd and
            // before onLoggingImpression reads it.
            tmaxRequest.element = tmaxRequest.element + "_" + System.currentTimeMillis()
            val cAd = CrackleAd(price, 0, 0)
            // Only the first campaign is converted and cached. tmax passes the original request
            // value, while the suffixed key goes in the last argument.
            Analytics.loadAd(context.applicationContext, ssp.name, ad, ssp.convertToCrackleNativeAd(p0[0], nativeHandler, context), if (timeout > 0) timeout else 55, tmax, cAd, tmaxRequest.element)

            runAfterDelay(price, 1000.0, sendAdLoadEvent)
            corAdListener.onAdLoaded(price)
        }

        /**
         * Tracks the impression under the same key that was given to loadAd, then fires the
         * caller's impression callback.
         */
        override fun onLoggingImpression(adType: Int) {
            Analytics.trackImpression(tmaxRequest.element)
            sendImpressionEvent()
        }

        override fun onAdFramesLoaded(p0: MutableList<Frame>?) {
        }

        override fun onAdClick(p0: Campaign?) {
            corAdListener.onAdClicked()
        }

        /**
         * Releases the handler before reporting, with code 0 and an empty message when p0 is null.
         */
        override fun onAdLoadError(p0: String?) {
            nativeHandler.release()
            corAdListener.onAdFailedToLoad(AdsError(0, p0.orEmpty()))
        }
    }

    /**
     * Wraps a CrackleAdListener event stream for a rewarded handler and applies the same
     * cache-or-wait flow as the interstitial path, reporting to adLoadListener.
     */
    private class RewardedVideoLoadListener(
        private val mRewardVideoHandler: MBRewardVideoHandler,
        private val apiCount: AtomicInteger,
        private val isAdLoaded: AtomicBoolean,
        private val adLoadListener: CrackleAdListener,
        private val price: Double,
        private val context: Context,
        private val ssp: ZZS12,
        private val timeout: Int,
        private val tmaxRequest: String?,
        private val sendAdLoadEvent: ((Double) -> Unit)
    ) : CrackleAdListener {
        /**
         * Show-side events are ignored.
         */
        override fun onAdFailedToShow(adsError: AdsError) {
        }

        override fun onAdDisplayed() {
        }

        override fun onAdClicked() {
        }

        override fun onAdDismissed() {
        }

        /**
         * adPrice is ignored; the constructor price is what gets cached and reported.
         */
        override fun onAdLoaded(adPrice: Double) {

            val crackleAd = CrackleAd(price, 0, 0)

            // Handler not ready yet: wait for it before caching the ad
            if (Analytics.isEnabled() && !mRewardVideoHandler.isReady) {
                val additionalInfo = appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=").append(ssp.sdkVersion).append("&av=1.2.4.0").toString()
                Analytics.awaitAdReady(
                    additionalInfo,
                    timeout.takeIf { it > 0 } ?: 55,
                    { mRewardVideoHandler.isReady },
                    object : (Int) -> Unit {
                        override fun invoke(intParam: Int) {
                            runAfterDelay(price, 1000.0, sendAdLoadEvent)
                            Analytics.loadAd(
                                context.applicationContext,
                                ssp.name,
                                AdFormat.R,
                                mRewardVideoHandler,
                                intParam,
                                tmaxRequest,
                                crackleAd,
                                ""
                            )
                        }
                    },
                    {
                        // Same last-attempt rule as the interstitial failure path.
                        if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                            adLoadListener.onAdFailedToLoad(ssp.internalErrorMsg)
                        }
                    },
                    {
                        if (isAdLoaded.compareAndSet(false, true)) {
                            adLoadListener.onAdLoaded(price)
                        }
                    },
                    {
                        // Cleanup callback: reopens the rewarded flag and drops the cached video.
                        isRewardedAdCalled.set(false)
                        mRewardVideoHandler.clearVideoCache()
                    }
                )
                return
            }

            Analytics.loadAd(context.applicationContext, ssp.name, AdFormat.R, mRewardVideoHandler, timeout.takeIf { it > 0 } ?: 55, tmaxRequest, crackleAd, "")
            runAfterDelay(price, 1000.0, sendAdLoadEvent)
            if (isAdLoaded.compareAndSet(false, true)) {
                adLoadListener.onAdLoaded(price)
            }
        }

        /**
         * Resets state first, then forwards the incoming AdsError unchanged, but only if this was
         * the last pending attempt and nothing loaded.
         */
        override fun onAdFailedToLoad(adsError: AdsError) {
            isRewardedAdCalled.set(false)
            mRewardVideoHandler.clearVideoCache()
            if (apiCount.decrementAndGet() == 0 && !isAdLoaded.get()) {
                adLoadListener.onAdFailedToLoad(adsError)
            }
        }

    }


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
            // path does through the cleanup callback.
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
            if (analyticsManager.isEnabled() && !mSplashHandler.isReady) {
                // The suffix passed in ends with "&core=1.2.4&sv=", so sdkVersion appended next
                // becomes the value of sv.
                val sspUrl = appendQuery(sspSave,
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

                // Success here is reported through onReady and onLoaded. The failure
                // path uses the same last-attempt counting as onLoadFailed.
                analyticsManager.awaitAdReady(
                    info = sspUrl,
                    timeout = effectiveTimeout,
                    ready = { mSplashHandler.isReady },
                    onReady = { sspResponseTime ->
                        runAfterDelay(price, 1000.0, action)
                        analyticsManager.loadAd(
                            context = context.applicationContext,
                            ssp = sspSave.name,
                            adFormat = AdFormat.R,
                            adInstanceList = mSplashHandler,
                            timeout = sspResponseTime,
                            tag = adUnitId,
                            ad = logDetails,
                            bidId = ""
                        )
                    },
                    onFail = {
                        val remaining = loadRequestsSent.decrementAndGet()
                        if (remaining == 0 && !isLoadedCalled.get()) {
                            emitter.onAdFailedToLoad(sspSave.internalErrorMsg)
                        }
                    },
                    onLoaded = {
                        if (isLoadedCalled.compareAndSet(false, true)) {
                            emitter.onAdLoaded(
                                price
                            )
                        }
                    },
                    cleanup = {
                        isAppOpenAdCalled.set(false)
                        mSplashHandler.onDestroy()
                    }
                )
                // Returning here keeps the immediate success report below from also running for
                // this load.
                return
            }

            // This path caches with the configured timeout; the awaitAdReady path caches with the
            // value that awaitAdReady hands to onReady.
            val effectiveTimeout = if (configuredTimeout > 0) configuredTimeout else 55
            analyticsManager.loadAd(
                context = context.applicationContext,
                ssp = sspSave.name,
                adFormat = AdFormat.R,
                adInstanceList = mSplashHandler,
                timeout = effectiveTimeout,
                tag = adUnitId,
                ad = logDetails,
                bidId = ""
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
            if (analyticsManager.isEnabled() && !mRewardVideoHandler.isReady) {
                val sspUrl = appendQuery(sspSave,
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

                analyticsManager.awaitAdReady(
                    info = sspUrl,
                    timeout = effectiveTimeout,
                    ready = { mRewardVideoHandler.isReady },
                    onReady = { sspResponseTime ->
                        runAfterDelay(price, 1000.0, action)
                        analyticsManager.loadAd(
                            context = context.applicationContext,
                            ssp = sspSave.name,
                            adFormat = AdFormat.RI,
                            adInstanceList = mRewardVideoHandler,
                            timeout = sspResponseTime,
                            tag = adUnitId,
                            ad = logDetails,
                            bidId = ""
                        )
                    },
                    onFail = {
                        val remaining = loadRequestsSent.decrementAndGet()
                        if (remaining == 0 && !isLoadedCalled.get()) {
                            emitter.onAdFailedToLoad(sspSave.internalErrorMsg)
                        }
                    },
                    onLoaded = {
                        if (isLoadedCalled.compareAndSet(false, true)) {
                            emitter.onAdLoaded(
                                price
                            )
                        }
                    },
                    cleanup = {
                        isRewardedAdCalled.set(false)
                        mRewardVideoHandler.clearVideoCache()
                    }
                )
                return
            }

            val effectiveTimeout = if (configuredTimeoutSeconds > 0) configuredTimeoutSeconds else 55
            analyticsManager.loadAd(
                context = context.applicationContext,
                ssp = sspSave.name,
                adFormat = AdFormat.RI,
                adInstanceList = mRewardVideoHandler,
                timeout = effectiveTimeout,
                tag = adUnitId,
                ad = logDetails,
                bidId = ""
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
     * awaitAdReady in SplashAdLoadListener.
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
         * duration is passed straight through as the timeout.
         */
        override fun invoke(duration: Int) {
            runAfterDelay(price, 1000.0, action)
            val analyticsManager = Analytics
            analyticsManager.loadAd(
                context = context.applicationContext,
                ssp = sspSave.name,
                adFormat = AdFormat.RI,
                adInstanceList = splashHandler,
                timeout = duration,
                tag = adUnitId,
                ad = cpdmAd,
                bidId = ""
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

    class ShowSplashAction(
        private val splashHandler: Any,
        private val callback: () -> Unit,
        private val listener: CrackleAdListener,
        private val mintegral: ZZS12,
        private val rewardListener: CrackleUserRewardListener
    ) : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            showAd(activity)
        }

        fun showAd(activity: Activity) {
            // A fresh container is added on top of the activity's content view on every call, and
            // the splash renders into it.
            val splashContainer = RelativeLayout(activity.applicationContext)
            activity.window.decorView.apply {
                findViewById<ViewGroup>(android.R.id.content)!!.addView(splashContainer)
            }
            (splashHandler as MBSplashHandler).apply {
                setSplashShowListener(
                    SplashShowListener(
                        callback,
                        listener,
                        splashContainer,
                        mintegral,
                        this,
                        activity,
                        rewardListener
                    )
                )
            }
            (splashHandler as MBSplashHandler).show(splashContainer)
        }

        class SplashShowListener(
            private val callback: () -> Unit,
            private val listener: CrackleAdListener,
            private val view: RelativeLayout,
            private val mintegral: ZZS12,
            private val splashHandler: Any,
            private val activity: Activity,
            private val rewardListener: CrackleUserRewardListener
        ) : MBSplashShowListener {
            /**
             * Failure and dismissal share teardown: empty the container, clear isAppOpenAdCalled,
             * destroy the handler, then finish the host activity.
             */
            override fun onShowFailed(p0: MBridgeIds?, p1: String?) {
                view.removeAllViews()
                isAppOpenAdCalled.set(false)
                // Error code is always 0; a null reason becomes an empty message.
                listener.onAdFailedToShow(AdsError(0, p1 ?: ""))
                val message = "onShowFailAOInRwdInt?$p1"
                // Builds the SSP query string and reports the show failure with it
                val query = appendQuery(mintegral, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                reportAdError(mintegral, query, "&av=1.2.4.0", Analytics, message)
                (splashHandler as MBSplashHandler).onDestroy()
                activity.finish()
            }

            override fun onShowSuccessed(p0: MBridgeIds?) {
                // The caller's callback runs before onAdDisplayed is reported.
                callback.invoke()
                listener.onAdDisplayed()
            }

            override fun onAdClicked(p0: MBridgeIds?) {
                listener.onAdClicked()
            }

            /**
             * Dismissal always grants a reward; no completion check is made before onUserRewarded.
             */
            override fun onDismiss(p0: MBridgeIds?, p1: Int) {
                view.removeAllViews()
                isAppOpenAdCalled.set(false)
                listener.onAdDismissed()
                rewardListener.onUserRewarded(CrackleReward())
                (splashHandler as MBSplashHandler).onDestroy()
                activity.finish()
            }

            /**
             * Countdown ticks and zoom-out events are ignored.
             */
            override fun onAdTick(p0: MBridgeIds?, p1: Long) {

            }

            override fun onZoomOutPlayStart(p0: MBridgeIds?) {

            }

            override fun onZoomOutPlayFinish(p0: MBridgeIds?) {

            }

        }
    }


    /**
     * Shared between parallel load attempts. adFailCount holds the number of attempts still
     * pending, and isBannerAdLoaded records whether any of them has already delivered.
     */
    private class BannerLoadListener(
        private val loadView: MBBannerView,
        private val adFailCount: AtomicInteger,
        private val isBannerAdLoaded: AtomicBoolean,
        private val loadAdViewAdListener: CrackleAdViewAdListener,
        private val tempAnalyticsId: Ref.ObjectRef<String>,
        private val activityRef: Context,
        private val normalizedCpm: Double,
        private val bannerSize: BannerSize,
        private val mintegralSsp: ZZS12,
        private val adFormat: AdFormat,
        private val bannerAdTimeoutSeconds: Int,
        private val adId: String,
        private val startTime: (Double) -> Unit,
        private val adCurrentTime: () -> Unit,
    ) : BannerAdListener {
        /**
         * Releases the failed view first. A failure reaches the listener only when the last
         * pending attempt fails and nothing has loaded. With three attempts, only the third
         * failure can report.
         */
        override fun onLoadFailed(p0: MBridgeIds?, p1: String?) {
            loadView.release()
            val adFails = adFailCount.decrementAndGet()
            if(adFails == 0 && !isBannerAdLoaded.get()){
                // A null message becomes an empty string, with code 0.
                loadAdViewAdListener.onAdFailedToLoad(AdsError(0, p1.orEmpty()))
            }
        }

        override fun onLoadSuccessed(p0: MBridgeIds?) {
            // Appends the success time to the shared id. onLogImpression reads the same Ref, so
            // impressions are tracked under the suffixed id.
            tempAnalyticsId.element += "_${System.currentTimeMillis()}"
            (loadView.parent as? ViewGroup)?.removeAllViews()
            val crackleBannerView = FrameLayout(activityRef).apply {
                layoutParams = FrameLayout.LayoutParams(
                    mintegralSsp.dpToPx(activityRef, bannerSize.width.toFloat()),
                    mintegralSsp.dpToPx(activityRef, bannerSize.height.toFloat()) ,
                    Gravity.CENTER
                )
            }.apply {
                removeAllViews()
            }
            // The banner and its wrapper get the same pixel size, converted from the BannerSize dp
            // values.
            loadView.layoutParams = ViewGroup.LayoutParams(
                mintegralSsp.dpToPx(activityRef, bannerSize.width.toFloat()),
                mintegralSsp.dpToPx(activityRef, bannerSize.height.toFloat())
            )
            crackleBannerView.addView(loadView)
            val ad = CrackleAd(normalizedCpm, bannerSize.width, bannerSize.height)
            Analytics.loadAd(
                activityRef.applicationContext,
                mintegralSsp.name,
                adFormat,
                listOf(crackleBannerView),
                bannerAdTimeoutSeconds.takeIf { it > 0 } ?: 55,
                adId,
                ad,
                tempAnalyticsId.element
            )
            runAfterDelay(normalizedCpm, 1000.0, startTime)
            // compareAndSet lets only the first successful attempt call onAdLoaded, even when
            // several attempts succeed.
            if(isBannerAdLoaded.compareAndSet(false, true)) loadAdViewAdListener.onAdLoaded(normalizedCpm)
        }

        override fun onLogImpression(p0: MBridgeIds?) {
            Analytics.trackImpression(tempAnalyticsId.element)
            adCurrentTime()
        }

        override fun onCloseBanner(p0: MBridgeIds?) {}
        override fun onClick(p0: MBridgeIds?) {
            loadAdViewAdListener.onAdClicked()
        }

        override fun showFullScreen(p0: MBridgeIds?) {}
        override fun closeFullScreen(p0: MBridgeIds?) {}
        override fun onLeaveApp(p0: MBridgeIds?) {}
    }

    private class NativeLoadListener(
        private val loadAdViewAdListener: CrackleAdViewAdListener,
        private val nativeAd: MBNativeHandler,
        private val adFailCount: AtomicInteger,
        private val isBannerAdLoaded: AtomicBoolean,
        private val tempAnalyticsId: Ref.ObjectRef<String>,
        private val activityRef: Context,
        private val normalizedCpm: Double,
        private val adFormat: AdFormat,
        private val mintegralSsp: ZZS12,
        private val bannerAdTimeoutSeconds: Int,
        private val adId: String,
        private val startTime: (Double) -> Unit,
        private val adCurrentTime: () -> Unit,
    ) : NativeListener.NativeAdListener {
        /**
         * A null or empty campaign list counts as a failed attempt, with the same last-pending
         * rule as onAdLoadError.
         */
        override fun onAdLoaded(list: MutableList<Campaign>?, i: Int) {
            if(list.isNullOrEmpty()){
                nativeAd.release()
                val adFails = adFailCount.decrementAndGet()
                if(adFails == 0 && !isBannerAdLoaded.get()){
                    loadAdViewAdListener.onAdFailedToLoad(mintegralSsp.internalErrorMsg)
                }
                // Records the raw arguments: list prints as "null" or "[]".
                val errorPath = "banner?p0=${list}&p1=${i}"
                reportAdError(mintegralSsp,
                    appendQuery(mintegralSsp, StringBuilder("ssp=s"), "&core=1.2.4&sv="),
                    "&av=1.2.4.0", Analytics, errorPath)
                // Returning here keeps list[0] from being read on an empty list.
                return
            }
            tempAnalyticsId.element += "_${System.currentTimeMillis()}"
            val crackleBannerView = RelativeLayout(activityRef).apply {
                layoutParams = FrameLayout.LayoutParams(
                    mintegralSsp.dpToPx(activityRef, 320f),
                    mintegralSsp.dpToPx(activityRef, 50f),
                    Gravity.CENTER
                )
            }
            // The 320x50 defaults apply to any format other than LB or RB. They must match the
            // wrapper's layout size, because they are reported in CrackleAd.
            var newWidth = 320
            var newHeight = 50
            var nativeAdView = CrackleNativeAdViewBinder.Builder(R.layout.native_banner_layout_template)
                .setHeadlineTextViewId(R.id.headline_txt)
                .setAdvertiserTextViewId(R.id.secondary_txt)
                .setIconImageViewId(R.id.ad_icon)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta)
                .build()
            // LB is 320x100 and uses the large template, which adds body text and a star rating.
            if(adFormat is AdFormat.LB){
                crackleBannerView.layoutParams = FrameLayout.LayoutParams(
                    mintegralSsp.dpToPx(activityRef, 320f),
                    mintegralSsp.dpToPx(activityRef, 100f),
                    Gravity.CENTER
                )
                newHeight = 100
                nativeAdView = CrackleNativeAdViewBinder.Builder(R.layout.native_large_layout_template)
                    .setHeadlineTextViewId(R.id.headline_txt)
                    .setBodyTextViewId(R.id.body_txt)
                    .setAdvertiserTextViewId(R.id.secondary_txt)
                    .setIconImageViewId(R.id.ad_icon)
                    .setStarRatingContentViewGroupId(R.id.rating_bar_frame)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .setCallToActionButtonId(R.id.cta)
                    .build()
            }
            else if (adFormat == AdFormat.RB) {
                // RB is 300x250 and is the only template with a media view.
                crackleBannerView.layoutParams = FrameLayout.LayoutParams(
                    mintegralSsp.dpToPx(activityRef, 300f),
                    mintegralSsp.dpToPx(activityRef, 250f),
                    Gravity.CENTER
                )
                newWidth = 300
                newHeight = 250
                nativeAdView = CrackleNativeAdViewBinder.Builder(R.layout.native_rectangle_layout_template)
                    .setHeadlineTextViewId(R.id.headline_txt)
                    .setBodyTextViewId(R.id.body_txt)
                    .setAdvertiserTextViewId(R.id.secondary_txt)
                    .setIconImageViewId(R.id.ad_icon)
                    .setMediaContentViewGroupId(R.id.ad_media)
                    .setStarRatingContentViewGroupId(R.id.rating_bar_frame)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .setCallToActionButtonId(R.id.cta)
                    .build()
            }
            crackleBannerView.removeAllViews()
            // Only the first campaign in the list is rendered.
            crackleBannerView.addView(mintegralSsp.showNativeAd(activityRef,
                mintegralSsp.convertToCrackleNativeAd(list[0], nativeAd, activityRef),
                nativeAdView ))
            val ad = CrackleAd(normalizedCpm, newWidth, newHeight)
            Analytics.loadAd(
                activityRef.applicationContext,
                mintegralSsp.name,
                adFormat,
                listOf(crackleBannerView, nativeAd),
                bannerAdTimeoutSeconds.takeIf { it > 0 } ?: 55,
                adId,
                ad,
                tempAnalyticsId.element
            )
            runAfterDelay(normalizedCpm, 1000.0, startTime)
            if(isBannerAdLoaded.compareAndSet(false, true)) loadAdViewAdListener.onAdLoaded(normalizedCpm)
        }

        /**
         * Mirrors the empty-list branch of onAdLoaded but reports the SDK's own message.
         */
        override fun onAdLoadError(p0: String?) {
            nativeAd.release()
            val adFails = adFailCount.decrementAndGet()
            if(adFails == 0 && !isBannerAdLoaded.get()){
                loadAdViewAdListener.onAdFailedToLoad(AdsError(0, p0.orEmpty()))
            }
        }

        override fun onAdClick(p0: Campaign?) {
            loadAdViewAdListener.onAdClicked()
        }

        override fun onAdFramesLoaded(p0: MutableList<Frame>?) {}
        override fun onLoggingImpression(p0: Int) {
            Analytics.trackImpression(tempAnalyticsId.element)
            adCurrentTime()
        }
    }

    /**
     * Loads an app-open ad. Unlike banners, it reports straight to the listener, with no shared
     * fail counter.
     */
    private class SplashAdLoader(
        private val normalizedCpm: Double,
        private val mintegralSplash: MBSplashHandler,
        private val currentActivity: Context,
        private val mintegralSsp: ZZS12,
        private val appOpenAdTimeoutSeconds: Int,
        private val appOpenId: String,
        private val startTime: (Double) -> Unit,
        private val loadAppOpenAdCallback: CrackleAdListener,
    ) : MBSplashLoadListener {
        override fun onLoadSuccessed(p0: MBridgeIds?, p1: Int) {
            // App-open ads carry no banner size, so width and height are 0.
            val ad = CrackleAd(normalizedCpm, 0, 0)
            // Splash not ready yet: let Analytics wait for it before reporting the load
            if(Analytics.isEnabled() &&  !mintegralSplash.isReady){
                val gatedLoadUrl = appendQuery(mintegralSsp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                    .append(mintegralSsp.sdkVersion)
                    .append("&av=1.2.4.0")
                    .toString()
                // The lambdas, in order, check readiness, run the load step with the timeout
                // passed in, report failure, report success, and clean up.
                Analytics.awaitAdReady(gatedLoadUrl,
                    appOpenAdTimeoutSeconds.takeIf { it > 0 } ?: 55,
                    { mintegralSplash.isReady },{
                        runAfterDelay(normalizedCpm, 1000.0, startTime)
                        Analytics.loadAd(currentActivity.applicationContext,
                            mintegralSsp.name,
                            AdFormat.AO, mintegralSplash, it, appOpenId, ad, "" )
                    },{ loadAppOpenAdCallback.onAdFailedToLoad(mintegralSsp.internalErrorMsg) },{
                        loadAppOpenAdCallback.onAdLoaded(normalizedCpm)
                    },{
                        // Cleanup mirrors onLoadFailed: it clears isAppOpenAdCalled and destroys
                        // the splash handler.
                        isAppOpenAdCalled.set(false)
                        mintegralSplash.onDestroy()
                    })
            }else{
                // The splash is already ready, or Analytics is disabled, so the load is recorded
                // and reported at once.
                Analytics.loadAd(currentActivity.applicationContext,
                    mintegralSsp.name, AdFormat.AO, mintegralSplash,
                    appOpenAdTimeoutSeconds.takeIf { it > 0 } ?: 55, appOpenId, ad,"")
                runAfterDelay(normalizedCpm, 1000.0, startTime)
                loadAppOpenAdCallback.onAdLoaded(normalizedCpm)
            }
        }

        /**
         * Clears isAppOpenAdCalled and destroys the handler before reporting. The SDK's code and
         * message are passed through, and a null message becomes an empty string.
         */
        override fun onLoadFailed(p0: MBridgeIds?, p1: String?, p2: Int) {
            isAppOpenAdCalled.set(false)
            mintegralSplash.onDestroy()
            loadAppOpenAdCallback.onAdFailedToLoad(AdsError(p2,p1.orEmpty()))
        }

        override fun isSupportZoomOut(p0: MBridgeIds?, p1: Boolean) {}
    }

    /**
     * Each nested class implements a Kotlin function type by delegating to a lambda that captures
     * its constructor values.
     */
    private class InterstitialLoader {
        private class InterstitialReadyCheck(
            private val mintegralInterstitial: MBNewInterstitialHandler,
        ) : () -> Boolean by({ mintegralInterstitial.isReady })

        private class InterstitialShowAction(
            private val showAdTimeAction: (Double) -> Unit,
            private val normalizedCpm: Double,
            private val currentActivity: Context,
            private val mintegralSsp: ZZS12,
            private val mintegralInterstitial: MBNewInterstitialHandler,
            private val adId: String,
            private val interstitalAd: CrackleAd,
        ) : (Int) -> Unit by({ timeout ->
            runAfterDelay(normalizedCpm, 1000.0, showAdTimeAction)
            Analytics.loadAd(currentActivity.applicationContext,
                mintegralSsp.name,
                AdFormat.I, mintegralInterstitial,
                timeout, adId, interstitalAd, "")
        })

        private class InterstitialFailCounter(
            private val adFailCount: AtomicInteger,
            private val isAdLoaded: AtomicBoolean,
            private val loadAdListener: CrackleAdListener,
            private val mintegralSsp: ZZS12,
        ) : () -> Unit by({
            // Same rule as the banner listeners: failure is reported only when the last pending
            // attempt fails and no attempt has loaded.
            val adFails = adFailCount.decrementAndGet()
            if(adFails == 0 && !isAdLoaded.get()){
                loadAdListener.onAdFailedToLoad(mintegralSsp.internalErrorMsg)
            }
        })

        private class InterstitialLoadedAction(
            private val isAdLoaded: AtomicBoolean,
            private val loadAdListener: CrackleAdListener,
            private val normalizedCpm: Double,
        ) : () -> Unit by({
            // Only the first success across parallel attempts reaches the listener.
            if(isAdLoaded.compareAndSet(false, true)) loadAdListener.onAdLoaded(normalizedCpm)
        })

        private class InterstitialDestroyAction(
            private val mintegralInterstitial: MBNewInterstitialHandler,
        ) : () -> Unit by({
            // Clears isInterstitialAdCalled and drops the handler's cached video.
            isInterstitialAdCalled.set(false)
            mintegralInterstitial.clearVideoCache()
        })
    }

    companion object {
        // @get:Keep keeps the getter from being removed or renamed by shrinking. The private
        // setter means the instance can only be replaced inside this class.
        @get:Keep
        var instance = ZZS12()
            private set
        // These three flags live in the companion, so every instance shares them. Each marks that
        // an ad of one kind is loading or held. A load claims a flag with getAndSet(true). The
        // flag is cleared on load failure, when a show finds the ad not ready, or on destroy. So
        // at most one ad of each kind exists at a time.
        internal val isInterstitialAdCalled = AtomicBoolean(false)
        internal val isRewardedAdCalled = AtomicBoolean(false)
        internal val isAppOpenAdCalled = AtomicBoolean(false)
    }
}
