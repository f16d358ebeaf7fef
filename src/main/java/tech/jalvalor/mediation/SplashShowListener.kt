package tech.jalvalor.mediation

import util.reportAdError
import util.appendQuery
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

/**
 * Splash show listener. It clears layout and destroys handler when the ad is dismissed or fails to
 * show.
 */
class SplashShowListener(
    private val onShown: () -> Unit,
    private val listener: CrackleAdListener,
    private val layout: RelativeLayout,
    private val handler: MBSplashHandler,
    private val ssp: ZZS5
) : MBSplashShowListener {

    override fun onShowSuccessed(ids: MBridgeIds?) {
        onShown()
        listener.onAdDisplayed()
    }

    override fun onShowFailed(ids: MBridgeIds?, message: String?) {
        // Layout and app-open flag are cleared before listener hears of the failure.
        layout.removeAllViews()
        ZZS5.isAppOpenAdCalled.set(false)
        listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
        handler.onDestroy()
        // A null message is written as "null" by the string template.
        val error = "onShowFailAOInAO?$message"
        val builder = StringBuilder("ssp=s")
        reportAdError(ssp, appendQuery(ssp, builder, "&core=1.2.4&sv="),
            "&av=1.2.4.0", Analytics, error)
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        listener.onAdClicked()
    }

    /**
     * Same teardown as a failed show, without the report.
     */
    override fun onDismiss(ids: MBridgeIds?, reason: Int) {
        layout.removeAllViews()
        handler.onDestroy()
        ZZS5.isAppOpenAdCalled.set(false)
        listener.onAdDismissed()
    }

    override fun onAdTick(ids: MBridgeIds?, timeLeft: Long) = Unit

    override fun onZoomOutPlayStart(ids: MBridgeIds?) = Unit

    override fun onZoomOutPlayFinish(ids: MBridgeIds?) = Unit

}
