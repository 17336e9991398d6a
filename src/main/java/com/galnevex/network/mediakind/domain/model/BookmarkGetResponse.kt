package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.channel.VodType
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.network.mediakind.domain.asset.Chapter
import java.util.concurrent.TimeUnit

/**
 * Gson fills viewDuration from either the "viewDuration" or the "resumePosition" key, so both
 * payload shapes map to one field.
 */
data class BookmarkGetResponse(
    @SerializedName("content") val content: BookmarkGetResponseContent,
    @SerializedName("status") val status: String?,
    @SerializedName(value = "viewDuration", alternate = ["resumePosition"]) val viewDuration: Int?,
    @SerializedName("viewPercentage") val viewPercentage: Int?,
    @SerializedName("lastViewTime") val lastViewTime: String?,
    @SerializedName("viewSource") val viewSource: String?,
    @SerializedName("chapters") val chapters: List<Chapter>?,
) {
    /**
     * Both arguments pass through unchanged, so the Bookmark can carry a null position or a null
     * id. The content library's bookmark answer (id, programId, resumePosition) has no content.
     */
    fun toBookmark(): com.galnevex.common.domain.bookmark.Bookmark =
        com.galnevex.common.domain.bookmark.Bookmark(viewDuration, content?.id)

    /**
     * Only "episode", in any case, becomes "EPISODE"; other types pass through as they are, null
     * included. The season and episode strings go through toInt(), which throws
     * NumberFormatException on non-numeric text. For each chapter marker, the first chapter whose
     * name matches, ignoring case, supplies the position; a missing one gives "".
     * positionBookmark holds viewDuration converted from seconds to milliseconds, e.g. 90 ->
     * "90000", and null -> "0".
     */
    fun toDomain(client: Client): IAsset = AssetVod(
        title = content.name ?: "",
        url = "",
        trailerId = "",
        previewId = "",
        id = content.id,
        prLevel = 0,
        assetStatus = AssetStatus.GUEST,
        typeAsset = "VOD",
        subtype = content.type.orEmpty().let { if (it.equals("episode", true)) "EPISODE" else content.type },
        imageResources = getImageResources(client, type = content.type ?: "VOD"),
        vodInfo = VodInfo(
            "",
            emptyList(),
            0,
            0,
            "",
            "",
            content.type.orEmpty(),
            content.seriesId.orEmpty(),
            content.seasonNumber?.toInt() ?: 0,
            content.episodeNumber?.toInt() ?: 0,
            "",
            "",
            "",
            "",
            0L,
            0L,
            0,
            duration = content.duration ?: 0,
            tvShowName = content.name ?: "",
            vodType = VodType.DEFAULT,
            internalId = content.id.orEmpty(),
            creditsPosition = chapters?.firstOrNull { it.name.equals("start_credits", ignoreCase = true) }?.position.orEmpty(),
            introPosition = Pair(
                chapters?.firstOrNull { it.name.equals("start_intro", ignoreCase = true) }?.position.orEmpty(),
                chapters?.firstOrNull { it.name.equals("stop_intro", ignoreCase = true) }?.position.orEmpty()
            )
        ),
        originalId = content.id,
        positionBookmark = TimeUnit.SECONDS.toMillis(viewDuration?.toLong() ?: 0).toString(),
        episodeNumber = content.episodeNumber?.toInt() ?: 0
    )

    /**
     * content.images is wrapped as one list element, so a null images field reaches the parser as
     * a null entry.
     */
    fun getImageResources(client: Client, type: String): ImageResources {
        return ImageParser(
            type = type
        ).getImageResources(client, listOf(content.images))
    }
}
