/*
 * Bridges MBridge bidding native callbacks to a CrackleAdViewAdListener and to Analytics. A
 * non-empty load suffixes the shared bid id, registers the first campaign with Analytics, queues
 * delayedAction and then reports the price. An empty load or a load error releases the bid and
 * reports failure. Impressions are tracked under the bid id as it stands when they fire, so one
 * seen after a load carries the suffix.
 */
package tech.jalvalor.mediation

import android.content.Context
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.NativeListener
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import util.appendQuery
import util.reportAdError
import util.runAfterDelay
import tech.jalvalor.s5.ZZS5

/**
 * bidRef is a Ref shared with whoever built this listener, so the suffix written in onAdLoaded is
 * visible to that caller as well.
 */
class NativeAdLoadListener(
    private val listener: CrackleAdViewAdListener,
    private val handler: MBBidNativeHandler,
    private val bidRef: Ref.ObjectRef<String>,
    private val price: Double,
    private val context: Context,
    private val ssp: ZZS5,
    private val adFormat: AdFormat,
    private val timeout: Int,
    private val adTag: String,
    private val delayedAction: (Double) -> Unit,
    private val impressionCallback: () -> Unit,
) : NativeListener.NativeAdListener {

    override fun onLoggingImpression(type: Int) {
        Analytics.trackImpression(bidRef.element)
        impressionCallback.invoke()
    }

    override fun onAdLoadError(message: String?) {
        // The bid is released before the failure is reported; the error code is 0 and a null
        // message becomes an empty string.
        handler.bidRelease()
        listener.onAdFailedToLoad(
            AdsError(
                0, message ?: ""
            )
        )
    }

    override fun onAdLoaded(campaigns: MutableList<Campaign>?, template: Int) {
        if (!campaigns.isNullOrEmpty()) {
            // Example: a bid id "abc" becomes "abc_" followed by the current epoch millis, and
            // each further non-empty load appends another suffix.
            bidRef.element += "_${System.currentTimeMillis()}"
            val ad = CrackleAd(price, 0, 0)
            // Only campaigns[0] is converted; a timeout of 0 or less is sent as 55, so 0 gives 55
            // and 30 stays 30.
            Analytics.loadAd(
                context = context.applicationContext,
                ssp = ssp.name,
                adFormat = adFormat,
                adInstanceList = ssp.convertToCrackleNativeAd(campaigns[0], handler, context),
                timeout = timeout.takeIf { it > 0 } ?: 55,
                tag = adTag,
                ad = ad,
                bidId = bidRef.element
            )
            // Analytics gets the ad first, then delayedAction is queued, and only then does the
            // listener hear the price.
            runAfterDelay(price, 1_000.0, delayedAction)
            listener.onAdLoaded(price)
        } else {
            // Null and empty lists both land here; the message embeds them as
            // "native?p0=null&p1=2" or "native?p0=[]&p1=2" for template 2.
            handler.bidRelease()
            listener.onAdFailedToLoad(ssp.internalErrorMsg)
            val message = "native?p0=$campaigns&p1=$template"
            // This builder holds the query prefix without the SDK version; the app version suffix
            // goes to reportAdError separately.
            val builder = appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
            reportAdError(ssp, builder, "&av=1.2.4.0", Analytics, message)
        }
    }

    /**
     * Frame results are ignored.
     */
    override fun onAdFramesLoaded(frames: MutableList<Frame>?) {}

    override fun onAdClick(campaign: Campaign?) {
        listener.onAdClicked()
    }
}
