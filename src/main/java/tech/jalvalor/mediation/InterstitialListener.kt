/*
 * Passes new-interstitial events on to a CrackleAdListener. Shows and clicks are forwarded
 * directly, and a show first runs onShown. A show failure and a close both set
 * ZZS5.isInterstitialAdCalled to false and clear the handler's video cache. A show failure also
 * reports an error to Analytics. Resource and campaign events and video and end-card events are
 * ignored.
 */
package tech.jalvalor.mediation

import util.reportAdError
import util.appendQuery
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

/**
 * handler must be an MBBidNewInterstitialHandler, or the casts in onShowFail and onAdClose throw
 * ClassCastException.
 */
class InterstitialListener(
    private val onShown: () -> Unit,
    private val listener: CrackleAdListener,
    private val handler: Any,
    private val ssp: ZZS5
) : NewInterstitialListener {

    override fun onResourceLoadSuccess(ids: MBridgeIds?) = Unit

    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) = Unit

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) = Unit

    /**
     * onShown runs before the listener is told about the display.
     */
    override fun onAdShow(ids: MBridgeIds?) {
        onShown()
        listener.onAdDisplayed()
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        ZZS5.isInterstitialAdCalled.set(false)
        (handler as MBBidNewInterstitialHandler).clearVideoCache()
        listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
        // A null message shows up as "null" in this string, while the AdsError above gets an empty
        // string.
        val error = "onShowFailIntInInt?$message"
        val builder = StringBuilder("ssp=s")
        reportAdError(ssp, appendQuery(ssp, builder, "&core=1.2.4&sv="),
            "&av=1.2.4.0", Analytics, error)
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        listener.onAdClicked()
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        ZZS5.isInterstitialAdCalled.set(false)
        (handler as MBBidNewInterstitialHandler).clearVideoCache()
        listener.onAdDismissed()
    }

    override fun onVideoComplete(ids: MBridgeIds?) = Unit

    override fun onEndcardShow(ids: MBridgeIds?) = Unit

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) = Unit

}
