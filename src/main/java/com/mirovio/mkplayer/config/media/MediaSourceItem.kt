/*
 * Gathers one source's URL, start options, DRM license settings, live flags, program times,
 * artwork and delivery values into mutable fields. Most are set after construction; only the URL
 * is fixed by a constructor.
 */
package com.mirovio.mkplayer.config.media

import android.os.Parcel
import android.os.Parcelable
import com.mirovio.mkplayer.config.live.MKPLiveConfiguration
import com.mirovio.mkplayer.net.model.ProgramEntitlements

class MediaSourceItem: Parcelable {

    var options: MKPSourceOptions? = null
    var dataSourceUrl: String? = null
        /**
         * The private setter means the URL can be set only through the one-argument constructor.
         */
        private set
    var metadata: Map<String, String>? = null
    var posterSource: String? = null
    var title: String? = null
    var drmLicenseUrl: String? = null
    var drmProperties: Map<String, String>? = null
    var isLiveEvent: Boolean = false
    var liveConfig: MKPLiveConfiguration? = null
    var currentProgramStart: String? = null
    var currentProgramEnd: String? = null
    /**
     * It is internal, so only code in this module can read or change it.
     */
    internal var analyticsPublishPercent: Int? = null
    var program_entitlements: ProgramEntitlements? = null
    var isLive: Boolean = false
    var castPosterSource: String? = null
    var cdnName: String? = null
    var asidInitToken: String? = null
    var urlWithStartEndParams: String? = null
    var urlType: String? = null

    constructor()

    constructor(dataSourceUrl: String) {
        this.dataSourceUrl = dataSourceUrl
        options = null
    }

    /**
     * This sets the license URL and properties together; leaving out properties sets any earlier
     * map back to null.
     */
    fun addDRMConfiguration(licensUerl: String, properties: Map<String, String>? = null) {
        this.drmLicenseUrl = licensUerl
        this.drmProperties = properties
    }

    /**
     * urlType also has a public setter of its own, so this is a second way to assign it.
     */
    fun setType(type: String?) {
        this.urlType = type
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nothing is written to the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<MediaSourceItem> {
        override fun createFromParcel(parcel: Parcel): MediaSourceItem {
            return MediaSourceItem(parcel.toString())
        }

        override fun newArray(size: Int): Array<MediaSourceItem?> {
            return arrayOfNulls(size)
        }
    }
}
