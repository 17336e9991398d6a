/*
 * Receives notices that the network changed or that cellular data is now active.
 */
package com.normevik.connection

interface NetworkStatusCallbacks {
    fun onMobileDataConnected()
    fun onChangeNetworkType()
}
