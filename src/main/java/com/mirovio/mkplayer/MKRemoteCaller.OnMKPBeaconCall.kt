package com.mirovio.mkplayer

/**
 * Callbacks around the beacon request: the interval in use, then start and completion.
 */
interface OnMKPBeaconCall {
    fun onBeaconInterval(beaconInterval : Long)
    fun onBeaconCallStart()
    fun onBeaconCallDone()
}
