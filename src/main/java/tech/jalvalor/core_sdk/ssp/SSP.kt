/*
 * Declares what each ad-network adapter provides: identity and capability flags, initialization,
 * bidding, and a set of load, show and destroy methods for each ad format. A caller checks the
 * is...Supported flags and capability methods before calling a format's methods. No method returns
 * a loaded ad, so results arrive through the listener or Callback passed in. Full-screen formats
 * get their ad back as Any in show and destroy, so each implementation casts it to its own type.
 * Banner, native and unified loads report through CrackleAdViewAdListener instead of
 * CrackleAdListener.
 */
package tech.jalvalor.core_sdk.ssp

import callbacks.ActivityAction
import callbacks.Callback
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.CrackleInAppListener
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

interface SSP {

    // basic info
    val name: String

    val adapterVersion: String

    val isCompatibleWithPublisher: Boolean

    val sdkVersion: String

    val isAdAttributionEnabled: Boolean


    // configuration
    val isInitRequired: Boolean

    fun registerWebView(webView: WebView)

    /**
     * Returns Unit, so completion or failure can only reach the caller through callback.
     */
    fun init(context: Context, appKey: String, classPath: String, initDelay: Int, crackleId: String, callback: Callback)

    fun setAppVolume(context: Context, volume: Double)

    val isBidSupported: Boolean

    val isCachingSupported: Boolean

    /**
     * Returns an Int, unlike the Boolean capability checks around it.
     */
    fun canPassKeyValueInReporting(): Int

    // bids
    fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floorPrice: Double,
        enabledSsps: Map<AdFormat, String>,
        checkDebug: Boolean,
        placementId: String,
        crackleInAppListener: CrackleInAppListener
    )

    // floor price
    fun canSetFloorPriceProgrammatically(): Boolean

    // app open
    val isAppOpenSupported: Boolean

    /**
     * bidResponse is typed Any, so each adapter must cast it to whatever its own bidding produced;
     * floorPrice, ipTos, bundle and loadTime pass through without any rule fixed here.
     */
    fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        adParams: Callback,
        orientation: ActivityAction,
        floorPrice: Double,
        bidResponse: Any,
        enabledSsps: Map<AdFormat, String>,
        ipTos: Long,
        bundle: Bundle,
        loadTime: Int,
        placementId: String
    )

    /**
     * Unlike load, show needs an Activity. Because ad is cast inside the adapter, the caller must
     * pass back an object that came from this same adapter.
     */
    fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        callback: Callback,
        orientation: ActivityAction,
        autoDismiss: Int
    )

    /**
     * Takes the same Any object that showAppOpenAd received.
     */
    fun destroyAppOpenAd(ad: Any)

    // interstitial ads
    val isInterstitialSupported: Boolean

    /**
     * Same parameter list as loadAppOpenAd, except that the format map is named enabledSsp.
     */
    fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        adParams: Callback,
        orientation: ActivityAction,
        floorPrice: Double,
        bidResponse: Any,
        enabledSsp: Map<AdFormat, String>,
        ipTos: Long,
        bundle: Bundle,
        loadTime: Int,
        placementId: String
    )

    /**
     * Same shape as showAppOpenAd.
     */
    fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        callback: Callback,
        orientation: ActivityAction,
        autoDismiss: Int
    )

    fun destroyInterstitialAd(ad: Any)

    // rewarded ads
    val isRewardedSupported: Boolean

    /**
     * Same parameters as loadInterstitialAd; no reward listener is taken at load time.
     */
    fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        adParams: Callback,
        orientation: ActivityAction,
        floorPrice: Double,
        bidResponse: Any,
        enabledSsps: Map<AdFormat, String>,
        ipTos: Long,
        bundle: Bundle,
        loadTime: Int,
        placementId: String
    )

    /**
     * Adds crackleUserRewardListener to the interstitial show parameters. In this interface a
     * reward listener enters the rewarded flows only in the show methods.
     */
    fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        callback: Callback,
        orientation: ActivityAction,
        autoDismiss: Int
    )

    fun destroyRewardedAd(ad: Any)

    // rewarded interstitial ads
    val isRewardedInterstitialSupported: Boolean

    /**
     * Mirrors loadRewardedAd.
     */
    fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        adParams: Callback,
        orientation: ActivityAction,
        floorPrice: Double,
        bidResponse: Any,
        enabledSsps: Map<AdFormat, String>,
        ipTos: Long,
        bundle: Bundle,
        loadTime: Int,
        placementId: String
    )

    /**
     * Mirrors showRewardedAd, reward listener included.
     */
    fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        callback: Callback,
        orientation: ActivityAction,
        autoDismiss: Int
    )

    fun destroyRewardedInterstitialAd(ad: Any)

    // banner ads
    fun isBannerAdSupported(adFormat: AdFormat): Boolean

    /**
     * Checked per AdFormat, like isBannerAdSupported, and not as a single flag.
     */
    fun isAddOnAdUnitIdSupported(adFormat: AdFormat): Boolean

    /**
     * adFormat is a List here, while getBid takes one AdFormat. No banner show method exists, so
     * the result can only reach the caller through crackleAdViewAdListener.
     */
    fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        adParams: Callback,
        orientation: ActivityAction,
        floorPrice: Double,
        bidResponse: Any,
        enabledSsp: Map<AdFormat, String>,
        ipTos: Long,
        bundle: Bundle,
        loadTime: Int,
        checkDebug: Boolean,
        placementId: String,
        addOnAdUnitId: String
    )

    /**
     * The banner object arrives as Any and is cast by the implementation.
     */
    fun destroyBannerAd(any: Any)

    // native ads
    val isNativeAdSupported: Boolean

    /**
     * Unlike loadBannerAd, takes no adFormat list, no enabledSsps map and no checkDebug flag.
     */
    fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        adParams: Callback,
        orientation: ActivityAction,
        floorPrice: Double,
        bidResponse: Any,
        ipTos: Long,
        bundle: Bundle,
        loadTime: Int,
        placementId: String,
        addOnAdUnitId: String
    )

    /**
     * Needs only a Context and returns the ViewGroup built from the binder.
     */
    fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup

    /**
     * Takes views the caller built: mainView and mediaView may be null, container is required, and
     * clickableViews lists the views passed as clickable.
     */
    fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View?,
        container: ViewGroup,
        mediaView: View?,
        clickableViews: List<View>
    ): ViewGroup

    /**
     * The only destroy method typed CrackleNativeAd instead of Any.
     */
    fun destroyNativeAd(ad: CrackleNativeAd)

    // unified ads
    fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        adParams: Callback,
        orientation: ActivityAction,
        floorPrice: Double,
        bidResponse: Any,
        enabledSsps: Map<AdFormat, String>,
        ipTos: Long,
        bundle: Bundle,
        loadTime: Int,
        checkDebug: Boolean,
        placementId: String,
        adMobAddOnsAdUnitId: String,
        addOnAdUnitId: String
    )
}
