/*
 * Provides extension functions that tear down banner and native ads and render mediated native ads
 * into a NativeAdView. Banner teardown hands off to destroyBanner. The native paths key on the
 * ad's response id, or an empty string when responseInfo is missing. Errors in the native paths
 * are logged with a truncated stack trace rather than thrown.
 */
package tech.jalvalor.customadapter

import android.content.Context

import androidx.annotation.Keep

import banner.destroyBanner

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import tech.jalvalor.core_sdk.ads.nativeads.CrackleGamNativeAdView
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.Analytics

@Keep
class Extensions {

    @Keep
    object Helper {

        fun AdView.destroyCrackleAd() {
            destroyBanner(this)
        }

        fun AdManagerAdView.destroyCrackleAd() {
            destroyBanner(this)
        }

        fun NativeAd.destroyCrackleAd() {
            try {
                // The response id ties this ad to what CrackleGamNativeAdView holds for it.
                CrackleGamNativeAdView.destroyNativeAd(responseInfo?.responseId ?: "")
            } catch (t: Throwable) {
                // Report only the first lines of the stack trace
                Analytics.logEvent(
                    t.stackTraceToString().lineSequence().take(10).joinToString("\n"),
                    "adapter=s3&av=1.2.4.0"
                )
            }
        }

        /**
         * Call this only after the asset views are set on this NativeAdView, because their ids are
         * copied into the binder and unset views are skipped. Ads from other adapters leave the
         * view untouched.
         */
        fun NativeAdView.setCrackleNativeAd(
            context: Context,
            nativeAd: NativeAd,
            layoutId: Int
        ) {
            try {
                // Only ads served through the Crackle mediation adapter are rendered here
                if (nativeAd.responseInfo?.mediationAdapterClassName == "tech.jalvalor.customadapter.CrackleMediationAdapter") {
                    val responseId = nativeAd.responseInfo?.responseId ?: ""
                    val binder = CrackleNativeAdViewBinder.Builder(
                        layoutId
                    ).apply {
                        headlineView?.let { setHeadlineTextViewId(it.id) }
                        bodyView?.let { setBodyTextViewId(it.id) }
                        advertiserView?.let { setAdvertiserTextViewId(it.id) }
                        iconView?.let { setIconImageViewId(it.id) }
                        callToActionView?.let { setCallToActionButtonId(it.id) }
                        starRatingView?.let { setStarRatingContentViewGroupId(it.id) }
                        mediaView?.let { setMediaContentViewGroupId(it.id) }
                    }.build()

                    val layout = CrackleGamNativeAdView.showNativeAd(
                        context,
                        responseId,
                        binder
                    )
                    // Clearing first makes the rendered layout the only child, so repeated calls
                    // don't stack layouts.
                    removeAllViews()
                    addView(layout)

                }
            } catch (t: Throwable) {
                // If showNativeAd throws, the removal above has not run yet, so the view keeps its
                // previous children.
                Analytics.logEvent(
                    t.stackTraceToString().lineSequence().take(10).joinToString("\n"),
                    "adapter=s3&av=1.2.4.0"
                )
            }
        }
    }
}
