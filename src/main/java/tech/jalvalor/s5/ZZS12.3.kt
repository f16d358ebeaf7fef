package tech.jalvalor.s5

import reporting.AdErrorReporter
import reporting.QueryBuilder
import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class ZZS12 {
    class ShowSplashAction(
        private val splashHandler: Any,
        private val callback: () -> Unit,
        private val listener: CrackleAdListener,
        private val mintegral: ZZS12,
        private val rewardListener: CrackleUserRewardListener
    ) : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            showAd(activity)
        }

        fun showAd(activity: Activity) {
            // A fresh container is added on top of the activity's content view on every call, and
            // the splash renders into it.
            val splashContainer = RelativeLayout(activity.applicationContext)
            activity.window.decorView.apply {
                findViewById<ViewGroup>(android.R.id.content).addView(splashContainer)
            }
            (splashHandler as MBSplashHandler).apply {
                setSplashShowListener(
                    SplashShowListener(
                        callback,
                        listener,
                        splashContainer,
                        mintegral,
                        this,
                        activity,
                        rewardListener
                    )
                )
            }
            (splashHandler as MBSplashHandler).show(splashContainer)
        }

        class SplashShowListener(
            private val callback: () -> Unit,
            private val listener: CrackleAdListener,
            private val view: RelativeLayout,
            private val mintegral: ZZS12,
            private val splashHandler: Any,
            private val activity: Activity,
            private val rewardListener: CrackleUserRewardListener
        ) : MBSplashShowListener {
            /**
             * Failure and dismissal share teardown: empty the container, clear isAppOpenAdCalled,
             * destroy the handler, then finish the host activity.
             */
            override fun onShowFailed(p0: MBridgeIds?, p1: String?) {
                view.removeAllViews()
                isAppOpenAdCalled.set(false)
                // Error code is always 0; a null reason becomes an empty message.
                listener.onAdFailedToShow(AdsError(0, p1 ?: ""))
                val message = "onShowFailAOInRwdInt?$p1"
                // Builds the SSP query string and reports the show failure with it
                val query = QueryBuilder.appendSspInfo(mintegral, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
                AdErrorReporter.report(mintegral, query, "&av=1.2.4.0", Analytics, message)
                (splashHandler as MBSplashHandler).onDestroy()
                activity.finish()
            }

            override fun onShowSuccessed(p0: MBridgeIds?) {
                // The caller's callback runs before onAdDisplayed is reported.
                callback.invoke()
                listener.onAdDisplayed()
            }

            override fun onAdClicked(p0: MBridgeIds?) {
                listener.onAdClicked()
            }

            /**
             * Dismissal always grants a reward; no completion check is made before onUserRewarded.
             */
            override fun onDismiss(p0: MBridgeIds?, p1: Int) {
                view.removeAllViews()
                isAppOpenAdCalled.set(false)
                listener.onAdDismissed()
                rewardListener.onUserRewarded(CrackleReward())
                (splashHandler as MBSplashHandler).onDestroy()
                activity.finish()
            }

            /**
             * Countdown ticks and zoom-out events are ignored.
             */
            override fun onAdTick(p0: MBridgeIds?, p1: Long) {

            }

            override fun onZoomOutPlayStart(p0: MBridgeIds?) {

            }

            override fun onZoomOutPlayFinish(p0: MBridgeIds?) {

            }

        }
    }
}
