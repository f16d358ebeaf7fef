package tech.jalvalor.s5

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import callbacks.Callback
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleSettings
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.Analytics
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.mediation.SdkInitStatusListener
import util.SdkConfig
import util.SspIdentity

/**
 * The bidding side of the Mintegral adapter. It owns the Mintegral SDK init, which ZZS12 hands to
 * it, and the members its bid listeners in tech.jalvalor.mediation call. The native rendering is
 * ZZS12's, since a bid native handler is a native handler.
 */
@Keep
class ZZS5 : SspIdentity {
    override val name: String
        get() = "5"
    override val sdkVersion: String
        get() = ZZS12.instance.sdkVersion

    internal val internalErrorMsg: AdsError
        get() = AdsError(-1, "Internal Error")

    private val initialized = AtomicBoolean(false)
    private val initStarted = AtomicBoolean(false)

    @Volatile
    private var appContext: Context? = null

    /**
     * Initialises the Mintegral SDK once, initDelay milliseconds from the first call. appKey is
     * "appId~appKey". An attempt that has not succeeded after INIT_RETRY_DELAY is retried, up to
     * MAX_INIT_ATTEMPTS; SdkInitStatusListener reports the failures from the fifth attempt on.
     * callback runs once the SDK is up: at once when it already is, else from
     * SdkConfig.pendingCallbacks.
     */
    fun init(
        context: Context,
        appKey: String,
        classPath: String,
        initDelay: Int,
        crackleId: String,
        callback: Callback
    ) {
        appContext = context.applicationContext
        SdkConfig.pubKey = crackleId
        if (initialized.get()) {
            callback()
            return
        }
        // Each waiting callback takes itself off the list as it runs, so a later init success
        // does not run it again.
        SdkConfig.pendingCallbacks.add(object : () -> Unit {
            override fun invoke() {
                SdkConfig.pendingCallbacks.remove(this)
                callback()
            }
        })
        if (initStarted.getAndSet(true)) return
        BackgroundTaskRunner.runBackgroundTaskWithDelay({ initSdk(appKey, 1) }, initDelay.toLong())
    }

    private fun initSdk(appKey: String, retryAttempt: Int) {
        BackgroundTaskRunner.runOnMainThread {
            try {
                val keys = appKey.split("~")
                val sdk = MBridgeSDKFactory.getMBridgeSDK()
                updateUserInfo()
                sdk.init(
                    sdk.getMBConfigurationMap(keys[0], keys.getOrElse(1) { "" }),
                    appContext,
                    SdkInitStatusListener(initialized, retryAttempt, appKey, this)
                )
            } catch (e: Throwable) {
                Analytics.logEvent(
                    e.stackTraceToString(),
                    "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
                )
            }
        }
        if (retryAttempt < MAX_INIT_ATTEMPTS) {
            BackgroundTaskRunner.runBackgroundTaskWithDelay({
                if (!initialized.get()) initSdk(appKey, retryAttempt + 1)
            }, INIT_RETRY_DELAY)
        }
    }

    /**
     * Passes the publisher's child-user setting to the SDK before a load; unset counts as not a
     * child.
     */
    fun updateUserInfo() {
        try {
            val context = appContext ?: return
            MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(context, CrackleSettings.isChildUser() == true)
        } catch (e: Throwable) {
            Analytics.logEvent(
                e.stackTraceToString(),
                "ssp=s$name&core=1.2.4&sv=$sdkVersion&av=1.2.4.0"
            )
        }
    }

    internal fun dpToPx(context: Context, dp: Float): Int = ZZS12.instance.dpToPx(context, dp)

    internal fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup = ZZS12.instance.showNativeAd(context, ad, crackleNativeAdViewBinder)

    internal fun convertToCrackleNativeAd(
        campaign: Campaign,
        nativeAd: MBBidNativeHandler,
        context: Context
    ): CrackleNativeAd = ZZS12.instance.convertToCrackleNativeAd(campaign, nativeAd, context)

    companion object {
        private const val MAX_INIT_ATTEMPTS = 10
        private const val INIT_RETRY_DELAY = 1_000L

        @get:Keep
        var instance = ZZS5()
            private set
        // One flag per kind, as in ZZS12: set while an ad of that kind is loading or held.
        internal val isInterstitialAdCalled = AtomicBoolean(false)
        internal val isRewardedAdCalled = AtomicBoolean(false)
        internal val isAppOpenAdCalled = AtomicBoolean(false)
    }
}
