/*
 * Shows an MBridge splash ad inside a given activity when called with that activity, and passes
 * the SDK's show callbacks on to a CrackleAdListener. invoke adds a new container to the
 * activity's content view, sets SplashShowListener on the handler and only then calls show, so
 * every callback reaches that listener. Failure and dismissal both empty the container, clear
 * ZZS5.isAppOpenAdCalled, destroy the handler and finish the activity. Only failure also sends a
 * report.
 */
package tech.jalvalor.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds

import util.appendQuery
import util.reportAdError

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS5

class SplashShowAction(
    private val handler: MBSplashHandler,
    private val splashToken: String,
    private val callback: () -> Unit,
    private val listener: CrackleAdListener,
    private val zzs: ZZS5
) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        // The container is built with the application context and added as the last child of
        // android.R.id.content.
        val container = RelativeLayout(activity.applicationContext)
        val decorView = activity.window.decorView
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)!!
        contentView.addView(container)

        handler.setSplashShowListener(
            SplashShowListener(
                callback,
                listener,
                container,
                zzs,
                handler,
                activity
            )
        )
        handler.show(container, splashToken)
    }

    class SplashShowListener(
        private val callback: () -> Unit,
        private val listener: CrackleAdListener,
        private val container: RelativeLayout,
        private val zzs: ZZS5,
        private val handler: MBSplashHandler,
        private val activity: Activity
    ) : MBSplashShowListener {

        override fun onShowSuccessed(ids: MBridgeIds?) {
            // The callback runs before the listener is told the ad was displayed.
            callback.invoke()
            listener.onAdDisplayed()
        }

        override fun onShowFailed(ids: MBridgeIds?, message: String?) {
            container.removeAllViews()
            ZZS5.isAppOpenAdCalled.set(false)
            // The error code is always 0, and a null message becomes an empty string.
            listener.onAdFailedToShow(AdsError(0, message ?: ""))
            val report = appendQuery(zzs, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
            reportAdError(zzs, report, "&av=1.2.4.0", Analytics, "onShowFailAOInInt?" + message)
            handler.onDestroy()
            activity.finish()
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            listener.onAdClicked()
        }

        /**
         * Countdown ticks are ignored, so only display, click, failure and dismissal reach the
         * listener.
         */
        override fun onAdTick(ids: MBridgeIds?, time: Long) {
        }

        override fun onDismiss(ids: MBridgeIds?, type: Int) {
            container.removeAllViews()
            ZZS5.isAppOpenAdCalled.set(false)
            listener.onAdDismissed()
            handler.onDestroy()
            activity.finish()
        }

        override fun onZoomOutPlayStart(ids: MBridgeIds?) {
        }

        override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
        }

    }
}
