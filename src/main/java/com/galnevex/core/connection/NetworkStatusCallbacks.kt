/*
 * Listener that NetworkStatusHelper notifies when a matching network becomes available.
 */
package com.galnevex.core.connection

interface NetworkStatusCallbacks {
    fun onChangeNetworkType()
}
