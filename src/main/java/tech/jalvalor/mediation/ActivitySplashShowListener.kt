/*
 * Turns splash show events into CrackleAdListener calls when the ad is shown over a given
 * Activity. A failure or dismissal empties the layout, clears ZZS12.isAppOpenAdCalled, notifies
 * the listener, destroys the handler and finishes the activity. Unlike SplashShowListener, the
 * listener is told before the handler is destroyed, and the activity is always closed.
 */
package tech.jalvalor.mediation

import util.appendQuery
import util.reportAdError
import android.app.Activity
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS12

class ActivitySplashShowListener(
    private val callback: () -> Unit,
    private val listener: CrackleAdListener,
    private val layout: RelativeLayout,
    private val mediation: ZZS12,
    private val handler: Any,
    private val activity: Activity,
) : MBSplashShowListener {
    override fun onAdTick(p0: MBridgeIds?, p1: Long) {}
    override fun onZoomOutPlayFinish(p0: MBridgeIds?) {}
    override fun onShowSuccessed(p0: MBridgeIds?) {
        callback.invoke()
        listener.onAdDisplayed()
    }

    override fun onZoomOutPlayStart(p0: MBridgeIds?) {}
    override fun onShowFailed(ids: MBridgeIds?, message: String?) {
        // The listener is notified and the error reported before the handler is destroyed and the
        // activity finished.
        layout.removeAllViews()
        ZZS12.isAppOpenAdCalled.set(false)
        listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
        val errorMessage = "onShowFailAOInInt?$message"
        val query = appendQuery(mediation, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
        reportAdError(mediation, query, "&av=1.2.4.0", Analytics, errorMessage)

        (handler as MBSplashHandler).onDestroy()
        // Finishing here means a failed show never leaves the host activity open.
        activity.finish()
    }

    /**
     * No reward is given on dismissal, unlike ActivityRewardSplashShowListener.
     */
    override fun onDismiss(p0: MBridgeIds?, p1: Int) {
        layout.removeAllViews()
        ZZS12.isAppOpenAdCalled.set(false)
        listener.onAdDismissed()
        (handler as MBSplashHandler).onDestroy()
        activity.finish()
    }

    override fun onAdClicked(p0: MBridgeIds?) {
        listener.onAdClicked()
    }
}
