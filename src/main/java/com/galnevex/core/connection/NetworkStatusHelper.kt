/*
 * Exposes internet reachability as LiveData. While the LiveData has active observers, it listens
 * for network changes through ConnectivityManager. On each change it runs the injected connection
 * check on an IO coroutine and posts Available or Unavailable. onActive registers a newly built
 * network callback and starts an immediate check, and onInactive unregisters that callback, so
 * registration follows the observer lifecycle. One optional listener, set with setCallbacks, is
 * told only when a network becomes available.
 */
package com.galnevex.core.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import com.galnevex.common.domain.internetResolver.InternetResolverInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkStatusHelper(private val internetResolverInterface: InternetResolverInterface, private val context: Context) :
    LiveData<NetworkStatus>() {

    /*
      Implementation of NetworkStatusHelper with Jetpack's LiveData API,
      with which we can track in Activities, Fragments or ViewModels
      at which time there is a change in the Network status
     */

    private lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback
    /**
     * Looked up on first access, which happens in onActive or in a callback.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Holds at most one listener; setCallbacks replaces any earlier one, and null means no one is
     * notified.
     */
    private var networkStatusCallbacks: NetworkStatusCallbacks? = null

    override fun onActive() {
        super.onActive()

        // A new callback object is created on every activation, and onInactive unregisters this
        // same instance, so onInactive needs onActive to have run first.
        connectivityManagerCallback = getConnectivityManagerCallback()  // Get ConnectivityManager NetworkCallback in variable

        // A network matches if it uses any one of ethernet, Wi-Fi or VPN and also has both the
        // internet and the unmetered capability. For example, a network that has only metered
        // cellular produces no callback.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, connectivityManagerCallback)
        // Sets an initial value at once, because no callback fires when no network matches the
        // request.
        checkAgain()
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    fun setCallbacks(callbacks: NetworkStatusCallbacks) {
        this.networkStatusCallbacks = callbacks
    }

    fun checkAgain() {
        // The reachability check runs on the IO dispatcher, and the result is then posted from the
        // main dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            if (internetResolverInterface.checkConnection()) {
                withContext(Dispatchers.Main) {
                    postValue(
                        NetworkStatus.Available
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    postValue(
                        NetworkStatus.Unavailable
                    )
                }
            }
        }
    }

    /**
     * Called from the network callback; its result comes from the same checkConnection call as the
     * no-argument overload.
     */
    fun checkAgain(networkCapabilities: NetworkCapabilities) {
        CoroutineScope(Dispatchers.IO).launch {
            if (internetResolverInterface.checkConnection()) {
                withContext(Dispatchers.Main) {
                    postValue(
                        NetworkStatus.Available
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    postValue(
                        NetworkStatus.Unavailable
                    )
                }
            }
        }
    }

    private fun getConnectivityManagerCallback() =
        object : ConnectivityManager.NetworkCallback() {

            // Called when a new network is available
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                // The capabilities can be null if the network is already gone, so the code falls
                // back to the no-argument check.
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    checkAgain(networkCapabilities)
                } else {
                    checkAgain()
                }

                // The listener is told only here, not on loss or on capability changes, and
                // without waiting for the result of the launched check.
                networkStatusCallbacks?.onChangeNetworkType()
            }

            // Called when a network is lost
            override fun onLost(network: Network) {
                // A lost network still starts a fresh check, because another matching network may
                // still be connected.
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    checkAgain(networkCapabilities)
                } else {
                    checkAgain()
                }

                super.onLost(network)

            }

            // Called when the capabilities of a network change
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Every capability update on a matching network runs the reachability check again.
                checkAgain(networkCapabilities)
            }
        }

}
