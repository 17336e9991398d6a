/*
 * Holds one video asset's metadata as an immutable, serializable value: the kotlinx.serialization
 * plugin generates its serializer, and because every property is nullable with a null default,
 * decoding accepts input missing any or all keys and leaves those properties null, so callers must
 * null-check each field before use.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.dto.common.MKContentRatingValue
import kotlinx.serialization.Serializable

@Serializable
data class VOVideoAsset(
    val advisories: String? = null,
    val studio: String? = null,
    val prLevel:Int? = null,
    val attachments: List<VOAttachment>? = null,
    val keywords:String? = null,
    val year:Int? = null,
    val externalChannelId: String? = null,
    val channelNumber: Int? = null,
    val reviewerRating: String? = null,
    val description: String? = null,
    val tvShowReference: VOTvShowReference? = null,
    val episodeId:String? = null,
    val duration: Int? = null,
    val contentProvider: String? = null,
    val genreEntityList: List<VOGenre>? = null,
    val responseElementType: String? = null,
    val genres: List<Long>? = null,
    val id: String? = null,
    val windowEnd: Long? = null,
    val windowStart: Long? = null,
    val prName:String? = null,
    val externalId:String? = null,
    val shortDescription:String? = null,
    val name:String? = null,
    val extrafields: List<VOExtrafield>? = null,
    val broadcastTime:Long? = null,
    val shortName:String? = null,
    val contentProviderExternalId: String? = null,
    val contributors: List<VOContributors>? = null,
    val quality: List<String>? = null,
    val startDate: Long? = null,
    val endDate: Long? = null,
    val recordingId: String? = null,
    val recordingItemId: String? = null,
    val recordingStatus: String? = null,
    val isSerialRecording: Boolean? = null,
    val mediaFiles: List<VOMediaFiles>? = null,
    val enableRecording: Boolean? = null,
    val enableLivePause: Boolean? = null,
    val restrictions: List<String>? = null,
    val isGhostChannel: Boolean? = null,
    val expirationDate: Long? = null,
    val ratings: List<MKContentRatingValue>? = null,
    val isPlayable: Boolean? = null,
    val purchaseOptions: List<VOServicePlan>? = null,
    val isDownloadable:Boolean? = null
)
