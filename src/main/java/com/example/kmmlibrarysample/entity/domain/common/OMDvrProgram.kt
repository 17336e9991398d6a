/*
 * Declares an immutable, serializable record of one program entry: identifiers, names,
 * descriptions, channel and series, season and episode details, recording state, and nested lists
 * of MKPlayInfo, VOAttachment, VOGenre, VODubbling and VOSubtitles. Dates, and some counts such as
 * episodeNumber and seriesNumberOfEpisodes, are kept as plain strings, so callers must parse them
 * themselves.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.dto.common.MKPlayInfo
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that lacks any field still decodes, and that field
 * stays null. With the default Json settings, properties still null are left out when encoding.
 */
@Serializable
public data class OMDvrProgram(
    val id: String? = null,
    val programId: String? = null,
    val seriesId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val playInfo: List<MKPlayInfo>? = null,
    val playId: String? = null,
    val shortDescription: String? = null,
    val startDate: String? = null,
    val scheduledDate: String? = null,
    val endDate: String? = null,
    val attachments: List<VOAttachment>? = null,
    val genres: List<VOGenre>? = null,
    val prLevel: Int? = null,
    val prName: String? = null,
    val expiredDate: String? = null,
    val channelId: String? = null,
    val channelNumber: Int? = null,
    val seriesNumberOfEpisodes: String? = null,
    val seriesSeason: String? = null,
    val flags: Int? = null,
    val referenceProgramId: String? = null,
    val shortName: String? = null,
    val episodeId: String? = null,
    val seriesName: String? = null,
    val seasonId: String? = null,
    val seasonName: String? = null,
    val seasonNumber: Int? = null,
    val episodeName: String? = null,
    val episodeNumber: String? = null,
    val contentType: String? = null,
    val recordingId: String? = null,
    val recordingItemId: String? = null,
    val recordingStatus: String? = null,
    val dubbing: List<VODubbling>? = null,
    val subtitles: List<VOSubtitles>? = null,
    val isPlayable: Boolean? = null,
)
