/*
 * Handles splash show events over an Activity like ActivitySplashShowListener, and also grants a
 * reward on dismissal. A failure or dismissal empties the layout, clears ZZS12.isAppOpenAdCalled,
 * notifies the listener, destroys the handler and finishes the activity. A reward is given only on
 * dismissal, never on a failed show.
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
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.s5.ZZS12

class ActivityRewardSplashShowListener(
    private val callback: () -> Unit,
    private val listener: CrackleAdListener,
    private val layout: RelativeLayout,
    private val mediation: ZZS12,
    private val handler: Any,
    private val activity: Activity,
    private val userRewardListener: CrackleUserRewardListener,
) : MBSplashShowListener {
    override fun onAdTick(p0: MBridgeIds?, p1: Long) {}
    override fun onZoomOutPlayFinish(p0: MBridgeIds?) {}
    override fun onShowSuccessed(p0: MBridgeIds?) {
        callback.invoke()
        listener.onAdDisplayed()
    }

    override fun onZoomOutPlayStart(p0: MBridgeIds?) {}
    override fun onShowFailed(ids: MBridgeIds?, message: String?) {
        layout.removeAllViews()
        ZZS12.isAppOpenAdCalled.set(false)
        // The code is always 0 and a null message becomes empty. No reward is sent on this path.
        listener.onAdFailedToShow(AdsError(0, message.orEmpty()))
        val errorMessage = "onShowFailAOInRwd?$message"
        val query = appendQuery(mediation, StringBuilder("ssp=s"), "&core=1.2.4&sv=")
        reportAdError(mediation, query, "&av=1.2.4.0", Analytics, errorMessage)

        (handler as MBSplashHandler).onDestroy()
        activity.finish()
    }

    override fun onDismiss(p0: MBridgeIds?, p1: Int) {
        layout.removeAllViews()
        ZZS12.isAppOpenAdCalled.set(false)
        // onAdDismissed fires before the reward, so the listener sees the dismissal first.
        listener.onAdDismissed()
        // Every dismissal, whatever its reason p1, grants a default CrackleReward.
        userRewardListener.onUserRewarded(CrackleReward())
        (handler as MBSplashHandler).onDestroy()
        activity.finish()
    }

    override fun onAdClicked(p0: MBridgeIds?) {
        listener.onAdClicked()
    }
}
