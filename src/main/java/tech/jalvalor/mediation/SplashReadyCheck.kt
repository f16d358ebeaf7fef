/*
 * Wraps MBSplashHandler.isReady for one placement as the () -> Boolean readiness check for
 * awaitAdReady.
 */
package tech.jalvalor.mediation

import com.mbridge.msdk.out.MBSplashHandler

internal class SplashReadyCheck(
    private val handler: MBSplashHandler,
    private val placement: String
) : () -> Boolean {
    override fun invoke(): Boolean = handler.isReady(placement)
}
