/*
 * Turns new-interstitial events into calls on a CrackleAdListener and acts only on resource load
 * results. A failed load clears the interstitial flag on ZZS5 and the handler's video cache, then
 * reports the message. On success, the load is reported at once after the handler is registered
 * with Analytics.loadAd. When Analytics is enabled and the bid is not ready, the outcome is
 * instead left to Analytics.awaitAdReady and the callback objects handed to it.
 */
package tech.jalvalor.mediation

import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import util.runAfterDelay
import util.appendQuery
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

internal class InterstitialAdCallback(
    private val price: Double,
    private val handler: MBBidNewInterstitialHandler,
    private val context: Context,
    private val ssp: ZZS5,
    private val timeout: Int,
    private val unitId: String,
    private val delayCallback: (Double) -> Unit,
    private val listener: CrackleAdListener
) : NewInterstitialListener {

    override fun onAdShow(mBridgeIds: MBridgeIds?) {
    }

    override fun onShowFail(
        mBridgeIds: MBridgeIds?,
        msg: String?
    ) {
    }

    override fun onAdClose(
        mBridgeIds: MBridgeIds?,
        rewardInfo: RewardInfo?
    ) {
    }

    override fun onAdClicked(mBridgeIds: MBridgeIds?) {
    }

    override fun onLoadCampaignSuccess(mBridgeIds: MBridgeIds?) {
    }

    override fun onResourceLoadFail(
        mBridgeIds: MBridgeIds?,
        msg: String?
    ) {
        // These are the same two release steps ReleaseInterstitialAction performs, done here
        // before the failure is reported.
        ZZS5.isInterstitialAdCalled.set(false)
        handler.clearVideoCache()
        listener.onAdFailedToLoad(AdsError(0, msg ?: ""))
    }

    override fun onResourceLoadSuccess(mBridgeIds: MBridgeIds?) {
        val ad = CrackleAd(price, 0, 0)
        // The ad is not ready yet: the load is reported once it becomes ready
        if (Analytics.isEnabled() && !handler.isBidReady()) {
            // The arguments are, in order: the query from appendQuery with the SDK version added,
            // the timeout (0 or less becomes 55), the readiness check, the retry that receives a
            // timeout, and then the failure, success and release actions.
            Analytics.awaitAdReady(
                appendQuery(ssp, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                    .append(ssp.sdkVersion).append("&av=1.2.4.0").toString(),
                timeout.takeIf { it > 0 } ?: 55,
                IsBidReadyCheck(handler),
                RetryLoadCallback(
                    delayCallback, price, context, ssp, handler, unitId, ad
                ),
                ReportLoadFailure(listener, ssp),
                ReportLoadSuccess(listener, price),
                ReleaseInterstitialAction(handler)
            )
            // In this branch the listener learns of the load only through ReportLoadSuccess or
            // ReportLoadFailure, never directly.
            return
        }
        // Reached when Analytics is disabled or the bid is already ready. The handler itself is
        // registered, with an empty key.
        Analytics.loadAd(
            context.applicationContext, ssp.name, AdFormat.I, handler,
            timeout.takeIf { it > 0 } ?: 55, unitId, ad, ""
        )
        runAfterDelay(price, 1000.0, delayCallback)
        listener.onAdLoaded(price)
    }

    override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
    }

    override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
    }

    override fun onAdCloseWithNIReward(
        mBridgeIds: MBridgeIds?,
        rewardInfo: RewardInfo?
    ) {
    }
}
