/*
 * Reports whether the active network advertises internet capability. It returns false when there
 * is no active network or its capabilities cannot be read.
 */
package ad.cache

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkChecker {
    fun isInternetAvailable(context: Context): Boolean {
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork is null when no default network is connected.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val caps = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            // NET_CAPABILITY_INTERNET only means the network claims internet access; it is not the
            // validated capability, so a network that cannot reach the internet can still return
            // true.
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Throwable) {
            // Security failures go unreported; on any failure the network is assumed reachable
            if (e !is SecurityException) {
                ErrorLogger.log(
                    e.stackTraceToString(),
                    "IS_INTERNET_AVAILABLE_EXCEPTION"
                )
            }
            true
        }
    }
}
