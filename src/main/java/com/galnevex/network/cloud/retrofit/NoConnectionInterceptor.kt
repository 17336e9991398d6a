/*
 * Before each request, broadcasts a no-connection intent when connectivity checks are enabled and
 * no Wi-Fi or Ethernet network is active. The request proceeds either way, so the broadcast only
 * notifies, and any network failure still comes from OkHttp.
 */
package com.galnevex.network.cloud.retrofit

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ProvideBroadcast

import okhttp3.Interceptor
import okhttp3.Response

class NoConnectionInterceptor(
    private val connectivityManager: ConnectivityManager,
    private val provideBroadcast: ProvideBroadcast,
    private val clientProvider: ClientConfigurationProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        if (clientProvider.useCheckConnection()) {
            if (!isConnected()) {
                provideBroadcast.sendBroadCastMessage("INTENT_NO_CONNECTION", "", "")
            }
        }
        return chain.proceed(chain.request())

    }

    private fun isConnected(): Boolean {

        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi and Ethernet count as connected, so an active cellular-only network returns
        // false and triggers the broadcast.
        return when {
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }

    }
}
