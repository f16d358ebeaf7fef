/*
 * ZZS10's load listeners: they receive the CrackleRtb ad's load outcome, cache a loaded ad in the
 * core (Analytics.loadAd) under its format, send the price callback and tell the core listener.
 * Listeners of one rewarded request share a pending count and a loaded flag, so the core hears
 * onAdLoaded at most once and onAdFailedToLoad only when the last load failed.
 */
package tech.jalvalor.s10

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import callbacks.ActivityAction
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerAdListener
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerView
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbFullScreenAd
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedAd
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedAdListener

/** Minutes a loaded ad stays in the core's cache. */
private const val CACHE_MINUTES = 55

/** The bid price rounded half up to precision decimals; a negative precision keeps it as it is. */
internal fun Double.toEcpm(precision: Int): Double =
    if (precision < 0) this else BigDecimal.valueOf(this).setScale(precision, RoundingMode.HALF_UP).toDouble()

/**
 * Load side of a full-screen ad; show-time events go to the show listener that replaces it.
 */
internal open class FullScreenLoadListener(
    private val pendingAdsToLoadCount: AtomicInteger,
    private val isLoaded: AtomicBoolean,
    private val crackleAdListener: CrackleAdListener,
    private val context: Context,
    private val ssp: ZZS10,
    private val ad: CrackleRtbFullScreenAd<*>,
    private val adFormat: AdFormat,
    private val ecpmDecimalPrecision: Int,
    private val priceCallback: ActivityAction,
) : CrackleRtbRewardedAdListener {

    override fun onAdLoaded() {
        val price = ad.price.toEcpm(ecpmDecimalPrecision)
        Analytics.loadAd(context.applicationContext, ssp.name, adFormat, ad, CACHE_MINUTES, ad.adUnitId, CrackleAd(price, 0, 0), "")
        BackgroundTaskRunner.runBackgroundTaskWithDelay({ priceCallback(price) }, 1000L)
        if (isLoaded.compareAndSet(false, true)) {
            crackleAdListener.onAdLoaded(price)
        }
    }

    override fun onAdFailedToLoad(error: AdError) {
        if (pendingAdsToLoadCount.decrementAndGet() == 0 && !isLoaded.get()) {
            crackleAdListener.onAdFailedToLoad(AdsError(error.code, error.message))
        }
    }

    override fun onAdImpression() {}
    override fun onAdClicked() {}
    override fun onAdClosed() {}
    override fun onAdFailedToShow(error: AdError) {}
    override fun onUserRewarded() {}
}

internal class AppOpenLoadListener(
    l: CrackleAdListener, context: Context, ssp: ZZS10, ad: CrackleRtbInterstitialAd,
    ecpmDecimalPrecision: Int, pricingMetric: String, priceCallback: ActivityAction,
) : FullScreenLoadListener(AtomicInteger(1), AtomicBoolean(false), l, context, ssp, ad, AdFormat.AO, ecpmDecimalPrecision, priceCallback)

internal class InterstitialLoadListener(
    l: CrackleAdListener, context: Context, ssp: ZZS10, ad: CrackleRtbInterstitialAd,
    ecpmDecimalPrecision: Int, pricingMetric: String, priceCallback: ActivityAction,
) : FullScreenLoadListener(AtomicInteger(1), AtomicBoolean(false), l, context, ssp, ad, AdFormat.I, ecpmDecimalPrecision, priceCallback)

internal class RewardedLoadListener(
    pending: AtomicInteger, isLoaded: AtomicBoolean, l: CrackleAdListener, context: Context, ssp: ZZS10,
    ad: CrackleRtbRewardedAd, ecpmDecimalPrecision: Int, pricingMetric: String, priceCallback: ActivityAction,
) : FullScreenLoadListener(pending, isLoaded, l, context, ssp, ad, AdFormat.R, ecpmDecimalPrecision, priceCallback)

/** An interstitial loaded for a rewarded request, cached as rewarded. */
internal class RewardedEntryLoadListener(
    pending: AtomicInteger, isLoaded: AtomicBoolean, l: CrackleAdListener, context: Context, ssp: ZZS10,
    ad: CrackleRtbInterstitialAd, ecpmDecimalPrecision: Int, pricingMetric: String, priceCallback: ActivityAction,
) : FullScreenLoadListener(pending, isLoaded, l, context, ssp, ad, AdFormat.R, ecpmDecimalPrecision, priceCallback)

internal class RewardedInterstitialLoadListener(
    pending: AtomicInteger, isLoaded: AtomicBoolean, l: CrackleAdListener, context: Context, ssp: ZZS10,
    ad: CrackleRtbRewardedAd, ecpmDecimalPrecision: Int, pricingMetric: String, priceCallback: ActivityAction,
) : FullScreenLoadListener(pending, isLoaded, l, context, ssp, ad, AdFormat.RI, ecpmDecimalPrecision, priceCallback)

/** An interstitial loaded for a rewarded-interstitial request, cached as rewarded interstitial. */
internal class RewardedInterstitialEntryLoadListener(
    pending: AtomicInteger, isLoaded: AtomicBoolean, l: CrackleAdListener, context: Context, ssp: ZZS10,
    ad: CrackleRtbInterstitialAd, ecpmDecimalPrecision: Int, pricingMetric: String, priceCallback: ActivityAction,
) : FullScreenLoadListener(pending, isLoaded, l, context, ssp, ad, AdFormat.RI, ecpmDecimalPrecision, priceCallback)

/**
 * A loaded banner is put into a container of its size (the container is what destroyBannerAd
 * takes), cached under the first requested format and the key in analyticsKey, which gets the
 * load time appended; impressions are tracked under that key.
 */
internal class BannerLoadListener(
    private val crackleAdViewAdListener: CrackleAdViewAdListener,
    private val analyticsKey: Ref.ObjectRef<String>,
    private val showCallback: () -> Unit,
    private val bannerView: CrackleRtbBannerView,
    private val ssp: ZZS10,
    private val context: Context,
    private val adFormat: List<AdFormat>,
    private val ecpmDecimalPrecision: Int,
    private val pricingMetric: String,
    private val priceCallback: ActivityAction,
) : CrackleRtbBannerAdListener {

    override fun onAdLoaded() {
        analyticsKey.element += "_${System.currentTimeMillis()}"
        val price = bannerView.price.toEcpm(ecpmDecimalPrecision)
        val size = bannerView.adSize
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
        val container = FrameLayout(context)
        container.addView(bannerView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        if (ssp.isAdAttributionEnabled) {
            ssp.addAdAttribution(container, context, bannerView.dspName)
        }
        Analytics.loadAd(
            context.applicationContext, ssp.name, adFormat.first(), listOf(container), CACHE_MINUTES,
            bannerView.adUnitId, CrackleAd(price, size.width, size.height), analyticsKey.element
        )
        BackgroundTaskRunner.runBackgroundTaskWithDelay({ priceCallback(price) }, 1000L)
        crackleAdViewAdListener.onAdLoaded(price)
    }

    override fun onAdFailedToLoad(error: AdError) {
        crackleAdViewAdListener.onAdFailedToLoad(AdsError(error.code, error.message))
    }

    override fun onAdImpression() {
        Analytics.trackImpression(analyticsKey.element)
        showCallback()
    }

    override fun onAdClicked() {
        crackleAdViewAdListener.onAdClicked()
    }
}
