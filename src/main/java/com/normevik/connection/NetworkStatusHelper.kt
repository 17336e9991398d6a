/*
 * Publishes whether the internet is reachable as a LiveData of NetworkStatus, using the injected
 * resolver's check as the source of truth. While it has active observers it registers a system
 * network callback, and every availability, loss or capability change reruns that check on an IO
 * coroutine and posts Available or Unavailable. Losses also trigger a delayed look at whether the
 * remaining active network is cellular, which is reported to the optional listener. The listener
 * is dropped each time observers go away, so setCallbacks must be called again after reactivation.
 */
package com.normevik.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import com.galnevex.common.domain.internetResolver.InternetResolverInterface
import com.galnevex.core.connection.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkStatusHelper(
    private val internetResolverInterface: InternetResolverInterface,
    private val context: Context
) : LiveData<NetworkStatus>() {

    /**
     * Lazy, so the system service is first looked up on the first onActive.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    private var networkStatusCallbacks: NetworkStatusCallbacks? = null
    /**
     * Assigned in onActive before registration; onInactive unregisters this same instance, relying
     * on LiveData calling onInactive only after onActive.
     */
    private lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback

    override fun onActive() {
        super.onActive()
        connectivityManagerCallback = getConnectivityManagerCallback()
        // Transport types are alternatives: any network on one of them that also has the internet
        // capability matches.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest,
            connectivityManagerCallback)
        // Gives new observers a value without waiting for a network event.
        checkAgain()
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
        networkStatusCallbacks = null
    }

    fun setCallbacks(callbacks: NetworkStatusCallbacks) {
        networkStatusCallbacks = callbacks
    }

    /**
     * Each call launches its own coroutine in a fresh scope, so overlapping checks may finish in
     * any order and the last to post sets the value.
     */
    fun checkAgain() {
        CoroutineScope(Dispatchers.IO).launch {
            if (internetResolverInterface.checkConnection()) {
                withContext(Dispatchers.Main) {
                    postValue(NetworkStatus.Available)
                }
            } else {
                withContext(Dispatchers.Main) {
                    postValue(NetworkStatus.Unavailable)
                }
            }
        }
    }

    /**
     * The active network is read 400 ms after the call; if there is none, or it is not cellular,
     * no listener method runs.
     */
    private fun checkIfActiveNetworkCellular() {
        CoroutineScope(Dispatchers.IO).launch {
            delay(400)
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            //Check if active network is cellular
            if (networkCapabilities != null &&
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ) {
                // Both listener methods run on the IO coroutine, not the main thread.
                networkStatusCallbacks?.onMobileDataConnected()
                networkStatusCallbacks?.onChangeNetworkType()
            }
        }
    }

    private fun getConnectivityManagerCallback() =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                checkAgain()
                networkStatusCallbacks?.onChangeNetworkType()
            }

            // Besides rechecking reachability, tests whether the device is left on cellular data.
            override fun onLost(network: Network) {
                super.onLost(network)
                checkAgain()
                checkIfActiveNetworkCellular()
            }

            // Capability changes rerun the reachability check but never notify the listener.
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                checkAgain()
            }
        }
}
