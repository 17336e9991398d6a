/*
 * Maps a serialized schedule-feed event into a VOProgram domain object, optionally enriching it
 * with a matching channel from a supplied list. The conversion resolves the channel first, then
 * builds the image attachments, and finally fills the program fields. Where the matched channel
 * has a number and id, those take precedence over the event's own channelNumber and stationId.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import com.example.kmmlibrarysample.entity.dto.MKAudioTags
import com.example.kmmlibrarysample.extension.toCombinedId
import com.example.kmmlibrarysample.helper.Image
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKScheduledEvent(
  @SerialName("StationId") val stationId: String? = null,
  @SerialName("StationExtId") val stationExternalId: String? = null,
  @SerialName("StartUtc") val startUtc: String? = null,
  @SerialName("EndUtc") val endUtc: String? = null,
  @SerialName("Groups") val groups: List<Int>? = null,
  @SerialName("Entitlements") val entitlements: List<String>? = null,
  @SerialName("ProgramId") val programId: String? = null,
  @SerialName("SeriesId") val seriesId: String? = null,
  @SerialName("GlfProgramId") val glfProgramID: String? = null,
  @SerialName("Name") val name: String? = null,
  @SerialName("IsGeneric") val isGeneric: Boolean? = null,
  @SerialName("Tags") val tags: List<String>? = null,
  @SerialName("EpisodeName") val episodeName: String? = null,
  @SerialName("SeasonId") val seasonId: String? = null,
  @SerialName("SeasonNumber") val seasonNumber: Int? = null,
  @SerialName("SeasonName") val seasonName: String? = null,
  @SerialName("OriginalSeasonName") val originalSeasonName: String? = null,
  @SerialName("EpisodeNumber") val episodeNumber: String? = null,
  @SerialName("ChannelNumber") val channelNumber: Int? = null,
  @SerialName("IsDeleted") val isDeleted: Boolean? = null,
  @SerialName("ActualStartUtc") val actualStartUTC: String? = null,
  @SerialName("ActualEndUtc") val actualEndUTC: String? = null,
  @SerialName("EventType") val eventType: String? = null,
  @SerialName("Description") val description: String? = null,
  @SerialName("Genres") val genres: List<MKGenre>? = null,
  @SerialName("ShowType") val showType: String? = null,
  @SerialName("CatchupStartUtc") val catchupStartUtc: String? = null,
  @SerialName("CatchupEndUtc") val catchupEndUtc: String? = null,
  @SerialName("AudioTags") val audioTags: MKAudioTags? = null,
  @SerialName("ReleaseYear") val releaseYear: Long? = null,
  @SerialName("Images") val images: List<MKImage>? = null,
  @SerialName("ImageBucketId") val imageBucketId: String? = null,
  @SerialName("SupportedImages") val supportedImages: List<String>? = null,
  @SerialName("PurchaseActions") val purchaseActions: List<MKPurchaseAction>? = null
) {
  // Passing no channels, or channels with no match, leaves channel null, so channel fields and
  // attachments come only from the event itself.
  fun toProgramDomain(channels: List<VOChannel>? = null): VOProgram {
    // Takes the first channel whose originalServiceId equals stationId. When stationId is null,
    // this matches a channel whose originalServiceId is also null.
    val channel = channels?.filter {
      it.originalServiceId == stationId
    }?.firstOrNull()

    // Default image kinds, used only when the payload carries no SupportedImages list.
    val supportedImages = listOf("16x9/KeyArt", "4x3/KeyArt", "PosterLandscape")

    // Falls back to the "images" bucket when the payload omits ImageBucketId.
    val imageBucketId = this.imageBucketId ?: "images"
    val supportedImageList = this.supportedImages ?: supportedImages
    // Program images come first, and the matched channel's attachments are appended after them, so
    // both end up in one attachment list.
    val images = Image.getContentImages(
        itemType = "program",
        images = images,
        imageBucketId = imageBucketId,
        id = programId,
        supportedImages = supportedImageList,
        genres = genres?.map { it.toDomain() },
        showType = showType
    ).toMutableList().apply {
      channel?.let {
        addAll(it.attachments.orEmpty())
      }
    }

    // Both startUtc and endUtc must hold instants that Instant.parse accepts, because a null value
    // becomes an empty string and parsing fails. channelId prefers the matched channel's id, then
    // stationId combined with the resolved channel number, and is otherwise empty. servicePlan is
    // an empty list, never null, when PurchaseActions is absent.
    return VOProgram(
        id = programId.orEmpty(),
        name = name.orEmpty(),
        "",
        "",
        startDate = Instant.parse(startUtc.orEmpty()).toEpochMilliseconds(),
        endDate = Instant.parse(endUtc.orEmpty()).toEpochMilliseconds(),
        channelNumber = channel?.number ?: channelNumber,
        channelId = channel?.id ?: stationId?.toCombinedId(channel?.number ?: channelNumber).orEmpty(),
        channelName = channel?.name,
        seasonNumber = -1,
        seriesId = seriesId.orEmpty(),
        attachments = images,
        seasonName = name.orEmpty(),
        seriesName = "",
        externalId = "",
        episodeNumber = episodeNumber,
        episodeName = episodeName,
        servicePlan = purchaseActions?.map { it.toServicePlanDomain() } ?: emptyList()
    )
  }
}
