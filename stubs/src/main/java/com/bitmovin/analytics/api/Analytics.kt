// Stand-in for the Bitmovin Analytics collector API (com.bitmovin.analytics.api): the licence
// config, custom data and metadata handed to the collector. The stand-in collector only records them.
package com.bitmovin.analytics.api

class AnalyticsConfig(val licenseKey: String)

data class CustomData(
    val customData1: String? = null, val customData2: String? = null, val customData3: String? = null,
    val customData4: String? = null, val customData5: String? = null, val customData6: String? = null,
    val customData7: String? = null, val customData8: String? = null, val customData9: String? = null,
    val customData10: String? = null, val customData11: String? = null, val customData12: String? = null,
    val customData13: String? = null, val customData14: String? = null, val customData15: String? = null,
    val customData16: String? = null, val customData17: String? = null, val customData18: String? = null,
    val customData19: String? = null, val customData20: String? = null, val customData21: String? = null,
    val customData22: String? = null, val customData23: String? = null, val customData24: String? = null,
    val customData25: String? = null, val customData26: String? = null, val customData27: String? = null,
    val customData28: String? = null, val customData29: String? = null, val customData30: String? = null,
    val experimentName: String? = null
)

class DefaultMetadata(val customUserId: String? = null, val cdnProvider: String? = null, val customData: CustomData = CustomData())

class SourceMetadata(
    val title: String? = null,
    val videoId: String? = null,
    val cdnProvider: String? = null,
    val path: String? = null,
    val isLive: Boolean? = null,
    val customData: CustomData = CustomData()
)
