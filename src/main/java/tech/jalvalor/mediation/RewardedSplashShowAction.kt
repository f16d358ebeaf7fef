/*
 * Used as a function of an Activity. It adds a new RelativeLayout to the activity's content view,
 * attaches an ActivityRewardSplashShowListener that carries the reward listener, and shows the
 * splash into that layout. The listener is set before show, so show events reach it.
 */
package tech.jalvalor.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.s5.ZZS12

class RewardedSplashShowAction(
    private val splashHandler: Any,
    private val showCallback: () -> Unit,
    private val listener: CrackleAdListener,
    private val mediation: ZZS12,
    private val userRewardListener: CrackleUserRewardListener,
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        RelativeLayout(activity.applicationContext).also {
            // The layout is built with the application context and added to android.R.id.content,
            // so it covers the activity's content.
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.addView(it)
            (splashHandler as MBSplashHandler).setSplashShowListener(
                ActivityRewardSplashShowListener(
                    showCallback,
                    listener,
                    it,
                    mediation,
                    splashHandler,
                    activity,
                    userRewardListener,
                )
            )
            (splashHandler as MBSplashHandler).show(it)
        }
    }
}
