/*
 * Passes the show-stage events of an MBNewInterstitialHandler on to a CrackleAdListener. The load,
 * resource, end card, reward and video completion callbacks are left empty. Closing and show
 * failure both clear ZZS12.isInterstitialAdCalled and the handler's video cache before the
 * listener is told. A failure is also reported through reportAdError.
 */
package tech.jalvalor.mediation

import util.appendQuery
import util.reportAdError
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS12

class InterstitialVideoShowListener(
    private val callback: () -> Unit,
    private val listener: CrackleAdListener,
    private val handler: Any,
    private val mediation: ZZS12
) : NewInterstitialListener {
    override fun onLoadCampaignSuccess(p0: MBridgeIds?) {}
    override fun onResourceLoadSuccess(p0: MBridgeIds?) {}
    override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {}
    override fun onAdShow(p0: MBridgeIds?) {
        // The callback runs before onAdDisplayed, so its effects are in place when the listener
        // reacts.
        callback.invoke()
        listener.onAdDisplayed()
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        ZZS12.isInterstitialAdCalled.set(false)
        (handler as MBNewInterstitialHandler).clearVideoCache()
        listener.onAdDismissed()
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        ZZS12.isInterstitialAdCalled.set(false)
        (handler as MBNewInterstitialHandler).clearVideoCache()
        // The code is always 0, and a null message becomes empty.
        listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
        val errorMessage = "onShowFailIntInInt?$message"
        // The query starts as "ssp=s", is extended by appendQuery and the core/sdk version
        // fragment, and reportAdError adds the app version suffix.
        val query = appendQuery(mediation, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
        reportAdError(mediation, query, "&av=1.2.4.0", Analytics, errorMessage)
    }

    override fun onAdClicked(p0: MBridgeIds?) {
        listener.onAdClicked()
    }

    override fun onEndcardShow(p0: MBridgeIds?) {}
    override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {}
    override fun onVideoComplete(p0: MBridgeIds?) {}
}
