/*
 * Listens for connectivity callbacks and, when a network becomes available, re-runs the loader's
 * PBR query on the stored program entitlements and logs whether playback is allowed. Lost and
 * unavailable events are only logged.
 */
package com.mirovio.mkplayer

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

/** Class to monitor network state changes and trigger PBR refresh as needed  **/
class NetworkStateCallback(val loader: MKPProgramLoader): ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The PBR check is skipped until entitlements are stored, which happens after a successful
        // message 102.
        if(loader.pgmEntitlements != null) {
            Log.d(loader._TAG,"Network capability changed... checking PBR, playback allowed? ${loader.queryAndNotifyPBR(loader.pgmEntitlements)}")
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Log.d(loader._TAG,"Network lost")
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Log.d(loader._TAG,"network unavailable")
    }
}
