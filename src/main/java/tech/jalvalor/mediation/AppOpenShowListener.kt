/*
 * Turns splash show events from an MBSplashHandler, shown inside a given layout, into
 * CrackleAdListener calls. On a successful show it runs the callback before onAdDisplayed. On a
 * failure or dismissal it empties the layout, destroys the handler and clears
 * ZZS12.isAppOpenAdCalled. A failure is also sent on through reportAdError.
 */
package tech.jalvalor.mediation

import util.appendQuery
import util.reportAdError
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS12

class AppOpenShowListener(
    private val callback: () -> Unit,
    private val listener: CrackleAdListener,
    private val layout: RelativeLayout,
    private val handler: Any,
    private val mediation: ZZS12,
) : MBSplashShowListener {
    override fun onAdTick(p0: MBridgeIds?, p1: Long) {}
    override fun onZoomOutPlayFinish(p0: MBridgeIds?) {}
    override fun onShowSuccessed(p0: MBridgeIds?) {
        callback.invoke()
        listener.onAdDisplayed()
    }

    override fun onZoomOutPlayStart(p0: MBridgeIds?) {}
    override fun onShowFailed(ids: MBridgeIds?, message: String?) {
        // The layout and handler are torn down before the listener hears of the failure, so
        // listener code never sees a live splash view.
        layout.removeAllViews()
        (handler as MBSplashHandler).onDestroy()
        ZZS12.isAppOpenAdCalled.set(false)
        // The error code is always 0 here, and a null message becomes empty.
        listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
        // A null message shows up as "null" in this template, even though AdsError received an
        // empty string.
        val errorMessage = "onShowFailAOInAO?$message"
        val query = appendQuery(mediation, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
        reportAdError(mediation, query, "&av=1.2.4.0", Analytics, errorMessage)
    }

    override fun onDismiss(ids: MBridgeIds?, reason: Int) {
        layout.removeAllViews()
        ZZS12.isAppOpenAdCalled.set(false)
        (handler as MBSplashHandler).onDestroy()
        listener.onAdDismissed()
    }

    override fun onAdClicked(p0: MBridgeIds?) {
        listener.onAdClicked()
    }
}
