/*
 * Turns banner load events into calls on a CrackleAdViewAdListener. A failed load releases the
 * banner view and reports the message. A successful load adds the current time to the key in ref,
 * moves the banner into a centered FrameLayout of the banner's size, registers that wrapper with
 * Analytics.loadAd under the new key, calls runAfterDelay and reports the price. Impressions are
 * tracked under whatever key ref holds when they arrive.
 */
package tech.jalvalor.mediation

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import util.runAfterDelay
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.s5.ZZS5

/**
 * ref is shared with the caller, and every successful load adds a suffix to it, so "key" becomes
 * "key_<millis>" and then "key_<millis>_<millis>".
 */
internal class BannerAdCallback(
    private val bannerView: MBBannerView,
    private val listener: CrackleAdViewAdListener,
    private val ref: Ref.ObjectRef<String>,
    private val context: Context,
    private val price: Double,
    private val size: BannerSize,
    private val ssp: ZZS5,
    private val format: AdFormat,
    private val timeout: Int,
    private val unitId: String,
    private val delayCallback: (Double) -> Unit,
    private val purposeIfExists: () -> Unit
) : BannerAdListener {
    override fun onLoadFailed(
        mBridgeIds: MBridgeIds?,
        msg: String?
    ) {
        bannerView.release()
        // A null message becomes an empty string, and the error code is always 0.
        listener.onAdFailedToLoad(AdsError(0, msg ?: ""))
    }

    override fun onLoadSuccessed(mBridgeIds: MBridgeIds?) {
        // Make the ad key unique for this load
        ref.element = ref.element + "_${System.currentTimeMillis()}"
        // A view can have only one parent, so addView below would throw while the banner is still
        // attached. This clears every child of the old parent, not just the banner.
        if (bannerView.parent != null) {
            (bannerView.parent as? ViewGroup)?.removeAllViews()
        }
        val builder = FrameLayout(context)
        builder.layoutParams = FrameLayout.LayoutParams(
            ssp.dpToPx(context, size.width.toFloat()),
            ssp.dpToPx(context, size.height.toFloat()),
            Gravity.CENTER
        )
        builder.apply {
            removeAllViews()
            bannerView.layoutParams = ViewGroup.LayoutParams(
                ssp.dpToPx(context, size.width.toFloat()),
                ssp.dpToPx(context, size.height.toFloat())
            )
            addView(bannerView)
        }
        val ad = CrackleAd(price, size.width, size.height)
        // Only the wrapper is registered. A timeout of 0 or less becomes 55, so 0 gives 55 and 30
        // stays 30.
        Analytics.loadAd(
            context.applicationContext, ssp.name, format, listOf(builder), timeout.takeIf { it > 0 }
                ?: 55, unitId, ad, ref.element
        )
        runAfterDelay(price, 1000.0, delayCallback)
        listener.onAdLoaded(price)
    }

    override fun onLogImpression(mBridgeIds: MBridgeIds?) {
        Analytics.trackImpression(ref.element)
        purposeIfExists()
    }

    override fun onClick(mBridgeIds: MBridgeIds?) {
        listener.onAdClicked()
    }

    override fun onLeaveApp(mBridgeIds: MBridgeIds?) {
    }

    override fun showFullScreen(mBridgeIds: MBridgeIds?) {
    }

    override fun closeFullScreen(mBridgeIds: MBridgeIds?) {
    }

    override fun onCloseBanner(mBridgeIds: MBridgeIds?) {
    }
}
