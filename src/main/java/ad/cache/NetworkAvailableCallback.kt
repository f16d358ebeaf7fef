/*
 * Stops the given NetworkMonitor through NetworkMonitor.stopMonitoring as soon as the system
 * reports a network available.
 */
package ad.cache

import android.net.ConnectivityManager
import android.net.Network

class NetworkAvailableCallback(
    private val networkMonitor: NetworkMonitor
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkMonitor.stopMonitoring(networkMonitor)
    }
}
