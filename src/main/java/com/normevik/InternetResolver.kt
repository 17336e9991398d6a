/*
 * Reports whether the device has an active network over Wi-Fi or cellular, asking the system
 * ConnectivityManager after suspending for a fixed 400 ms.
 */
package com.normevik

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.galnevex.common.domain.internetResolver.InternetResolverInterface
import kotlinx.coroutines.delay

class InternetResolver(private val context: Context) : InternetResolverInterface {

    /**
     * Looked up on first use only; if the service comes back null, every check returns false.
     */
    private val cm by lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? }

    private fun isWifiOrDataConnected(): Boolean {
        val network = cm?.activeNetwork
        val capabilities = cm?.getNetworkCapabilities(network)
        // Ethernet or any other transport without Wi-Fi or cellular counts as not connected.
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ))
    }

    override suspend fun checkConnection(): Boolean {
        delay(400)
        return isWifiOrDataConnected()
    }
}
