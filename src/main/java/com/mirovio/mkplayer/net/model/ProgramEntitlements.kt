/*
 * Holds a program's entitlement settings as one immutable record parsed from JSON with Gson, whose
 * @SerializedName annotations bind each JSON key to a constructor property. The file holds only
 * this data class, so there is no call order or shared state: callers parse a response into it and
 * then read its values. Two properties have names that differ from their keys: the key ph fills
 * phone_blocked and playcount fills playCount. A Kotlin property can therefore be renamed without
 * changing the expected JSON, as long as its annotation keeps the key.
 */
package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/**
 * Gson finds no no-argument constructor here, so it typically allocates the object without running
 * this constructor. A key missing from the JSON then leaves a Long or Int at 0 and a Boolean at
 * false, and leaves cipher_spec or ih null even though their types are non-null. As a data class
 * it gets equals, hashCode and copy over all these properties. Two records are equal only when
 * every value matches, and copy can change a single value, for example copy(playCount = 3).
 */
data class ProgramEntitlements(
    @SerializedName("activation")
    val activation: Long,
    @SerializedName("ap")
    val ap: Boolean,
    @SerializedName("amc_debug_log_enabled")
    val amc_debug_log_enabled: Boolean,
    @SerializedName("analytics_enabled")
    val analytics_enabled: Boolean,
    @SerializedName("an")
    val an: Boolean,
    @SerializedName("cx")
    val cx: Boolean,
    @SerializedName("check_subscriber")
    val check_subscriber: Boolean,
    @SerializedName("cipher_spec")
    val cipher_spec: String,
    @SerializedName("dt")
    val dt: Boolean,
    @SerializedName("dl")
    val dl: Boolean,
    @SerializedName("expires")
    val expires: Long,
    @SerializedName("fw")
    val fw: Boolean,
    @SerializedName("fh")
    val fh: Boolean,
    @SerializedName("av")
    val av: Boolean,
    @SerializedName("hi")
    val hi: Boolean,
    @SerializedName("ih")
    val ih: String,
    @SerializedName("io")
    val io: Boolean,
    @SerializedName("jb")
    val jb: Boolean,
    @SerializedName("max_bitrate")
    val max_bitrate: Long,
    @SerializedName("max_file_size")
    val max_file_size: Long,
    @SerializedName("max_play_position")
    val max_play_position: Long,
    @SerializedName("min_play_position")
    val min_play_position: Long,
    @SerializedName("oh")
    val oh: Boolean,
    @SerializedName("pb")
    val pb: Boolean,
    @SerializedName("persistent_playback_dur")
    val persistent_playback_dur: Long,
    @SerializedName("persistent_storage_dur")
    val persistent_storage_dur: Int,
    @SerializedName("ph")
    val phone_blocked: Boolean,
    @SerializedName("playcount")
    val playCount: Int,
    @SerializedName("pr_analog_video_opl")
    val pr_analog_video_opl: Int,
    @SerializedName("pr_compressed_digital_audio_opl")
    val pr_compressed_digital_audio_opl: Int,
    @SerializedName("pr_compressed_digital_video_opl")
    val pr_compressed_digital_video_opl: Int,
    @SerializedName("pr_uncompressed_digital_audio_opl")
    val pr_uncompressed_digital_audio_opl: Int,
    @SerializedName("pr_uncompressed_digital_video_opl")
    val pr_uncompressed_digital_video_opl: Int,
    @SerializedName("record_blocked")
    val record_blocked: Boolean,
    @SerializedName("rn")
    val rn: Boolean,
    @SerializedName("restart_window")
    val restart_window: Int,
    @SerializedName("rb")
    val rb: Boolean,
    @SerializedName("rw")
    val rw: Boolean,
    @SerializedName("sf")
    val sf: Boolean,
    @SerializedName("sr")
    val sr: Boolean,
    @SerializedName("session_count_enabled")
    val session_count_enabled: Boolean,
    @SerializedName("tb")
    val tb: Boolean,
    @SerializedName("sb")
    val sb: Boolean,
    @SerializedName("th")
    val th: Boolean,
    @SerializedName("ts")
    val ts: Boolean,
    @SerializedName("wf")
    val wf: Boolean,
    @SerializedName("wv_allow_unverified_platform")
    val wv_allow_unverified_platform: Boolean,
    @SerializedName("wv_can_play")
    val wv_can_play: Boolean,
    @SerializedName("wv_cgms")
    val wv_cgms: Int,
    @SerializedName("wv_disable_analog_output")
    val wv_disable_analog_output: Boolean,
    @SerializedName("wv_hdcp")
    val wv_hdcp: Int,
    @SerializedName("wv_sd_only_for_l3")
    val wv_sd_only_for_l3: Boolean,
    @SerializedName("wv_security_level")
    val wv_security_level: Int
)
