/*
 * Holds the cast (remote control) settings as mutable properties of an MKConfiguration subtype.
 * Callers either use the no-argument constructor and set properties afterwards, or pass every
 * value except the stylesheet URL through the full constructor. The no-argument constructor keeps
 * the declared defaults: cast on, no credentialed requests, an empty receiver map and no
 * stylesheet.
 */
package com.mirovio.mkplayer.config

/**
 * Cast Configuration
 * */
class MKRemoteControlConfiguration : MKConfiguration {

    var customReceiverConfig: Map<String, String> = emptyMap()

    var isCastEnabled: Boolean = true

    var sendDrmLicenseRequestsWithCredentials: Boolean = false

    var sendManifestRequestsWithCredentials: Boolean = false

    var sendSegmentRequestsWithCredentials: Boolean = false

    var receiverStylesheetUrl: String? = null

    constructor() : super()

    /**
     * Every flag must be given here because the declared defaults are overwritten straight away;
     * only receiverStylesheetUrl may be left out.
     */
    constructor(
        customReceiverConfig: Map<String, String>,
        isCastEnabled: Boolean,
        sendDrmLicenseRequestsWithCredentials: Boolean,
        sendManifestRequestsWithCredentials: Boolean,
        sendSegmentRequestsWithCredentials: Boolean,
        receiverStylesheetUrl: String? = null
    ) : super() {
        this.customReceiverConfig = customReceiverConfig
        this.isCastEnabled = isCastEnabled
        this.sendDrmLicenseRequestsWithCredentials = sendDrmLicenseRequestsWithCredentials
        this.sendManifestRequestsWithCredentials = sendManifestRequestsWithCredentials
        this.sendSegmentRequestsWithCredentials = sendSegmentRequestsWithCredentials
        this.receiverStylesheetUrl = receiverStylesheetUrl
    }
}
