package com.mirovio.mkplayer.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Playback analytics settings of a source: the licence, the user, the CDN, the source metadata and
 * custom data slots 1 to 30.
 */
@Parcelize
data class MKPAnalyticsConfiguration(
    var licenseKey: String? = null,
    var userId: String? = null,
    var cdnProvider: String? = null,
    var title: String? = null,
    var videoId: String? = null,
    var isLive: Boolean? = null,
    var path: String? = null,
    var experimentName: String? = null,
    var customData: Map<String, String?>? = null,
    var customData1: String? = null, var customData2: String? = null, var customData3: String? = null,
    var customData4: String? = null, var customData5: String? = null, var customData6: String? = null,
    var customData7: String? = null, var customData8: String? = null, var customData9: String? = null,
    var customData10: String? = null, var customData11: String? = null, var customData12: String? = null,
    var customData13: String? = null, var customData14: String? = null, var customData15: String? = null,
    var customData16: String? = null, var customData17: String? = null, var customData18: String? = null,
    var customData19: String? = null, var customData20: String? = null, var customData21: String? = null,
    var customData22: String? = null, var customData23: String? = null, var customData24: String? = null,
    var customData25: String? = null, var customData26: String? = null, var customData27: String? = null,
    var customData28: String? = null, var customData29: String? = null, var customData30: String? = null,
    var cdnName: String? = null,
    var qosParams: String? = null,
    var other1: String? = null,
    var other2: String? = null,
    var displayName: String? = null,
    var platformName: String? = null,
    var sessionTitle: String? = null,
    var sessionId: String? = null
) : Parcelable
