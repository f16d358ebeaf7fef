/*
 * Turns native ad events into calls on a CrackleAdViewAdListener. For a non-empty list of
 * campaigns, it adds the current time to the shared key in ref and picks a size and view binder
 * from the format. It then renders the first campaign through ssp into a centered RelativeLayout,
 * registers that layout and the handler with Analytics.loadAd, calls runAfterDelay and reports the
 * price. A load error, or an empty or null campaign list, releases the bid and reports a failure.
 * The empty-list case also sends an error report.
 */
package tech.jalvalor.mediation

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.NativeListener
import util.runAfterDelay
import util.appendQuery
import util.reportAdError
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.s5.ZZS5

/**
 * impressionCallback runs after every impression is tracked under the current key in ref. Because
 * ref is shared, the caller sees each suffix added on load.
 */
internal class NativeAdCallback(
    private val listener: CrackleAdViewAdListener,
    private val handler: MBBidNativeHandler,
    private val ref: Ref.ObjectRef<String>,
    private val context: Context,
    private val price: Double,
    private val format: AdFormat,
    private val ssp: ZZS5,
    private val timeout: Int,
    private val unitId: String,
    private val delayCallback: (Double) -> Unit,
    private val impressionCallback: () -> Unit
) : NativeListener.NativeAdListener {
    override fun onAdClick(frameCampaign: Campaign?) {
        listener.onAdClicked()
    }

    override fun onLoggingImpression(p0: Int) {
        Analytics.trackImpression(ref.element)
        impressionCallback()
    }

    override fun onAdLoadError(p0: String?) {
        handler.bidRelease()
        // The handler is released before the failure is reported, and a null message becomes an
        // empty string with code 0.
        listener.onAdFailedToLoad(AdsError(0, p0 ?: ""))
    }

    override fun onAdFramesLoaded(p0: MutableList<Frame>?) {
    }

    override fun onAdLoaded(p0: MutableList<Campaign>?, p1: Int) {
        // A null list and an empty list both take the failure branch below, so p0[0] is always
        // present in this branch.
        if (!p0.isNullOrEmpty()) {
            // Make the ad key unique for this load
            ref.element = ref.element + "_${System.currentTimeMillis()}"
            // These defaults, 320 by 50 dp with the banner template, hold for every format except
            // the two handled below.
            val builder = RelativeLayout(context)
            var layoutParams = FrameLayout.LayoutParams(
                ssp.dpToPx(context, 320f), ssp.dpToPx(context, 50f)
            )
            layoutParams.gravity = Gravity.CENTER
            builder.layoutParams = layoutParams
            val ad = CrackleAd(price, 320, 50)
            var adViewBinder: CrackleNativeAdViewBinder = CrackleNativeAdViewBinder.Builder(
                R.layout.native_banner_layout_template
            ).setHeadlineTextViewId(R.id.headline_txt).setAdvertiserTextViewId(
                R.id.secondary_txt
            ).setIconImageViewId(R.id.ad_icon)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta).build()
            // LB becomes 320 by 100 with the large template, which adds body text and a star
            // rating. RB becomes 300 by 250 with the rectangle template, which also adds a media
            // view. Each branch replaces both the layout params and the binder, and updates the
            // matching sizes on ad.
            when (format) {
                is AdFormat.LB -> {
                    layoutParams = FrameLayout.LayoutParams(
                        ssp.dpToPx(context, 320f),
                        ssp.dpToPx(context, 100f)
                    )
                    layoutParams.gravity = Gravity.CENTER
                    builder.layoutParams = layoutParams
                    ad.height = 100
                    adViewBinder = CrackleNativeAdViewBinder.Builder(
                        R.layout.native_large_layout_template,
                    )
                        .setHeadlineTextViewId(R.id.headline_txt)
                        .setBodyTextViewId(R.id.body_txt)
                        .setAdvertiserTextViewId(R.id.secondary_txt)
                        .setIconImageViewId(R.id.ad_icon)
                        .setStarRatingContentViewGroupId(R.id.rating_bar_frame)
                        .setOptionsContentViewGroupId(R.id.options_view)
                        .setCallToActionButtonId(R.id.cta).build()
                }

                AdFormat.RB -> {
                    layoutParams = FrameLayout.LayoutParams(
                        ssp.dpToPx(
                            context, 300f
                        ), ssp.dpToPx(context, 250f)
                    )
                    layoutParams.gravity = Gravity.CENTER
                    builder.layoutParams = layoutParams
                    ad.width = 300
                    ad.height = 250
                    adViewBinder = CrackleNativeAdViewBinder.Builder(
                        R.layout.native_rectangle_layout_template
                    ).setHeadlineTextViewId(R.id.headline_txt).setBodyTextViewId(
                        R.id.body_txt
                    ).setAdvertiserTextViewId(R.id.secondary_txt).setIconImageViewId(
                        R.id.ad_icon
                    ).setMediaContentViewGroupId(R.id.ad_media)
                        .setStarRatingContentViewGroupId(R.id.rating_bar_frame)
                        .setOptionsContentViewGroupId(R.id.options_view)
                        .setCallToActionButtonId(R.id.cta).build()
                }

                else -> Unit
            }
            // The container is emptied first, then filled with the view for the first campaign
            // only. Any further campaigns in the list are ignored.
            builder.apply {
                removeAllViews()
                val nativeAdView = ssp.showNativeAd(
                    context,
                    ssp.convertToCrackleNativeAd(
                        p0[0],
                        this@NativeAdCallback.handler,
                        context
                    ),
                    adViewBinder
                )
                addView(nativeAdView)
            }
            // Both the container and the handler are registered. A timeout of 0 or less becomes
            // 55.
            Analytics.loadAd(
                context.applicationContext, ssp.name, format, listOf(builder, handler),
                timeout.takeIf { it > 0 } ?: 55, unitId, ad, ref.element
            )
            runAfterDelay(price, 1000.0, delayCallback)
            listener.onAdLoaded(price)
        } else {
            // The error path holds the list and count as text. An empty list gives
            // "banner?p0=[]&p1=0", and a null list puts "null" in place of the brackets.
            handler.bidRelease()
            listener.onAdFailedToLoad(ssp.internalErrorMsg)
            val path = "banner?p0=$p0&p1=$p1"
            val query = appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
            reportAdError(ssp, query, "&av=1.2.4.0", Analytics, path)
        }
    }
}
