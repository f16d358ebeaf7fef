/*
 * Used as a function of an Activity. It adds a new RelativeLayout to the activity's content view,
 * attaches an ActivitySplashShowListener bound to that layout and activity, and then shows the
 * splash into the layout. The listener is set before show, so events raised during show reach it.
 */
package tech.jalvalor.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s5.ZZS12

class ShowSplashListenerForInterstitial(
    private val splashHandler: Any,
    private val showCallback: () -> Unit,
    private val listener: CrackleAdListener,
    private val mediation: ZZS12
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        RelativeLayout(activity.applicationContext).also {
            // Adding to android.R.id.content places the layout on top of the activity's existing
            // content.
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.addView(it)
            (splashHandler as MBSplashHandler).setSplashShowListener(
                ActivitySplashShowListener(
                    showCallback,
                    listener,
                    it,
                    mediation,
                    splashHandler,
                    activity
                )
            )
            (splashHandler as MBSplashHandler).show(it)
        }
    }
}
