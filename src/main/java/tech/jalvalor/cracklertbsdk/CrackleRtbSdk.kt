/*
 * Starts the RTB SDK once per process. The first init records the package name and empties the
 * cached asset directory. It then fills RtbConfig with the app, the COPPA value and the stored
 * privacy strings, and prepares the cache. After that it launches two coroutines on the process
 * lifecycle scope: one collects device info, sets ready and runs the caller's Runnable, and the
 * other fetches the country from the server config. setCoppa must run before init for init to see
 * it, and setPubId must run before fetchConfig does.
 */
package tech.jalvalor.cracklertbsdk

import cache.CacheHelper
import config.RtbConfig
import request.RequestContext
import android.content.Context
import android.preference.PreferenceManager
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.App
import files.FileUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import request.DeviceInfo
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

internal object CrackleRtbSdk {

    /**
     * initialized turns true at the start of the first init.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Turns true only after device info was collected without an exception.
     */
    val ready = AtomicBoolean(false)
    val coppaConsent: AtomicInteger = AtomicInteger(0)

    @Keep
    fun init(context: Context, function: Runnable) {
        // A later call runs function at once on the caller's thread, whether or not the first
        // setup has finished.
        if (initialized.get()) {
            function.run()
            return
        }
        initialized.set(true)

        RequestContext.packageName.set(context.packageName)

        // Remove previously cached assets
        try {
            // Only the contents are removed; the cached_assets_cr directory itself stays. Any
            // failure is swallowed so that init goes on.
            val assetsDir = File(context.filesDir, "cached_assets_cr")
            if (assetsDir.exists()) {
                assetsDir.listFiles()?.forEach { file ->
                    if (file.isDirectory) {
                        FileUtils.deleteDir(file)
                    } else {
                        file.delete()
                    }
                }
            }
        } catch (e: Throwable) {
        }

        // The consent string read below is written onto this object.
        val app = RtbConfig.user
        val appVersion = try {
            // A null versionName and a failed lookup both give an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Throwable) {
            ""
        }
        RtbConfig.app = App(context.packageName, appVersion)

        // Copies the value as it is now; a setCoppa call after this point changes coppaConsent but
        // not the regulation.
        RtbConfig.regulation.coppa = coppaConsent.get()

        // Read the IAB consent values stored by the consent platform
        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val consent = prefs.getString("IABTCF_TCString", "") ?: ""
            // Missing keys give empty strings, and gdpr falls back to 0.
            val gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0)
            val gpp = prefs.getString("IABGPP_HDR_GppString", "") ?: ""
            val usPrivacy = prefs.getString("IABUSPrivacy_String", "") ?: ""
            app.consent = consent
            RtbConfig.regulation.gdpr = gdprApplies
            RtbConfig.regulation.gpp = gpp
            RtbConfig.regulation.usPrivacy = usPrivacy
        } catch (e: Throwable) {
        }

        try {
            CacheHelper.prepare(context)
            CacheHelper.warmUp(context)
        } catch (e: Throwable) {
        }

        ProcessLifecycleOwner.get().apply {
            lifecycleScope.launch(Dispatchers.IO) { setupSdk(context, function) }
            lifecycleScope.launch(Dispatchers.Default) { fetchConfig(context) }
        }
    }

    /**
     * Collects the device for the bid requests, then runs function.
     */
    private fun setupSdk(context: Context, function: Runnable) {
        try {
            RtbConfig.device = DeviceInfo.collect(context)
            ready.set(true)
        } catch (e: Throwable) {
        }
        // Runs even when collect throws, so the caller continues with ready still false.
        function.run()
    }

    /**
     * Fetches the bid server's config: the country that the bid requests' geo carries.
     */
    private fun fetchConfig(context: Context) {
        try {
            val connection = URL("${RtbConfig.endpoint}/config?app=${context.packageName}&pub=${RequestContext.pubId.get()}")
                .openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag())
                // An error status makes inputStream throw, and the outer catch then leaves the
                // country unchanged.
                val config = Json.parseToJsonElement(connection.inputStream.bufferedReader().use { it.readText() }).jsonObject
                // A missing country key gives an empty string, which still overwrites the earlier
                // value.
                val country = config["country"]?.jsonPrimitive?.content ?: ""
                RtbConfig.country = country
                // Both coroutines start at the same time, so this can run before device is set;
                // the safe call then skips the geo write and only RtbConfig.country gets the
                // value.
                RtbConfig.device?.geo?.country = country
            } finally {
                connection.disconnect()
            }
        } catch (e: Throwable) {
        }
    }

    @Keep
    fun setCoppa(consent: Int) {
        // Only stored here; init reads it once.
        coppaConsent.set(consent)
    }

    @Keep
    fun setPubId(id: String) {
        RequestContext.pubId.set(id)
    }
}
