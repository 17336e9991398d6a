package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import com.example.kmmlibrarysample.entity.dto.common.MKGenre
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import com.example.kmmlibrarysample.entity.dto.common.MKRating
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.helper.ParentalRatingManager
import com.example.kmmlibrarysample.helper.PlayBackRestrictions
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKProgram(
    @SerialName("StationId") val stationId: String? = null,
    @SerialName("GlfStationId") val glfStationId: String? = null,
    @SerialName(value = "ProgramId") val programId: String? = null,
    @SerialName(value = "GlfProgramId") val glfProgramId: String? = null,
    @SerialName(value = "StartUtc") val startUtc: String? = null,
    @SerialName("EndUtc") val endUtc: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Description") val description: String? = null,
    @SerialName("ReleaseYear") val releaseYear: String? = null,
    @SerialName("Genres") val genres: List<MKGenre>? = null,
    @SerialName("IsAdult") val isAdult: Boolean? = null,
    @SerialName("IsNew") val isNew: Boolean? = null,
    @SerialName("IsGeneric") val isGeneric: Boolean? = null,
    @SerialName("ShowType") val showType: String? = null,
    @SerialName("Images") val images: List<MKImage>? = null,
    @SerialName("SupportedImages") val supportedImages: List<String>? = null,
    @SerialName("ImageBucketId") val imageBucketId: String? = null,
    @SerialName("AudioTags") val audioTags: MKAudioTags? = null,
    @SerialName("Tags") val tags: List<String>? = null,
    @SerialName("SeriesId") val seriesId: String? = null,
    @SerialName("SeasonId") val seasonId: String? = null,
    @SerialName("SeasonNumber") val seasonNumber: Int? = null,
    @SerialName("EpisodeNumber") val episodeNumber: String? = null,
    @SerialName("EpisodeName") val episodeName: String? = null,
    @SerialName("SupportedSeriesImages") val supportedSeriesImages: List<String>? = null,
    @SerialName("Ratings") val ratings: List<MKRating>? = null,
    @SerialName("Entitlements") val entitlements: List<String>? = null,
    @SerialName("CatchupEntitlements") val catchupEntitlements: List<String>? = null,
    @SerialName("CatchupStartUtc") val catchupStartUTC: String? = null,
    @SerialName("CatchupEndUtc") val catchupEndUTC: String? = null,
) {
    // startUtc and endUtc must hold ISO-8601 instants, because they are parsed into epoch
    // milliseconds for startDate and endDate.
    fun toDomain(): VOProgram {
        val ratingInfo = ParentalRatingManager.extractRatingInfo(this.ratings)
        // Genres are mapped once, with null becoming an empty list, and that list feeds both image
        // selection and the domain genres.
        val filteredGenre = this.genres?.map { genre -> genre.toDomain() } ?: listOf()
        // A null entitlements list is passed as empty, so the playability, recording and
        // entitlement fields still get values.
        val pbr = PlayBackRestrictions(entitlements = this.entitlements ?: listOf())
        // Image selection depends on the genres, show type and program id as well as the raw and
        // supported image lists.
        val images =
            Image.getLiveImages(this.images, this.supportedImages, filteredGenre, this.showType, this.programId)
        // channelNumber is always -1 here, and the one description fills both description fields.
        // A rating level that is not numeric gives a null prLevel.
        return VOProgram(
            id = this.programId ?: "",
            glfProgramId = this.glfProgramId ?: "",
            startDate = Instant.parse(this.startUtc ?: "").toEpochMilliseconds(),
            endDate = Instant.parse(this.endUtc ?: "").toEpochMilliseconds(),
            channelId = this.stationId.orEmpty(),
            glfStationId = this.glfStationId.orEmpty(),
            channelNumber = -1,
            prLevel = ratingInfo?.prLevel?.toIntOrNull(),
            prName = ratingInfo?.prName,
            description = description ?: "",
            shortDescription = description ?: "",
            flags = getProgramFlags(),
            name = this.name ?: "",
            genres = filteredGenre,
            attachments = images,
            seriesId = this.seriesId,
            seasonId = this.seasonId,
            seasonNumber = this.seasonNumber,
            episodeName = this.episodeName,
            episodeNumber = this.episodeNumber,
            contentType = showType,
            isPlayable = pbr.isPlayable(),
            enableRecording = pbr.enableRecording(),
            entitlements = pbr.PBRs
        )
    }

    // Bit 8 marks restricted and bit 4 marks catch-up. For example, entitlements ["ts"] with
    // catch-up enabled give 4, and null entitlements with catch-up enabled give 8 or 4 = 12.
    private fun getProgramFlags(): Int {
        var flag = 0
        val isCatchupEnabled = PlayBackRestrictions(this.entitlements ?: listOf()).isCatchUpEnabled(catchupStartUTC,catchupEndUTC)
        val lstEntitlement = listOf("rn","ts")
        // Starting from true means null or empty entitlements count as restricted, and only an
        // "rn" or "ts" entry clears the flag.
        var isRestricted = true
        if (this.entitlements != null) {
            for (item in this.entitlements) {
                if (lstEntitlement.contains(item)) {
                    isRestricted = false
                    // One matching entry is enough, so the scan stops at the first one.
                    break
                }
            }
        }
        if (isRestricted)
            flag = flag or 8//RESTRICTED
        if (isCatchupEnabled)
            flag = flag or 4//CATCHUP

        return flag
    }
}
