/*
 * Runs func once internet is reachable. It runs func at once during construction if NetworkChecker
 * reports internet; otherwise it registers networkCallback for internet-capable networks and waits
 * for stopMonitoring. stopMonitoring unregisters that callback before invoking func. Errors from
 * both registering and unregistering are logged through ErrorLogger rather than thrown.
 */
package ad.cache

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkMonitor(val context: Context, val func: () -> Unit) {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCallback: NetworkAvailableCallback = NetworkAvailableCallback(this)
    val linkCallback: LinkCallback = LinkCallback(this)

    /**
     * Must stay below the property initializers: Kotlin runs them in declaration order, and
     * startMonitoring needs connectivityManager and networkCallback already set.
     */
    init {
        if (NetworkChecker.isInternetAvailable(context)) func.invoke()
        else startMonitoring()
    }

    /**
     * Any Throwable from building or registering the request is logged and swallowed, so a failed
     * registration does not escape the constructor.
     */
    fun startMonitoring() {
        try {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        } catch (e: Throwable) {
            ErrorLogger.log(e.stackTraceToString(), "startMonitoring_EXCEPTION")
        }
    }

    companion object {
        // Once the network is available, stops listening and runs func
        @JvmStatic
        fun stopMonitoring(networkMonitor: NetworkMonitor) {
            // Calls made while no network offers internet do nothing and leave the callback registered.
            val cm = networkMonitor.connectivityManager
            if (NetworkChecker.isInternetAvailable(networkMonitor.context) ||
                cm.allNetworks.any { cm.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true }
            ) {
                try {
                    networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback)
                } catch (e: Throwable) {
                    ErrorLogger.log(e.stackTraceToString(), "stopMonitoring_EXCEPTION")
                }
                networkMonitor.func.invoke()
            }
        }
    }
}
