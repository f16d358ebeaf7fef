package tech.jalvalor.core_sdk

import ad.cache.AdCache
import ad.cache.AdLoader
import ad.cache.ErrorLogger
import ad.cache.LaunchInitAction
import ad.cache.NetworkMonitor
import ad.cache.RemoteConfigBootstrap
import ad.cache.SdkInitAction
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cache.InitChecker
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.core.BackgroundTaskRunner
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * The SDK's entry point. initialize reads the stored state, then the config (Remote Config, else the
 * SDK's server, else the default config), registers and initialises the SSP adapters the config
 * names, and then calls each waiting onInitialized once, on the main thread.
 */
@Keep
object CrackleSdk {
    /** The manifest meta-data that holds the app's Crackle key ("fai=…&fak=…&fpi=…"). */
    const val APP_KEY_META_DATA = "tech.jalvalor.crackle.APP_KEY"

    /** Adapter packages that differ from "s" + the SSP's name. */
    private val sspPackages = mapOf("12" to "s5")
    private val started = AtomicBoolean(false)
    private val waiting = ConcurrentLinkedQueue<() -> Unit>()

    @Volatile
    internal var appKey = ""

    @Volatile
    private var sspsInitialized = false

    @JvmStatic
    fun initialize(context: Context, onInitialized: () -> Unit) {
        waiting.add(onInitialized)
        if (sspsInitialized) {
            runWaiting()
            return
        }
        if (started.getAndSet(true)) return
        val appContext = context.applicationContext
        try {
            appKey = appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(APP_KEY_META_DATA).orEmpty()
        } catch (t: Throwable) {
            ErrorLogger.log(t.stackTraceToString(), "READ_APP_KEY_EXCEPTION")
        }
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            AdLoader(appContext).load()
            // Reports the in-house counts, the stored ones among them, to the config server once the network is up.
            BackgroundTaskRunner.runOnMainThread { NetworkMonitor(appContext, LaunchInitAction(true, false, appContext)) }
            RemoteConfigBootstrap.initialize(appContext, appKey)
        }
    }

    /** The SDK has a config: loads may go ahead. */
    fun prepare() {
        InitChecker.ready = true
    }

    /** Registers and initialises the adapters of these SSP names that are not registered yet. */
    fun initSsps(context: Context, sspNames: List<String>) {
        sspNames.filter { !AdCache.ssps.containsKey(it) }.forEach { name ->
            try {
                val className = "tech.jalvalor.${sspPackages[name] ?: "s$name"}.ZZS$name"
                val companion = Class.forName(className).getField("Companion").get(null)
                val ssp = companion.javaClass.getMethod("getInstance").invoke(companion) as SSP
                SdkInitAction(context, name to ssp).invoke()
            } catch (t: Throwable) {
                ErrorLogger.log(t.stackTraceToString(), "INIT_SSP_EXCEPTION?ssp=$name")
            }
        }
        sspsInitialized = true
        runWaiting()
    }

    /** Registers the adapter under its name and starts its own SDK when it needs that. */
    fun initializeSsp(context: Context, ssp: SSP) {
        AdCache.ssps[ssp.name] = ssp
        if (ssp.isInitRequired) {
            ssp.init(context, appKey, ssp.javaClass.name, 0, appKey) {}
        }
    }

    private fun runWaiting() {
        while (true) {
            val callback = waiting.poll() ?: return
            BackgroundTaskRunner.runOnMainThread(callback)
        }
    }
}
