package tech.jalvalor.s5

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.annotation.Keep
import callbacks.ActivityAction
import callbacks.Callback
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeSDKFactory
import helpers.AdSettings
import helpers.RewardedAdHelper
import helpers.SdkHelper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleSettings
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdSourceRecord
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.core.CrackleInAppListener
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.mediation.BannerAdCallback
import tech.jalvalor.mediation.BidRewardedListener
import tech.jalvalor.mediation.EmptyRewardListener
import tech.jalvalor.mediation.InterstitialAdCallback
import tech.jalvalor.mediation.InterstitialListener
import tech.jalvalor.mediation.NativeAdCallback
import tech.jalvalor.mediation.NativeAdLoadListener
import tech.jalvalor.mediation.RewardAdListener
import tech.jalvalor.mediation.RewardListenerWrapper
import tech.jalvalor.mediation.RewardUserListener
import tech.jalvalor.mediation.RewardedAdListener
import tech.jalvalor.mediation.SdkInitStatusListener
import tech.jalvalor.mediation.SplashAdListener
import tech.jalvalor.mediation.SplashLoadCallback
import tech.jalvalor.mediation.SplashLoadListener
import tech.jalvalor.mediation.BidSplashLoadListener
import tech.jalvalor.mediation.SplashShowAction
import tech.jalvalor.mediation.SplashShowListener
import util.SdkConfig
import util.SspIdentity

/**
 * The bidding side of the Mintegral adapter, SSP "5". It owns the Mintegral SDK init, which ZZS12
 * hands to it. getBid asks Mintegral for a bid; each load is made from the bid the core hands it
 * (an AdSourceRecord: its unit "placement~unit" in id, its token in payload) through the MBBid
 * handlers, and the listeners in tech.jalvalor.mediation cache and report it. The native rendering,
 * banner sizes, volume and capability flags are ZZS12's, since a bid handler is a plain one.
 */
@Keep
class ZZS5 : SSP, SspIdentity {
    override val name: String
        get() = "5"
    override val sdkVersion: String
        get() = ZZS12.instance.sdkVersion
    override val adapterVersion: String
        get() = ZZS12.instance.adapterVersion
    override val isAdAttributionEnabled: Boolean
        get() = ZZS12.instance.isAdAttributionEnabled
    override val isCachingSupported: Boolean
        get() = ZZS12.instance.isCachingSupported
    override val isInitRequired: Boolean
        get() = ZZS12.instance.isInitRequired
    override val isCompatibleWithPublisher: Boolean
        get() = ZZS12.instance.isCompatibleWithPublisher
    override val isBidSupported: Boolean
        get() = true
    override val isNativeAdSupported: Boolean
        get() = ZZS12.instance.isNativeAdSupported

    // The same slot rules as ZZS12's, on this adapter's own flags.
    override val isInterstitialSupported: Boolean
        get() = !isInterstitialAdCalled.get() || !isAppOpenAdCalled.get()
    override val isRewardedSupported: Boolean
        get() = !isRewardedAdCalled.get() || !isAppOpenAdCalled.get()
    override val isRewardedInterstitialSupported: Boolean
        get() = isRewardedSupported
    override val isAppOpenSupported: Boolean
        get() = !isAppOpenAdCalled.get()

    override fun isBannerAdSupported(adFormat: AdFormat) = ZZS12.instance.isBannerAdSupported(adFormat)
    override fun isAddOnAdUnitIdSupported(adFormat: AdFormat) = ZZS12.instance.isAddOnAdUnitIdSupported(adFormat)
    override fun canSetFloorPriceProgrammatically() = ZZS12.instance.canSetFloorPriceProgrammatically()
    override fun canPassKeyValueInReporting() = ZZS12.instance.canPassKeyValueInReporting()
    override fun registerWebView(webView: WebView) = ZZS12.instance.registerWebView(webView)
    override fun setAppVolume(context: Context, volume: Double) = ZZS12.instance.setAppVolume(context, volume)

    internal val internalErrorMsg: AdsError
        get() = AdsError(-1, "Internal Error")

    private val initialized = AtomicBoolean(false)
    private val initStarted = AtomicBoolean(false)

    @Volatile
    private var appContext: Context? = null

    /**
     * Initialises the Mintegral SDK once, initDelay milliseconds from the first call. appKey is
     * "appId~appKey". An attempt that has not succeeded after INIT_RETRY_DELAY is retried, up to
     * MAX_INIT_ATTEMPTS; SdkInitStatusListener reports the failures from the fifth attempt on.
     * callback runs once the SDK is up: at once when it already is, else from
     * SdkConfig.pendingCallbacks.
     */
    override fun init(
        context: Context,
        appKey: String,
        classPath: String,
        initDelay: Int,
        crackleId: String,
        callback: Callback
    ) {
        appContext = context.applicationContext
        SdkConfig.pubKey = crackleId
        if (initialized.get()) {
            callback()
            return
        }
        // Each waiting callback takes itself off the list as it runs, so a later init success
        // does not run it again.
        SdkConfig.pendingCallbacks.add(object : () -> Unit {
            override fun invoke() {
                SdkConfig.pendingCallbacks.remove(this)
                callback()
            }
        })
        if (initStarted.getAndSet(true)) return
        BackgroundTaskRunner.runBackgroundTaskWithDelay({ initSdk(appKey, 1) }, initDelay.toLong())
    }

    private fun initSdk(appKey: String, retryAttempt: Int) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                val keys = appKey.split("~")
                val sdk = MBridgeSDKFactory.getMBridgeSDK()
                updateUserInfo()
                sdk.init(
                    sdk.getMBConfigurationMap(keys[0], keys.getOrElse(1) { "" }),
                    appContext,
                    SdkInitStatusListener(initialized, retryAttempt, appKey, this)
                )
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        }
        if (retryAttempt < MAX_INIT_ATTEMPTS) {
            BackgroundTaskRunner.runBackgroundTaskWithDelay({
                if (!initialized.get()) initSdk(appKey, retryAttempt + 1)
            }, INIT_RETRY_DELAY)
        }
    }

    /**
     * Passes the publisher's child-user setting to the SDK before a load; unset counts as not a
     * child.
     */
    fun updateUserInfo() {
        try {
            val context = appContext ?: return
            MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(context, CrackleSettings.isChildUser() == true)
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }
    }

    internal fun dpToPx(context: Context, dp: Float): Int = ZZS12.instance.dpToPx(context, dp)

    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup = ZZS12.instance.showNativeAd(context, ad, crackleNativeAdViewBinder)

    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View?,
        container: ViewGroup,
        mediaView: View?,
        clickableViews: List<View>
    ): ViewGroup = ZZS12.instance.showMaxNativeAd(context, ad, mainView, container, mediaView, clickableViews)

    internal fun convertToCrackleNativeAd(
        campaign: Campaign,
        nativeAd: MBBidNativeHandler,
        context: Context
    ): CrackleNativeAd = ZZS12.instance.convertToCrackleNativeAd(campaign, nativeAd, context, name)

    /**
     * Asks Mintegral for a bid on adUnitId at the floor mediationPrice, and on the add-on units
     * that can stand in for it (app-open for a full-screen format, native for a banner one), as
     * ZZS12 loads them. Once every unit has answered, the highest bid answers the listener, or
     * the last error when none bid.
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
        val fullScreen = adFormat is AdFormat.I || adFormat is AdFormat.R || adFormat is AdFormat.RI
        val units = listOf(adUnitId) +
                addonAdUnitId.filterKeys { if (fullScreen) it is AdFormat.AO else it is AdFormat.N }.values
        val pending = AtomicInteger(units.size)
        val best = AtomicReference<AdSourceRecord>()
        val answer = { bid: AdSourceRecord?, error: AdsError ->
            if (bid != null) best.accumulateAndGet(bid) { a, b -> if (a == null || b.doubleValue > a.doubleValue) b else a }
            if (pending.decrementAndGet() == 0) {
                best.get()?.let { crackleInAppListener.onBid(it) } ?: crackleInAppListener.onError(error)
            }
        }
        updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            for (unit in units) {
                try {
                    val ids = unit.split("~")
                    val bidManager = BidManager(ids[0], ids[1], mediationPrice)
                    bidManager.setBidListener(object : BidListennning {
                        override fun onFailed(message: String?) = answer(null, AdsError(0, message.orEmpty()))

                        override fun onSuccessed(response: BidResponsed) = answer(
                            AdSourceRecord(
                                response.price.toDouble(),
                                System.currentTimeMillis() + BID_LIFETIME,
                                unit,
                                response.bidToken,
                                name
                            ), internalErrorMsg
                        )
                    })
                    bidManager.bid()
                } catch (e: Throwable) {
                    Analytics.logEvent(e.stackTraceToString(), "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0")
                    answer(null, internalErrorMsg)
                }
            }
        }
    }

    /**
     * Claims flag (when one is given), then on the main thread runs load with the "placement~unit"
     * ids of the bid's unit and the bid. priceInfo that is not a bid of this SSP, a malformed unit or
     * a load that throws frees the flag and fails. The SDK is released AdSettings.delay later.
     */
    private fun loadFromBid(
        context: Context,
        priceInfo: Any,
        flag: AtomicBoolean?,
        onFailed: (AdsError) -> Unit,
        load: (List<String>, AdSourceRecord) -> Unit
    ) {
        if (flag?.getAndSet(true) == true) {
            onFailed(internalErrorMsg)
            return
        }
        SdkHelper.prepare(context)
        updateUserInfo()
        BackgroundTaskRunner.runOnMainThread {
            try {
                val bid = priceInfo as AdSourceRecord
                val ids = bid.id.split("~")
                if (bid.name == name && ids.size == 2) {
                    load(ids, bid)
                    return@runOnMainThread
                }
                Analytics.logEvent("InvalidBid=${bid.id}&ssp=${bid.name}", "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0")
            } catch (e: Throwable) {
                Analytics.logEvent(e.stackTraceToString(), "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0")
            }
            flag?.set(false)
            onFailed(internalErrorMsg)
        }
        BackgroundTaskRunner.runBackgroundTaskWithDelay({ SdkHelper.release(context) }, AdSettings.delay)
    }

    /** True when the bid is for one of the add-on units, which getBid bid on beside the main one. */
    private fun isAddOnBid(priceInfo: Any, addonAdUnitId: Map<AdFormat, String>): Boolean =
        priceInfo is AdSourceRecord && priceInfo.id in addonAdUnitId.values

    /** Loads a splash from the bid on the app-open slot; the listener made for it reports the load. */
    private fun loadSplash(
        context: Context,
        priceInfo: Any,
        crackleAdListener: CrackleAdListener,
        listener: (MBSplashHandler, AdSourceRecord) -> MBSplashLoadListener
    ) = loadFromBid(context, priceInfo, isAppOpenAdCalled, crackleAdListener::onAdFailedToLoad) { ids, bid ->
        val splashAd = MBSplashHandler(ids[0], ids[1])
        splashAd.setSplashLoadListener(listener(splashAd, bid))
        splashAd.preLoadByToken(bid.payload)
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
        if (isAddOnBid(priceInfo, addonAdUnitId)) {
            loadSplash(context, priceInfo, crackleAdListener) { splashAd, bid ->
                SplashLoadCallback(bid.doubleValue, splashAd, bid.payload, context, this, index, tag, auctionCallback, crackleAdListener)
            }
            return
        }
        loadFromBid(context, priceInfo, isInterstitialAdCalled, crackleAdListener::onAdFailedToLoad) { ids, bid ->
            val handler = MBBidNewInterstitialHandler(context, ids[0], ids[1])
            handler.setInterstitialVideoListener(
                InterstitialAdCallback(bid.doubleValue, handler, context, this, index, tag, auctionCallback, crackleAdListener)
            )
            if (AdSettings.isMuted.get()) handler.playVideoMute(1)
            handler.loadFromBid(bid.payload)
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
        if (isAddOnBid(priceInfo, addonAdUnitId)) {
            loadSplash(context, priceInfo, crackleAdListener) { splashAd, bid ->
                SplashAdListener(bid.doubleValue, splashAd, bid.payload, context, this, index, tag, auctionCallback, crackleAdListener)
            }
            return
        }
        loadFromBid(context, priceInfo, isRewardedAdCalled, crackleAdListener::onAdFailedToLoad) { ids, bid ->
            val handler = MBBidRewardVideoHandler(context, ids[0], ids[1])
            RewardedAdHelper.attach(
                handler,
                RewardAdListener(handler, crackleAdListener, bid.doubleValue, context, this, index, tag, auctionCallback),
                RewardUserListener(),
                handler
            )
            if (AdSettings.isMuted.get()) handler.playVideoMute(1)
            handler.loadFromBid(bid.payload)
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
        if (isAddOnBid(priceInfo, addonAdUnitId)) {
            loadSplash(context, priceInfo, crackleAdListener) { splashAd, bid ->
                BidSplashLoadListener(bid.doubleValue, splashAd, bid.payload, context, this, index, tag, auctionCallback, crackleAdListener)
            }
            return
        }
        loadFromBid(context, priceInfo, isRewardedAdCalled, crackleAdListener::onAdFailedToLoad) { ids, bid ->
            val handler = MBBidRewardVideoHandler(context, ids[0], ids[1])
            RewardedAdHelper.attach(
                handler,
                BidRewardedListener(handler, crackleAdListener, bid.doubleValue, context, this, index, tag, auctionCallback),
                EmptyRewardListener(),
                handler
            )
            if (AdSettings.isMuted.get()) handler.playVideoMute(1)
            handler.loadFromBid(bid.payload)
        }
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
    ) = loadSplash(context, priceInfo, crackleAdListener) { splashAd, bid ->
        SplashLoadListener(bid.doubleValue, splashAd, bid.payload, context, this, index, tag, auctionCallback, crackleAdListener)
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
    ) = loadBannerAd(
        context, if (isBannerEnabled) AdFormat.B() else adFormat[0], crackleAdViewAdListener, timeoutCallback,
        auctionCallback, priceInfo, addonAdUnitId, index, tag, loadAction
    )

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
    ) = loadBannerAd(
        context, if (isBannerEnabled) AdFormat.U() else adFormat[0], crackleAdViewAdListener, timeoutCallback,
        auctionCallback, priceInfo, addonAdUnitId, index, tag, loadAction
    )

    /**
     * A bid for the banner unit loads a banner view of the format's size; a bid for its native
     * add-on loads a native ad drawn in the format's template.
     */
    private fun loadBannerAd(
        context: Context,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        priceInfo: Any,
        addonAdUnitId: Map<AdFormat, String>,
        index: Int,
        tag: String,
        loadAction: String
    ) = loadFromBid(context, priceInfo, null, crackleAdViewAdListener::onAdFailedToLoad) { ids, bid ->
        val key = Ref.ObjectRef<String>().apply { element = loadAction }
        if (isAddOnBid(priceInfo, addonAdUnitId)) {
            val handler = MBBidNativeHandler(MBNativeHandler.getNativeProperties(ids[0], ids[1]), context)
            handler.setAdListener(
                NativeAdCallback(
                    crackleAdViewAdListener, handler, key, context, bid.doubleValue, adFormat, this, index, tag,
                    auctionCallback, timeoutCallback
                )
            )
            handler.bidLoad(bid.payload)
        } else {
            val bannerView = MBBannerView(context)
            val bannerSize = with(ZZS12.instance) { adFormat.getMintegralBannerSize() }
            bannerView.setRefreshTime(0)
            bannerView.init(bannerSize, ids[0], ids[1])
            bannerView.setBannerAdListener(
                BannerAdCallback(
                    bannerView, crackleAdViewAdListener, key, context, bid.doubleValue, bannerSize, this, adFormat,
                    index, tag, auctionCallback, timeoutCallback
                )
            )
            bannerView.loadFromBid(bid.payload)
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
    ) = loadFromBid(context, priceInfo, null, crackleAdViewAdListener::onAdFailedToLoad) { ids, bid ->
        val handler = MBBidNativeHandler(MBNativeHandler.getNativeProperties(ids[0], ids[1]), context)
        handler.setAdListener(
            NativeAdLoadListener(
                crackleAdViewAdListener, handler, Ref.ObjectRef<String>().apply { element = loadAction },
                bid.doubleValue, context, this, AdFormat.N, index, tag, auctionCallback, timeoutCallback
            )
        )
        handler.bidLoad(bid.payload)
    }

    /**
     * Shows a bid interstitial, or a splash (handler and token) loaded for an interstitial request
     * on a screen of its own. An ad not shown is destroyed, which frees its slot.
     */
    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) = showFullScreenAd(ad, crackleAdListener) {
        if (ad is MBBidNewInterstitialHandler && ad.isBidReady()) {
            ad.setInterstitialVideoListener(InterstitialListener(timeoutCallback, crackleAdListener, ad, this))
            ad.showFromBid()
            true
        } else showSplash(activity, ad, crackleAdListener, timeoutCallback)
    }

    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) = showFullScreenAd(ad, crackleAdListener) {
        if (ad is MBBidRewardVideoHandler && ad.isBidReady) {
            RewardedAdHelper.attach(
                ad,
                RewardedAdListener(crackleAdListener, ad, timeoutCallback, this),
                RewardListenerWrapper(crackleUserRewardListener),
                ad
            )
            ad.showFromBid()
            true
        } else showSplash(activity, ad, crackleAdListener, timeoutCallback)
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) = showRewardedAd(activity, ad, crackleAdListener, crackleUserRewardListener, timeoutCallback, auctionCallback, index)

    /** Shows the splash (handler and token) in a new layout on top of the activity's content. */
    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        timeoutCallback: Callback,
        auctionCallback: ActivityAction,
        index: Int
    ) = showFullScreenAd(ad, crackleAdListener) {
        val splashAd = (ad as List<*>)[0] as MBSplashHandler
        val token = ad[1] as String
        if (splashAd.isReady(token)) {
            val layout = RelativeLayout(activity.applicationContext)
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.addView(layout)
            splashAd.setSplashShowListener(SplashShowListener(timeoutCallback, crackleAdListener, layout, splashAd, this))
            splashAd.show(layout, token)
            true
        } else false
    }

    /**
     * Runs show on the main thread; when it shows nothing (the ad is not ready or not this SSP's)
     * or throws, the ad is destroyed and the listener hears onAdFailedToShow.
     */
    private fun showFullScreenAd(ad: Any, crackleAdListener: CrackleAdListener, show: () -> Boolean) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                if (show()) return@runOnMainThread
                Analytics.logEvent("AdNotReady?ad=$ad", "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0")
            } catch (e: Throwable) {
                Analytics.logEvent(e.stackTraceToString(), "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0")
            }
            destroyFullScreenAd(ad)
            crackleAdListener.onAdFailedToShow(internalErrorMsg)
        }
    }

    /** Shows a ready splash (handler and token) loaded for another format through Analytics.show. */
    private fun showSplash(activity: Activity, ad: Any, crackleAdListener: CrackleAdListener, timeoutCallback: Callback): Boolean {
        val splashAd = (ad as? List<*>)?.getOrNull(0) as? MBSplashHandler ?: return false
        val token = ad[1] as String
        if (!splashAd.isReady(token)) return false
        Analytics.show(activity, name, listener = SplashShowAction(splashAd, token, timeoutCallback, crackleAdListener, this))
        return true
    }

    override fun destroyInterstitialAd(ad: Any) = destroyFullScreenAd(ad)
    override fun destroyRewardedAd(ad: Any) = destroyFullScreenAd(ad)
    override fun destroyRewardedInterstitialAd(ad: Any) = destroyFullScreenAd(ad)
    override fun destroyAppOpenAd(ad: Any) = destroyFullScreenAd(ad)

    /** Frees the slot the ad holds, found by its kind, and drops the ad. Anything else is ignored. */
    private fun destroyFullScreenAd(ad: Any) {
        try {
            when (ad) {
                is MBBidNewInterstitialHandler -> {
                    isInterstitialAdCalled.set(false)
                    ad.clearVideoCache()
                }
                is MBBidRewardVideoHandler -> {
                    isRewardedAdCalled.set(false)
                    ad.clearVideoCache()
                }
                is List<*> -> (ad.getOrNull(0) as? MBSplashHandler)?.let {
                    isAppOpenAdCalled.set(false)
                    it.onDestroy()
                }
            }
        } catch (e: Throwable) {
            Analytics.logEvent(e.stackTraceToString(), "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0")
        }
    }

    /** A banner is a container whose first child is the banner view, or a native ad's bid handler. */
    override fun destroyBannerAd(any: Any) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                when (any) {
                    is ViewGroup -> (any.getChildAt(0) as? MBBannerView)?.release()
                    is MBBidNativeHandler -> any.bidRelease()
                }
            } catch (e: Throwable) {
                Analytics.logEvent(e.stackTraceToString(), "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0")
            }
        }
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {
        (ad.adLoader as? MBBidNativeHandler)?.bidRelease()
    }

    companion object {
        private const val MAX_INIT_ATTEMPTS = 10
        private const val INIT_RETRY_DELAY = 1_000L
        /** How long a bid may wait for its load. */
        private val BID_LIFETIME = TimeUnit.MINUTES.toMillis(30)

        @get:Keep
        var instance = ZZS5()
            private set
        // One flag per kind, as in ZZS12: set while an ad of that kind is loading or held. Rewarded
        // and rewarded interstitial share one; a splash for any format holds the app-open one.
        internal val isInterstitialAdCalled = AtomicBoolean(false)
        internal val isRewardedAdCalled = AtomicBoolean(false)
        internal val isAppOpenAdCalled = AtomicBoolean(false)
    }
}
