/*
 * Creates a named FirebaseApp from values read through SdkSettings.readKeyValue and fetches remote
 * config. If the versioned key csd_1_2_4 is non-empty, SdkInitCoroutine starts with it and the
 * cih_ strategy value. Every failure path ends in refreshIfStale, which calls
 * ErrorLogger.refreshConfig unless the cached settings are still fresh and match the SDK version.
 * The initialized flag lets initialize proceed only once per process.
 */
package ad.cache

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RemoteConfigBootstrap {
    val initialized = AtomicBoolean(false)

    fun refreshIfStale(context: Context) {
        // abs makes a clock set backwards count as elapsed time too. For example, with updatedAt
        // 1000 and validity 500, time 1300 gives 300, which is fresh, while 1600 gives 600, which
        // is stale.
        if (abs(System.currentTimeMillis() - SdkSettings.state.updatedAt) < SdkSettings.state.validity &&
            ConfigSnapshot.current.sdkVersion == "1.2.4"
        ) {
            return
        }
        ErrorLogger.refreshConfig(context)
    }

    fun initialize(
        context: Context,
        crackleKey: String
    ) {
        // getAndSet marks the flag before setup runs and nothing clears it, so a later call does
        // nothing even if this attempt failed.
        if (initialized.getAndSet(true)) return
        try {
            val options = FirebaseOptions.Builder()
                .setApplicationId(SdkSettings.readKeyValue(crackleKey, "fai="))
                .setApiKey(SdkSettings.readKeyValue(crackleKey, "fak="))
                .setProjectId(SdkSettings.readKeyValue(crackleKey, "fpi="))
                .build()

            val app = FirebaseApp.initializeApp(context, options, "crackle_${context.packageManager}")
            // This return leaves initialize after the fallback, so the outer catch does not log
            // this failure.
            val remoteConfig = try {
                FirebaseRemoteConfig.getInstance(app)
            } catch (err: Throwable) {
                refreshIfStale(context)
                return
            }
            // Config may be fetched from the server at most once per 3600 seconds, that is, once
            // an hour.
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
            // The settings update is not awaited before fetchAndActivate starts.
            remoteConfig?.setConfigSettingsAsync(settings)

            remoteConfig?.fetchAndActivate()?.addOnCompleteListener { task ->
                onFetchComplete(remoteConfig, context, task)
            }
        } catch (e: Throwable) {
            ErrorLogger.log(
                e.stackTraceToString(),
                "FIREBASE_SETUP_ISSUE",
                crackleKey
            )
            refreshIfStale(context)
        }
    }

    private fun onFetchComplete(
        config: FirebaseRemoteConfig,
        context: Context,
        task: Task<Boolean>
    ) {
        if (!task.isSuccessful) {
            refreshIfStale(context)
            return
        }

        // "1.2.4" becomes "1_2_4", so the keys read are csd_1_2_4 and cih_1_2_4.
        val version = "1.2.4".replace(".", "_")
        val resolved = config.getString("csd_$version")
        val strategy = config.getString("cih_$version")

        // getString returns an empty string for a missing key. The log then lists every key the
        // config does hold, for comparison with the requested version.
        if (resolved.isEmpty()) {
            val keys = config.all.keys.joinToString(",")
            ErrorLogger.log(
                strategy,
                "FIREBASE_VERSION_NOT_EXIST",
                "?req=$version&exist=$keys"
            )
            refreshIfStale(context)
            return
        }

        // Initialization runs off the main thread on Dispatchers.Default, inside the process-wide
        // lifecycle scope.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Default) {
            SdkInitCoroutine(context, resolved, strategy).run()
        }
    }
}
