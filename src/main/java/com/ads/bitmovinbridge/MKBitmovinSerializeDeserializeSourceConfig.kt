/*
 * Holds a flat copy of a Bitmovin source's settings for Gson. The SerializedName annotations fix
 * the JSON keys, so renaming a Kotlin property does not change the stored format.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.SourceType
import com.google.gson.annotations.SerializedName

/**
 * Only url and type are read-only; the title, poster, subtitle, DRM and labeling fields can be
 * reassigned after construction or deserialization.
 */
internal data class MKBitmovinSerializeDeserializeSourceConfig(
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: SourceType,
    @SerializedName("title") var title: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("posterSource") var posterSource: String?,
    @SerializedName("isPosterPersistent") var isPosterPersistent: Boolean,
    @SerializedName("subtitleTracks") var subtitleTracks: List<SubtitleTrack>,
    @SerializedName("drmConfig") var drmConfig: WidevineConfig?,
    @SerializedName("labelingConfig") var labelingConfig: LabelingConfig
)
