package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/**
 * Roll call response data class.
 */
data class RollCallResponse(
    @SerializedName("checksum") val checksum: String,
    @SerializedName("version") val version: String,
    @SerializedName("hostname") val hostname: String,
    @SerializedName("client_source_ip") val client_source_ip: String,
    @SerializedName("bookmark") val bookmark: Int,
    @SerializedName("live") val live: Boolean,
    @SerializedName("beacon_interval") val beacon_interval: Int,
    @SerializedName("duration") val duration: Int,
    @SerializedName("manifest_uri") val manifest_uri: String,
    @SerializedName("live_dvr_duration") val live_dvr_duration: Int,
    @SerializedName("cdns") val cdns: Cdns,
    @SerializedName("drm_type") val drm_type: String,
    @SerializedName("package_type") val package_type: String,
    @SerializedName("program_entitlements") val program_entitlements: ProgramEntitlements,
    @SerializedName("prep_version") val prep_version: String,
    @SerializedName("drm_error") val drmError: DRMError,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("personal_info") val personal_info: String?,
    @SerializedName("start_time") val program_start_time: String?,
    @SerializedName("end_time") val program_end_time: String?,
    @SerializedName("live_event") val live_event: Boolean?,
    @SerializedName("asid_init_token") val asid_init_token: String?,
    @SerializedName("analytics_publish_percent") val analytics_publish_percent: Int?,
    @SerializedName("platform") val platform: String?,
    @SerializedName("isLowLatencyPlayback") val isLowLatencyPlayback: Boolean?
)
