package ad.cache

import android.net.ConnectivityManager

/** A second network callback of NetworkMonitor; nothing registers it. */
class LinkCallback(private val networkMonitor: NetworkMonitor) : ConnectivityManager.NetworkCallback()
