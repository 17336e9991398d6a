/*
 * Holds ad-break attributes that Gson fills from the JSON keys named in each @SerializedName, not
 * from the Kotlin property names. Every field is a nullable String defaulting to null, so a key
 * missing from the JSON leaves its field null. Counts, indexes and durations also stay text for
 * callers to parse.
 */
package com.ads.bitmovinbridge

import com.google.gson.annotations.SerializedName

/**
 * Data class equality and hashCode cover all seventeen fields, and MKMetaData's own equals and
 * hashCode depend on them for clientAttributes.
 */
data class ClientAttributes(
    @SerializedName("X-AD-URLS") var AD_URL: String? = null,
    @SerializedName("X-ADS-COUNT") var AD_BREAK_COUNT: String? = null,
    @SerializedName("X-AD-TYPE") var AD_BREAK_TYPE: String? = null,
    @SerializedName("X-AD-CLICK") var AD_CLICK: String? = null,
    @SerializedName("X-AD-CLICK-TRACKING") var AD_CLICK_TRACKING: String? = null,
    @SerializedName("X-AD-VER-VENDOR") var AD_VER_VENDOR: String? = null,
    @SerializedName("X-AD-VER-JS") var AD_VER_JS: String? = null,
    @SerializedName("X-AD-VER-PARAMS") var AD_VER_PARAMS: String? = null,
    @SerializedName("X-AD-INDEX") var X_AD_INDEX: String? = null,
    @SerializedName("X-ADBREAK-DURATION") var X_ADBREAK_DURATION: String? = null,
    @SerializedName("X-VPMUTE") var X_VPMUTE: String? = null,
    @SerializedName("X-VPUNMUTE") var X_VPUNMUTE: String? = null,
    @SerializedName("X-AD-ID") var X_AD_ID: String? = null,
    @SerializedName("X-AD-TITLE") var X_AD_TITLE: String? = null,
    @SerializedName("X-CREATIVE-AD-ID") var X_CREATIVE_AD_ID: String? = null,
    @SerializedName("X-CREATIVE-ID") var X_CREATIVE_ID: String? = null,
    @SerializedName("X-AD-SYSTEM") var X_AD_SYSTEM: String? = null
)
