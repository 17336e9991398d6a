/*
 * Declares an immutable value type for kotlinx.serialization whose fields are all optional, with
 * nested lists and a nested series value that must themselves be serializable for this class to
 * compile.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOExtendedProgram(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val startDate: Long? = null,
    val endDate: Long? = null,
    val price: Int? = null,
    val prLevel: Int? = null,
    val prName: String? = null,
    val advisories: String? = null,
    val seriesSeason: String? = null,
    val referenceProgramId: String? = null,
    val seriesName: String? = null,
    val genre: String? = null,
    val contentId: String? = null,
    val contentProvider: String? = null,
    val seriesId: String? = null,
    val dubbing: List<VODubbling>? = null,
    val subtitles: List<VOSubtitles>? = null,
    val shortDescription: String? = null,
    val contributors: List<VOContributors>? = null,
    val extrafields: List<VOExtrafield>? = null,
    val contentProviderName: String? = null,
    val attachments: List<VOAttachment>? = null,
    val awards: List<VOAwards>? = null,
    val definition: String? = null,
    val flags: Int? = null,
    val country: List<VOCountry>? = null,
    val genreEntityList: List<VOGenre>? = null,
    val genres: List<Int>? = null,
    val series: VOSeries? = null,
    val shortName: String? = null,
    val reviews: List<VOReview>? = null,
    val episodeId: String? = null,
    val year: Int? = null,
    val quality: List<String>? = null,
    val recordingId: String? = null,
    val recordingItemId: String? = null,
    val recordingStatus: String? = null,
    val isSerialRecording: Boolean? = null,
    val isPlayable: Boolean? = null,
    val enableRecording: Boolean? = null,
    val isDownloadable: Boolean? = null,
    val restrictions: List<String>? = null,
)
