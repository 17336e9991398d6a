/*
 * Decides whether the device is online in two stages: the platform connectivity service must first
 * report an active network, and only then is a TCP connection to a fixed DNS address attempted, so
 * the socket probe is skipped when no network is up. Wi-Fi detection is a separate check on the
 * active network's transport.
 */
package com.normevik.platform

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

class NetworkService(val context: Context) {

    /**
     * Connect timeout for the probe in milliseconds, so hasInternet can wait up to 1.5 seconds.
     */
    private val timeoutMs = 1500

    fun hasInternet(): Boolean {
        return if (hasConnectedNetwork()) {
            checkConnectionToDns()
        } else {
            false
        }
    }

    fun isWifiConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(activeNetwork)
        // Null capabilities, as when there is no active network, count as not on Wi-Fi.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }

    @Suppress("DEPRECATION")
    private fun hasConnectedNetwork(): Boolean {
        // A failed cast yields null, which makes the method return false.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = cm?.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    // Reachability probe: open a TCP connection to a public DNS server on port 53
    private fun checkConnectionToDns(): Boolean {
        // Any IOException, including a connect timeout or a refused connection, makes the probe
        // report false.
        return try {
            val socket = Socket()
            socket.use {
                socket.connect(InetSocketAddress("8.8.8.8", 53), timeoutMs)
                socket.close()
            }
            true
        } catch (e: IOException) {
            false
        }
    }
}
