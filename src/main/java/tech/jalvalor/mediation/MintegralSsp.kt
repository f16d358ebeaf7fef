package tech.jalvalor.mediation

import util.appendQuery
import util.delayCallback
import util.reportAdError

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

class MintegralSsp : MintegralMediation() {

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
        private val mintegralSsp: MintegralSsp,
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
                    mintegralSsp.dpToPx(activityRef, bannerSize.width),
                    mintegralSsp.dpToPx(activityRef, bannerSize.height) ,
                    Gravity.CENTER
                )
            }.apply {
                removeAllViews()
            }
            // The banner and its wrapper get the same pixel size, converted from the BannerSize dp
            // values.
            loadView.layoutParams = ViewGroup.LayoutParams(
                mintegralSsp.dpToPx(activityRef, bannerSize.width),
                mintegralSsp.dpToPx(activityRef, bannerSize.height)
            )
            crackleBannerView.addView(loadView)
            val ad = CrackleAd(normalizedCpm, bannerSize.width, bannerSize.height)
            Analytics.loadAd(
                activityRef.applicationContext,
                mintegralSsp.getName(),
                adFormat,
                listOf(crackleBannerView),
                bannerAdTimeoutSeconds.takeIf { it > 0 } ?: 55,
                adId,
                ad,
                tempAnalyticsId.element
            )
            delayCallback(normalizedCpm, 1000.0, startTime)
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
        private val mintegralSsp: MintegralSsp,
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
                    loadAdViewAdListener.onAdFailedToLoad(mintegralSsp.getInternalErrorMsg())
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
                mintegralSsp.getName(),
                adFormat,
                listOf(crackleBannerView, nativeAd),
                bannerAdTimeoutSeconds.takeIf { it > 0 } ?: 55,
                adId,
                ad,
                tempAnalyticsId.element
            )
            delayCallback(normalizedCpm, 1000.0, startTime)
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
        private val mintegralSsp: MintegralSsp,
        private val appOpenAdTimeoutSeconds: Int,
        private val appOpenId: String,
        private val startTime: (Double) -> Unit,
        private val loadAppOpenAdCallback: CrackleAdListener,
    ) : MBSplashLoadListener {
        override fun onLoadSuccessed(p0: MBridgeIds?, p1: Int) {
            // App-open ads carry no banner size, so width and height are 0.
            val ad = CrackleAd(normalizedCpm, 0, 0)
            // Splash not ready yet: let Analytics wait for it before reporting the load
            if(Analytics.isEnabled &&  !mintegralSplash.isReady){
                val gatedLoadUrl = appendQuery(mintegralSsp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                    .append(mintegralSsp.getSdkVersion())
                    .append("&av=1.2.4.0")
                    .toString()
                // The lambdas, in order, check readiness, run the load step with the timeout
                // passed in, report failure, report success, and clean up.
                Analytics.loadWithCallbacks(gatedLoadUrl,
                    appOpenAdTimeoutSeconds.takeIf { it > 0 } ?: 55,
                    { mintegralSplash.isReady },{
                        delayCallback(normalizedCpm, 1000.0, startTime)
                        Analytics.loadAd(currentActivity.applicationContext,
                            mintegralSsp.getName(),
                            AdFormat.AO, mintegralSplash, it, appOpenId, ad, "" )
                    },{ loadAppOpenAdCallback.onAdFailedToLoad(mintegralSsp.getInternalErrorMsg()) },{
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
                    mintegralSsp.getName(), AdFormat.AO, mintegralSplash,
                    appOpenAdTimeoutSeconds.takeIf { it > 0 } ?: 55, appOpenId, ad,"")
                delayCallback(normalizedCpm, 1000.0, startTime)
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
            private val mintegralSsp: MintegralSsp,
            private val mintegralInterstitial: MBNewInterstitialHandler,
            private val adId: String,
            private val interstitalAd: CrackleAd,
        ) : (Int) -> Unit by({ timeout ->
            delayCallback(normalizedCpm, 1000.0, showAdTimeAction)
            Analytics.loadAd(currentActivity.applicationContext,
                mintegralSsp.getName(),
                AdFormat.I, mintegralInterstitial,
                timeout, adId, interstitalAd, "")
        })

        private class InterstitialFailCounter(
            private val adFailCount: AtomicInteger,
            private val isAdLoaded: AtomicBoolean,
            private val loadAdListener: CrackleAdListener,
            private val mintegralSsp: MintegralSsp,
        ) : () -> Unit by({
            // Same rule as the banner listeners: failure is reported only when the last pending
            // attempt fails and no attempt has loaded.
            val adFails = adFailCount.decrementAndGet()
            if(adFails == 0 && !isAdLoaded.get()){
                loadAdListener.onAdFailedToLoad(mintegralSsp.getInternalErrorMsg())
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
}
