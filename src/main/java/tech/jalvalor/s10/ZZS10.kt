/*
 * Connects the CrackleRtb SDK to the core SSP interface so the core can initialize it and load,
 * show and destroy app-open, interstitial, rewarded, rewarded-interstitial and banner ads through
 * one object. Each full-screen load builds an SDK ad on a background task, attaches a load
 * listener that wraps the core listener and receives the ad itself, then starts the load. The
 * matching show method later checks the ad's type and readiness, swaps in a show listener and
 * shows it; otherwise it reports onAdFailedToShow. Rewarded loads share an atomic flag and counter
 * across every ad unit loaded in parallel. Banners are built on the main thread and loaded and
 * shown in one call.
 */
package tech.jalvalor.s10

import callbacks.ActivityAction

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.Keep

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleSettings
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.core.CrackleInAppListener
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.cracklertbsdk.AdSize
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerView
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedAd

/**
 * Single adapter whose load and show methods take the ad object as Any and tell the cases apart by
 * runtime type checks, so the ad a load listener hands back must be passed unchanged to the
 * matching show or destroy method.
 */
@Keep
class ZZS10 :
    SSP {

    /**
     * Ad unit ids matched against these names are replaced by the name joined to the app's package
     * name with an underscore.
     */
    companion object {
        private const val DEFAULT_BANNER = "DefaultBanner"
        private const val DEFAULT_INTERSTITIAL = "DefaultInterstitial"
        private const val DEFAULT_REWARDED = "DefaultRewardedVideo"

        @get:Keep
        val instance = ZZS10()
    }

    /**
     * A getter, so every access builds a new AdsError with code -1; it is the single error that
     * every failure path in this class reports.
     */
    val internalErrorMsg: AdsError
        get() = AdsError(-1, "Internal Error")

    override val sdkVersion = "2.2.18"
    override val adapterVersion = "1.2.4.0"
    override val name = "10"
    override val isCompatibleWithPublisher = true

    override val isInitRequired = true
    override val isCachingSupported = false
    override fun canPassKeyValueInReporting(): Int = 0
    /**
     * Floor price is passed through to every load, either as a load argument for full-screen ads
     * or through setFloorPrice for banners.
     */
    override fun canSetFloorPriceProgrammatically(): Boolean = true
    override val isBidSupported = false
    override val isAdAttributionEnabled = false

    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        rtbMediationWeight: Double,
        additionalAdUnitIds: Map<AdFormat, String>,
        secureSignal: Boolean,
        gdprApplies: String,
        crackleInAppListener: CrackleInAppListener,
    ) {
    }

    override val isNativeAdSupported = false
    /**
     * Only rewarded and rewarded-interstitial formats accept extra ad unit ids, which matches the
     * two load methods that iterate additionalAdUnitIds.
     */
    override fun isAddOnAdUnitIdSupported(adFormat: AdFormat): Boolean {
        return listOf(AdFormat.R, AdFormat.RI).contains(adFormat)
    }

    /**
     * Formats B, U, LB, LU, AB and AU are checked by type, since B and U are built as instances
     * elsewhere in this class; RB, RU, LeB and LeU are compared by equality. Every format accepted
     * here has an entry in toCrackleRtbAdSize.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean {
        return (adFormat is AdFormat.B) || (adFormat is AdFormat.U) || (adFormat is AdFormat.LB) || (adFormat is AdFormat.LU) ||
                adFormat == AdFormat.RB || adFormat == AdFormat.RU || (adFormat is AdFormat.AB) || (adFormat is AdFormat.AU) ||
                adFormat == AdFormat.LeB || adFormat == AdFormat.LeU
    }
    override val isInterstitialSupported = true
    override val isRewardedSupported = true
    override val isRewardedInterstitialSupported = true
    override val isAppOpenSupported = true

    /**
     * Runs on a background task; the publisher id is set and COPPA is flagged before
     * CrackleRtbSdk.init, so both are in place when initialization starts. onInitialize is called
     * only from the SDK's init callback, and the catch block only logs, so a throw before that
     * point never calls it.
     */
    override fun init(
        context: Context,
        appKey: String,
        classPath: String,
        initDelay: Int,
        crackleId: String,
        onInitialize: () -> Unit,
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                CrackleRtbSdk.setPubId(crackleId)
                // The comparison with true means a null or false result leaves COPPA unset.
                if (CrackleSettings.isChildUser() == true) {
                    CrackleRtbSdk.setCoppa(1)
                }
                CrackleRtbSdk.init(context) {
                    onInitialize()
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
            }
        }
    }

    /**
     * App-open ads are loaded as CrackleRtb interstitials with their own listener; showAppOpenAd
     * expects that interstitial type back.
     */
    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        isEcpm: Any,
        additionalAdUnitIds: Map<AdFormat, String>,
        timeoutInMilliSeconds: Long,
        placementLayout: Bundle,
        ecpmDecimalPrecision: Int,
        pricingMetric: String
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                // When the check against DEFAULT_INTERSTITIAL passes, the SDK gets
                // "DefaultInterstitial_" plus the package name; otherwise adUnitId is used as
                // given.
                CrackleRtbInterstitialAd(
                    if (adUnitId.contains(DEFAULT_INTERSTITIAL, false)) "${DEFAULT_INTERSTITIAL}_${context.packageName}" else adUnitId
                ).apply {
                    // The listener is set before load() so that the load's callbacks reach it; it
                    // also gets the ad itself and this adapter.
                    setListener(
                        AppOpenLoadListener(
                            crackleAdListener, context, this@ZZS10, this,
                            ecpmDecimalPrecision,
                            pricingMetric,
                            closeCallback,
                        )
                    )
                }.load(context, floorPrice, timeoutInMilliSeconds)

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
                // A throw anywhere in building, setting up or starting the load ends in a single
                // failed-load callback.
                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            }
        }
    }

    /**
     * The successful path returns early from the task, so onAdFailedToShow at the end runs only
     * when the ad is not a ready interstitial or when showing throws.
     */
    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        closeCallback: () -> Unit,
        impressionCallback: ActivityAction,
        ecpmDecimalPrecision: Int
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                if ((ad is CrackleRtbInterstitialAd) && ad.isReady()) {
                    // Replaces the load listener, so show-time events go to AppOpenShowListener
                    // with the closeCallback given here.
                    ad.setListener(
                        AppOpenShowListener(crackleAdListener, this@ZZS10, closeCallback)
                    )
                    ad.show(activity)
                    return@runBackgroundTask

                } else {
                    // Logs the ad's string form to record what was passed in place of a ready
                    // interstitial.
                    Analytics.logEvent("ad=$ad", "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion")
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
            }

            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    override fun destroyAppOpenAd(ad: Any) {
    }

    /**
     * When bannerIfFails is true the requested formats are dropped and only a plain B banner is
     * asked for; isEcpm, additionalAdUnitIds and placementLayout are not passed on.
     */
    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        isEcpm: Any,
        additionalAdUnitIds: Map<AdFormat, String>,
        timeoutInMilliSeconds: Long,
        placementLayout: Bundle,
        ecpmDecimalPrecision: Int,
        bannerIfFails: Boolean,
        pricingMetric: String,
        nativeAdsProperties: String
    ) {
        loadBannerAd(
            context,
            adUnitId,
            if (bannerIfFails) {
                listOf(AdFormat.B())
            } else {
                adFormat
            },
            crackleAdViewAdListener,
            showCallback,
            closeCallback,
            floorPrice,
            timeoutInMilliSeconds,
            ecpmDecimalPrecision,
            pricingMetric,
            nativeAdsProperties,
        )
    }

    /**
     * Maps a core format to the CrackleRtb sizes to request, largest first; loadBannerAd
     * concatenates the lists for every format without removing duplicates. For example, [RB, B]
     * yields RECTANGLE, 300x100, 300x50, BANNER, 300x50.
     */
    private fun AdFormat.toCrackleRtbAdSize() = when (this) {
        is AdFormat.B, is AdFormat.AB, is AdFormat.U, is AdFormat.AU -> listOf(
            AdSize.BANNER,
            AdSize.CUSTOM(300, 50)
        )

        // Rectangle formats fall back to 300x100 and then 300x50 custom sizes.
        AdFormat.RB, AdFormat.RU -> listOf(
            AdSize.RECTANGLE,
            AdSize.CUSTOM(300, 100),
            AdSize.CUSTOM(300, 50)
        )

        // Leaderboard formats also accept a standard BANNER before the 300x50 fallback.
        AdFormat.LeB, AdFormat.LeU -> listOf(
            AdSize.LEADERBOARD,
            AdSize.BANNER,
            AdSize.CUSTOM(300, 50)
        )

        is AdFormat.LB, is AdFormat.LU -> listOf(
            AdSize.LARGE,
            AdSize.BANNER,
            AdSize.CUSTOM(300, 100),
            AdSize.CUSTOM(300, 50)
        )

        else -> listOf(AdSize.BANNER, AdSize.CUSTOM(300, 50))
    }

    /**
     * Same path as loadBannerAd, except that bannerIfFails narrows the formats to a single U, and
     * extraInfo is not passed on.
     */
    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        isEcpm: Any,
        additionalAdUnitIds: Map<AdFormat, String>,
        timeoutInMilliSeconds: Long,
        placementLayout: Bundle,
        ecpmDecimalPrecision: Int,
        bannerIfFails: Boolean,
        pricingMetric: String,
        extraInfo: String,
        nativeAdsProperties: String
    ) {
        loadBannerAd(
            context,
            adUnitId,
            if (bannerIfFails) {
                listOf(AdFormat.U())
            } else {
                adFormat
            },
            crackleAdViewAdListener,
            showCallback,
            closeCallback,
            floorPrice,
            timeoutInMilliSeconds,
            ecpmDecimalPrecision,
            pricingMetric,
            nativeAdsProperties,
        )
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        isEcpm: Any,
        timeoutInMilliSeconds: Long,
        placementLayout: Bundle,
        ecpmDecimalPrecision: Int,
        pricingMetric: String,
        nativeAdsProperties: String,
    ) {
    }

    /**
     * Accepts either a container whose first child is the banner view or the banner view itself;
     * any other object is ignored. Work is posted to the main thread because it touches views.
     */
    override fun destroyBannerAd(ad: Any) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                if (ad is ViewGroup) {
                    // Removes the attribution label first; removeAdAttribution posts its own
                    // main-thread task.
                    removeAdAttribution(ad)
                    (ad.getChildAt(0) as? CrackleRtbBannerView)?.destroy()

                    // Covers the case where the passed object is the banner view itself rather
                    // than its container.
                    if (ad is CrackleRtbBannerView) {
                        ad.destroy()
                    }
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
            }
        }
    }

    override fun destroyInterstitialAd(ad: Any) {
    }

    /**
     * Same flow as loadAppOpenAd with InterstitialLoadListener; the ad handed back is the
     * CrackleRtbInterstitialAd that showInterstitialAd checks for.
     */
    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        isEcpm: Any,
        additionalAdUnitIds: Map<AdFormat, String>,
        timeoutInMilliSeconds: Long,
        placementLayout: Bundle,
        ecpmDecimalPrecision: Int,
        pricingMetric: String
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                // Ids passing the DEFAULT_INTERSTITIAL check become "DefaultInterstitial_" plus
                // the package name.
                CrackleRtbInterstitialAd(
                    if (adUnitId.contains(DEFAULT_INTERSTITIAL, false)) "${DEFAULT_INTERSTITIAL}_${context.packageName}" else adUnitId
                ).apply {
                    setListener(
                        InterstitialLoadListener(
                            crackleAdListener, context, this@ZZS10, this,
                            ecpmDecimalPrecision,
                            pricingMetric,
                            closeCallback,
                        )
                    )
                }.load(context, floorPrice, timeoutInMilliSeconds)

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
                // Reports a single failed load on any throw during setup or load start.
                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            }
        }
    }

    /**
     * Falls through to onAdFailedToShow unless a ready CrackleRtbInterstitialAd is shown; a throw
     * from show() also ends there after logging.
     */
    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        closeCallback: () -> Unit,
        impressionCallback: ActivityAction,
        ecpmDecimalPrecision: Int
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                if ((ad is CrackleRtbInterstitialAd) && ad.isReady()) {
                    // Swaps the load listener for InterstitialShowListener so show-time events use
                    // this call's closeCallback.
                    ad.setListener(
                        InterstitialShowListener(crackleAdListener, this@ZZS10, closeCallback)
                    )
                    ad.show(activity)
                    return@runBackgroundTask

                } else {
                    Analytics.logEvent("ad=$ad", "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion")
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
            }

            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {
    }

    override fun destroyRewardedAd(ad: Any) {
    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        isEcpm: Any,
        additionalAdUnitIds: Map<AdFormat, String>,
        timeoutInMilliSeconds: Long,
        placementLayout: Bundle,
        ecpmDecimalPrecision: Int,
        pricingMetric: String
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                // Shared across all listeners of this request so that the first successful load
                // can be told apart from the later ones.
                val isLoaded = AtomicBoolean(false)
                // The main ad plus every additional ad unit; the failure is reported once all of them failed
                val pendingAdsToLoadCount = AtomicInteger(additionalAdUnitIds.size + 1)

                // Ids passing the DEFAULT_REWARDED check become "DefaultRewardedVideo_" plus the
                // package name.
                CrackleRtbRewardedAd(
                    if (adUnitId.contains(DEFAULT_REWARDED, false)) "${DEFAULT_REWARDED}_${context.packageName}" else adUnitId
                ).apply {
                    setListener(
                        RewardedLoadListener(
                            pendingAdsToLoadCount,
                            isLoaded,
                            crackleAdListener,
                            context,
                            this@ZZS10,
                            this,
                            ecpmDecimalPrecision,
                            pricingMetric,
                            closeCallback
                        )
                    )
                }.load(context, floorPrice, timeoutInMilliSeconds)

                // Runs after the main load has started, so its listener may already be counting
                // down while the entries are walked.
                additionalAdUnitIds.forEach { (adFormat, additionalAdUnitId) ->
                    if (adFormat is AdFormat.I) {
                        // Interstitial entries use RewardedEntryLoadListener, and showRewardedAd
                        // accepts a CrackleRtbInterstitialAd for this reason.
                        CrackleRtbInterstitialAd(additionalAdUnitId).apply {
                            setListener(
                                RewardedEntryLoadListener(
                                    pendingAdsToLoadCount,
                                    isLoaded,
                                    crackleAdListener,
                                    context,
                                    this@ZZS10,
                                    this,
                                    ecpmDecimalPrecision,
                                    pricingMetric,
                                    closeCallback
                                )
                            )
                        }.load(context, floorPrice, timeoutInMilliSeconds)

                    } else {
                        Analytics.logEvent(
                            "UnknownAdFormatToShowInRewarded?key=$adFormat",
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                        )

                        // The first check catches the last outstanding load, and the second
                        // suppresses the failure if another ad has already loaded. With an empty
                        // map the count starts at 1 and only the main listener settles it.
                        if (pendingAdsToLoadCount.decrementAndGet() == 0) {
                            if (!isLoaded.get()) {
                                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                            }
                        }
                    }
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
                // A throw here reports a failed load even if some loads were already started.
                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            }
        }
    }

    /**
     * Handles both ad types that loadRewardedAd can hand back: the rewarded ad itself or an
     * interstitial from an additional ad unit. Each type gets its own show listener, and both
     * receive the user reward listener.
     */
    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        closeCallback: () -> Unit,
        impressionCallback: ActivityAction,
        ecpmDecimalPrecision: Int
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                if ((ad is CrackleRtbRewardedAd) && ad.isReady()) {
                    // RewardedShowListener takes the reward listener last, while the interstitial
                    // variant below takes it second; the argument order differs between the two
                    // constructors.
                    ad.setListener(
                        RewardedShowListener(
                            crackleAdListener, this@ZZS10, closeCallback, crackleUserRewardListener
                        )
                    )
                    ad.show(activity)
                    return@runBackgroundTask

                } else if ((ad is CrackleRtbInterstitialAd) && ad.isReady()) {
                    // An interstitial shown for a rewarded request still gets the reward listener,
                    // through RewardedShowViaInterstitialListener.
                    ad.setListener(
                        RewardedShowViaInterstitialListener(
                            crackleAdListener, crackleUserRewardListener, this@ZZS10, closeCallback
                        )
                    )
                    ad.show(activity)
                    return@runBackgroundTask

                } else {
                    Analytics.logEvent("ad=$ad", "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion")
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
            }

            // Reached only when neither type was ready or when showing threw.
            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    /**
     * Mirrors loadRewardedAd with the rewarded-interstitial listener classes; the counting and
     * shared flag work the same way, and the main ad still uses the DEFAULT_REWARDED check.
     */
    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        isEcpm: Any,
        additionalAdUnitIds: Map<AdFormat, String>,
        timeoutInMilliSeconds: Long,
        placementLayout: Bundle,
        ecpmDecimalPrecision: Int,
        pricingMetric: String
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                val isLoaded = AtomicBoolean(false)
                // The main ad plus every additional ad unit; the failure is reported once all of them failed
                val pendingAdsToLoadCount = AtomicInteger(additionalAdUnitIds.size + 1)

                // Built as a CrackleRtbRewardedAd, which is the first type that
                // showRewardedInterstitialAd checks for.
                CrackleRtbRewardedAd(
                    if (adUnitId.contains(DEFAULT_REWARDED, false)) "${DEFAULT_REWARDED}_${context.packageName}" else adUnitId
                ).apply {
                    setListener(
                        RewardedInterstitialLoadListener(
                            pendingAdsToLoadCount,
                            isLoaded,
                            crackleAdListener,
                            context,
                            this@ZZS10,
                            this,
                            ecpmDecimalPrecision,
                            pricingMetric,
                            closeCallback
                        )
                    )
                }.load(context, floorPrice, timeoutInMilliSeconds)

                additionalAdUnitIds.forEach { (adFormat, additionalAdUnitId) ->
                    if (adFormat is AdFormat.I) {
                        CrackleRtbInterstitialAd(additionalAdUnitId).apply {
                            setListener(
                                RewardedInterstitialEntryLoadListener(
                                    pendingAdsToLoadCount,
                                    isLoaded,
                                    crackleAdListener,
                                    context,
                                    this@ZZS10,
                                    this,
                                    ecpmDecimalPrecision,
                                    pricingMetric,
                                    closeCallback
                                )
                            )
                        }.load(context, floorPrice, timeoutInMilliSeconds)

                    } else {
                        Analytics.logEvent(
                            "UnknownAdFormatToShowInRewardedInterstitial?key=$adFormat",
                            "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                        )

                        // Reports failure only if this entry was the last pending load and nothing
                        // has loaded.
                        if (pendingAdsToLoadCount.decrementAndGet() == 0) {
                            if (!isLoaded.get()) {
                                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
                            }
                        }
                    }
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
                crackleAdListener.onAdFailedToLoad(internalErrorMsg)
            }
        }
    }

    /**
     * Same dispatch as showRewardedAd, with the rewarded-interstitial show listeners.
     */
    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        closeCallback: () -> Unit,
        impressionCallback: ActivityAction,
        ecpmDecimalPrecision: Int
    ) {
        BackgroundTaskRunner.runBackgroundTask {
            try {
                // A ready rewarded ad is tried before an interstitial.
                if ((ad is CrackleRtbRewardedAd) && ad.isReady()) {
                    ad.setListener(
                        RewardedInterstitialShowListener(
                            crackleAdListener, this@ZZS10, closeCallback, crackleUserRewardListener
                        )
                    )
                    ad.show(activity)
                    return@runBackgroundTask

                } else if ((ad is CrackleRtbInterstitialAd) && ad.isReady()) {
                    // Interstitial fallback loaded from an additional ad unit of format I.
                    ad.setListener(
                        RewardedInterstitialShowViaInterstitialListener(
                            crackleAdListener, crackleUserRewardListener, this@ZZS10, closeCallback
                        )
                    )
                    ad.show(activity)
                    return@runBackgroundTask

                } else {
                    Analytics.logEvent("ad=$ad", "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion")
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
            }

            // Failure callback for an ad that is not ready, is of the wrong type, or threw while
            // being shown.
            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    override fun destroyRewardedInterstitialAd(ad: Any) {
    }

    /**
     * Returns a new empty FrameLayout and ignores the ad and its binder.
     */
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup = FrameLayout(context)

    /**
     * Also returns only an empty FrameLayout, ignoring the given views.
     */
    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View?,
        container: ViewGroup,
        mediaView: View?,
        clickableViews: List<View>
    ): ViewGroup = FrameLayout(context)

    override fun registerWebView(webView: WebView) {
    }

    override fun setAppVolume(context: Context, volume: Double) {
    }

    /**
     * Adds a small round label with dspName at the bottom centre of the ad container, on the main
     * thread; removeAdAttribution later removes the first TextView child, so this label is
     * expected to be the only TextView directly in the container.
     */
    fun addAdAttribution(viewGroup: ViewGroup, context: Context, dspName: String) =
        BackgroundTaskRunner.runOnMainThread {
            try {
                TextView(context).apply {
                    text = dspName
                    // The one-argument setTextSize uses scaled pixels, so the text is 5sp.
                    setTextSize(5f)
                    setTextColor(Color.WHITE)
                    // Elevation raises the label so it is drawn above siblings with lower
                    // elevation.
                    elevation = 1.5f
                    gravity = Gravity.CENTER

                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        // Alpha 255 * 20 / 100 works out in integer arithmetic to 51, a black fill
                        // at about 20 percent opacity.
                        setColor(Color.argb(255 * 20 / 100, 0, 0, 0))
                    }

                    // 7dp converted to pixels and truncated; at density 2.625 this gives 18.375,
                    // so 18 pixels.
                    val dimen: Int = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        7f,
                        context.resources.displayMetrics
                    ).toInt()

                    // The label is the same width and height, so the oval background draws as a
                    // circle.
                    viewGroup.addView(
                        this,
                        FrameLayout.LayoutParams(dimen, dimen, Gravity.BOTTOM or Gravity.CENTER)
                    )
                }

            } catch (t: Throwable) {
                // Failures are logged with their own tag rather than the adapter tag.
                Analytics.logEvent(t.stackTraceToString(), "ADD_AD_ATTR_EXCEPTION")
            }
        }

    /**
     * Removes at most one child: the first TextView found, which is taken to be the label that
     * addAdAttribution added.
     */
    private fun removeAdAttribution(viewGroup: ViewGroup) = BackgroundTaskRunner.runOnMainThread {
        try {
            var i = 0
            // The child count is read once, before any removal takes place.
            val childCount = viewGroup.childCount

            while (i < childCount) {
                val child = viewGroup.getChildAt(i)
                if (child is TextView) {
                    viewGroup.removeView(child)
                    // The break is needed because removing a child shifts later indices and makes
                    // the cached childCount stale; walking on would skip a child or read past the
                    // end.
                    break
                }

                i++
            }

        } catch (t: Throwable) {
            Analytics.logEvent(t.stackTraceToString(), "ADD_AD_ATTR_EXCEPTION")
        }

    }

    /**
     * Builds the banner view on the main thread because it is a View, configures it fully, then
     * loads and shows it in one call. A throw while building or setting it up becomes a single
     * failed-load callback.
     */
    private fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        showCallback: () -> Unit,
        closeCallback: ActivityAction,
        floorPrice: Double,
        timeoutInMilliSeconds: Long,
        ecpmDecimalPrecision: Int,
        pricingMetric: String,
        nativeAdsProperties: String
    ) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                // Shared with the listener, which may replace the value
                val nativeAdsPropertiesRef = Ref.ObjectRef<String>()
                nativeAdsPropertiesRef.element = nativeAdsProperties

                CrackleRtbBannerView(context).apply {
                    // Ids passing the DEFAULT_BANNER check become "DefaultBanner_" plus the
                    // package name.
                    setAdUnit(
                        if (adUnitId.contains(DEFAULT_BANNER, false)) "${DEFAULT_BANNER}_${context.packageName}" else adUnitId
                    )
                    // Sizes from every requested format, concatenated in request order with
                    // duplicates kept.
                    setAdSizes(adFormat.flatMap { it.toCrackleRtbAdSize() }.toList())

                    setFloorPrice(floorPrice)
                    // The listener gets the banner view, the requested formats and the shared
                    // properties reference, and is attached before loading starts.
                    setListener(
                        BannerLoadListener(
                            crackleAdViewAdListener, nativeAdsPropertiesRef, showCallback, this,
                            this@ZZS10, context, adFormat,
                            ecpmDecimalPrecision,
                            pricingMetric,
                            closeCallback
                        )
                    )

                    // The timeout applies to this combined load-and-show call; no separate show
                    // step follows for banners.
                    loadAndShowAd(timeoutInMilliSeconds)
                }

            } catch (t: Throwable) {
                Analytics.logEvent(
                    t.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=$adapterVersion"
                )
                // Only throws raised during setup reach this point; load failures after the call
                // go through the listener.
                crackleAdViewAdListener.onAdFailedToLoad(internalErrorMsg)
            }
        }
    }
}
