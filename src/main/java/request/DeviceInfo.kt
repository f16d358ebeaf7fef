package request

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings
import config.RtbConfig
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.DeviceExtensions
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Geo
import java.util.Locale
import java.util.TimeZone

/**
 * Collects the OpenRTB device object of the bid requests. Values that can't be read stay at
 * their empty defaults; the system settings strings of the extensions are not read.
 */
internal object DeviceInfo {

    private const val MB = 1024 * 1024

    fun collect(context: Context): Device {
        val metrics = context.resources.displayMetrics
        val timeZone = TimeZone.getDefault()
        val memory = ActivityManager.MemoryInfo()
        runCatching { (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory) }
        val storage = runCatching { StatFs(context.filesDir.path) }.getOrNull()
        val battery = runCatching {
            (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }.getOrDefault(0)
        val impressions = RtbConfig.impressions.get()
        val extensions = DeviceExtensions(
            (storage?.totalBytes ?: 0L).div(MB).toInt(),
            (storage?.availableBytes ?: 0L).div(MB).toInt(),
            battery,
            runCatching { (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode }.getOrDefault(false),
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
            timeZone.id,
            runCatching {
                val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            }.getOrDefault(false),
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED,
            runCatching { Settings.Global.getInt(context.contentResolver, Settings.Global.BLUETOOTH_ON, 0) == 1 }.getOrDefault(false),
            runCatching { @Suppress("DEPRECATION") (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isWiredHeadsetOn }.getOrDefault(false),
            memory.threshold.div(MB).toInt(),
            memory.lowMemory,
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
            impressions,
            if (impressions > 0) RtbConfig.clicks.get().toFloat() / impressions else 0f,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null
        )
        return Device(
            Geo(RtbConfig.country, timeZone.getOffset(System.currentTimeMillis()) / 60000),
            0,
            0,
            System.getProperty("http.agent") ?: "",
            if (context.resources.configuration.smallestScreenWidthDp >= 600) 5 else 4,
            Build.MANUFACTURER ?: "",
            Build.MODEL ?: "",
            "android",
            Build.VERSION.RELEASE ?: "",
            Build.HARDWARE ?: "",
            metrics.heightPixels,
            metrics.widthPixels,
            metrics.densityDpi,
            metrics.density,
            1,
            Locale.getDefault().language,
            "",
            "",
            connectionType(context),
            "",
            "",
            "",
            extensions,
            RequestContext.pubId.get()
        )
    }

    /** OpenRTB connection type: 2 wifi, 1 ethernet, 3 cellular, 0 unknown. */
    private fun connectionType(context: Context): Int = runCatching {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        when {
            capabilities == null -> 0
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 3
            else -> 0
        }
    }.getOrDefault(0)
}
