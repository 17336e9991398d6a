/*
 * Holds one media file's attributes as a serializable value, nesting lists of VOSubtitles,
 * VODubbling and VOExtrafield.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding a payload that lacks any key still
 * succeeds and leaves that property null.
 */
@Serializable
data class VOMediaFiles (
    val verticalSize: Int? = null,
    val subtitles: List<VOSubtitles>? = null,
    val externalId: String? = null,
    val adaptiveStreaming: String? = null,
    val bitrate: Int? = null,
    val responseElementType: String? = null,
    val encryption: String? = null,
    val deliveryMode: String? = null,
    val horizontalSize: Int? = null,
    val dubbing: List<VODubbling>? = null,
    val extrafields: List<VOExtrafield>? = null,
    val definition: String? = null,
    val ratio: String? = null
)
