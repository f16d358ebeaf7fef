/*
 * Handles the result of SDK initialization. On success it sets the shared initialized flag and
 * then runs every callback queued in SdkConfig.pendingCallbacks. On failure it only reports an
 * error once retryAttempt reaches 5.
 */
package tech.jalvalor.mediation

import util.reportAdError
import util.appendQuery
import util.SdkConfig
import com.mbridge.msdk.out.SDKInitStatusListener
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.s5.ZZS5

class SdkInitStatusListener(
    private val initialized: AtomicBoolean,
    private val retryAttempt: Int,
    private val appKey: String,
    private val ssp: ZZS5
) : SDKInitStatusListener {

    override fun onInitSuccess() {
        initialized.set(true)
        // map is used only to call each callback in list order; its results are discarded, and the
        // list is not cleared here.
        SdkConfig.pendingCallbacks.map {
            it.invoke()
        }
    }

    override fun onInitFail(errorMsg: String) {
        // Attempts 0 to 4 report nothing, while attempt 5 and any later attempt report the error
        // along with the keys and the attempt count.
        if (retryAttempt >= 5) {
            val error = "init:errorMessage=$errorMsg" +
                    "&appKey=$appKey" +
                    "&pubKey=${SdkConfig.pubKey}" +
                    "&retryAttempt=$retryAttempt"
            val builder = StringBuilder("ssp=s")
            reportAdError(ssp, appendQuery(ssp, builder, "&core=1.2.4&sv="),
                "&av=1.2.4.0", Analytics, error)
        }
    }

}
