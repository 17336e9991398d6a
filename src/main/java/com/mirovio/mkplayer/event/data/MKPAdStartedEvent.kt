package com.mirovio.mkplayer.event.data

/**
 * Fired when a new Ad Video start to play
 * @param position The current Ad Break position
 * @param duration Play duration for a given Ad Video
 * @param name The Ad Name of a given Ad Video
 * @param id The video id of Ad Video
 * @param url  <MediaFile> element of Ad Vast response .Corresponding URL of each Ad
 * @param adClickUrl  <ClickThrough> element of Ad Vast response .String contains the URL
 * to launch in a browser window,when user clicks on AdVideo
 * @param adClickTrackingUrl <ClickTracking> element of Ad Vast response.
 * String that represents the URLs that pixels get loaded when the AdVideo gets clicked
 * @param adVerVendor String containing the vendor of the Ad Verification
 * @param adVerJS String containing the URL of the JS Resource of the Ad Verification
 * @param adVerParams String containing the Params value: 'vendorKey=value;' of the Ad Verification
 * @param adIndex Integer containing the current Ad Index of the Ad break pod
 */
data class MKPAdStartedEvent(
    val position: Double,
    val duration: Double,
    val name: String?,
    val id: String?,
    val url: List<String>?,
    val adClickUrl: String?,
    val adClickTrackingUrl: String?,
    val adVerVendor: String?,
    val adVerJS: String?,
    val adVerParams: String?,
    val adIndex: Int
)
