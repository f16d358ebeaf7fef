package tech.jalvalor.s5

import callbacks.ActivityAction
import callbacks.Callback

import helpers.AdSettings
import helpers.RewardedAdHelper
import helpers.SdkHelper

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
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBConfiguration
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.widget.MBAdChoice

import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.core.InAppBidListener
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP

@Keep
class ZZS12 : SSP {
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
        crackleInAppListener: InAppBidListener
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
                            )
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
                        val mediaView = view.findViewById<FrameLayout>(crackleNativeAdViewBinder.mediaContentViewGroupId)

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
                        val iconView = view.findViewById<ImageView>(crackleNativeAdViewBinder.iconImageViewId)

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
                        val starView = view.findViewById<ViewGroup>(crackleNativeAdViewBinder.starRatingContentViewGroupId)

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
                        val headlineTextView = view.findViewById<TextView>(crackleNativeAdViewBinder.headlineTextViewId)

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
                        val bodyTextView = view.findViewById<TextView>(crackleNativeAdViewBinder.bodyTextViewId)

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
                        val callToActionButton  = view.findViewById<View>(crackleNativeAdViewBinder.callToActionButtonId)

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
                        view.findViewById<TextView>(crackleNativeAdViewBinder.advertiserTextViewId).visibility = View.INVISIBLE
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
                            loadAction,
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
                                        loadAction,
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
    private fun AdFormat.getMintegralBannerSize(): BannerSize {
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
                        loadAction,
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
                val image = BitmapFactory.decodeStream(URL(adImage).openStream())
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
     * drawable, else null. isVideo is true only in the video case.
     */
    @SuppressLint("UseKtx")
    internal fun Campaign.convertToCrackleNativeAd(
        nativeAd: MBNativeHandler,
        context: Context
    ): CrackleNativeAd {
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
        return CrackleNativeAd(
            this,
            this@ZZS12.name,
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
