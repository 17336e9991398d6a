/*
 * DvrProgram holds a recording's metadata as nullable fields and turns it into display models:
 * Program, AbstractMediaElement, AssetVod and RecordingCategory. Each conversion fills missing
 * values with empty strings or zero. toAbstractMediaElement and toAsset both build their embedded
 * program through toProgram, so its status rule carries into them. Images are read from
 * attachments, while the channel logo comes from the mutable selectedAsset. A logo appears only
 * when selectedAsset is set before converting.
 */
package com.galnevex.common.domain.dvr

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.home.categories.RecordingCategory
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.common.domain.toDateString
import java.io.Serializable

/**
 * The var fields can change after construction, and each conversion copies whatever values they
 * hold at call time.
 */
data class DvrProgram(
    val id: String? = null,
    val programId: String? = null,
    val seriesId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val playInfo: List<DvrPlayInfo>? = null,
    val shortDescription: String? = null,
    val startDate: Long? = null,
    val endDate: Long? = null,
    val attachments: List<Attachment>? = null,
    val genres: List<DvrGenre>? = null,
    val prLevel: Int? = null,
    val prName: String? = null,
    val expiredDate: Long? = null,
    val seriesNumberOfEpisodes: String? = null,
    val seriesSeason: String? = null,
    val flags: Int? = null,
    val referenceProgramId: String? = null,
    val shortName: String? = null,
    val episodeId: String? = null,
    val seriesName: String? = null,
    val seasonName: String? = null,
    val seasonNumber: Int? = null,
    val episodeName: String? = null,
    val episodeNumber: String? = null,
    val contentType: String? = null,
    val channelId: String? = null,
    val channelNumber: String? = null,
    var selectedAsset: AssetLive? = null,
    var recordingStatus: String? = null,
    var recordingId: String? = null,
    var recordingItemId: String? = null,
    var scheduledDate: String? = null
) : Serializable {

    private val formatter = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    /**
     * A non-null currentRecordingStatus overrides the stored recordingStatus. For example,
     * toProgram("X") with a stored "Y" gives "X", and toProgram() gives "Y".
     */
    fun toProgram(currentRecordingStatus: String? = null): Program {
        // Uses a fixed Client value rather than a caller-supplied one. The channel logo is then
        // written over the parsed resources.
        val imageResources = ImageParser().getImageResources(Client.MEDIAKIND, listOf(attachments))
        imageResources.channelLogoImage = channelImage() ?: ""

        // This local shadows the property, so the Program below receives the chosen status.
        val recordingStatus = currentRecordingStatus ?: recordingStatus
        return Program(
            id = programId ?: "",
            title = name ?: "",
            shortDescription = description ?: "",
            start = startDate ?: 0,
            end = endDate ?: 0,
            channelId = channelId ?: "",
            imageResources = imageResources,
            recordingStatus = recordingStatus,
            recordingId = recordingId,
            recordingItemId = recordingItemId,
            seriesId = seriesId,
            channelNumber = channelNumber
        )
    }

    fun toAbstractMediaElement(client: Client, typeAsset: String? = null): AbstractMediaElement {
        return AbstractMediaElement.getEmptyAbstractMediaElement().apply {
            id = this@DvrProgram.id
            previewId = programId ?: ""
            originalId = channelId ?: ""
            vodInfo.eventStart = startDate ?: 0
            vodInfo.eventEnd = endDate ?: 0
            // Prefers the episode name, then the program name, then "".
            title = episodeName ?: name ?: ""
            imageResources = ImageParser(typeAsset ?: "").getImageResources(client, listOf(attachments))
            externalAssetId = programId ?: ""
            // "12" becomes 12, while a non-numeric or null channel number becomes 0.
            display_number = channelNumber?.toIntOrNull() ?: 0
            prName = expiredDate.toString()
            this.typeAsset = typeAsset ?: "RECORDING"
            currentEvent = toProgram()
            this.selectedAsset = this@DvrProgram.selectedAsset
            this.scheduledDate = this@DvrProgram.scheduledDate

            // Replaces the vodInfo filled above, so only the values set here survive; that is why
            // the start and end are set again.
            val vodInfo = VodInfo()
            vodInfo.episode = episodeNumber?.toIntOrNull() ?: 0
            // Same units as startDate and endDate, since it is their difference.
            vodInfo.duration = duration()
            vodInfo.eventStart = startDate ?: 0
            vodInfo.eventEnd = endDate ?: 0
            this.vodInfo = vodInfo

            // Refers to the selectedAsset just copied in. Without an asset, the status falls back
            // to LOGGED_NOT_ALLOWED.
            assetStatus = selectedAsset?.status ?: AssetStatus.LOGGED_NOT_ALLOWED
        }
    }

    fun toAsset(client: Client, recordingStatus: String? = null): AssetVod {
        return AssetVod().apply {
            id = this@DvrProgram.id
            vodInfo.seriesId = seriesId ?: ""
            vodInfo.eventStart = startDate ?: 0
            vodInfo.eventEnd = endDate ?: 0
            setRecordingId(this@DvrProgram.recordingId ?: "")
            title = name ?: ""
            imageResources = ImageParser().getImageResources(client, listOf(attachments))
            externalId = programId
            episodeNumber = channelNumber?.toIntOrNull() ?: 0
            contributors = expiredDate?.toDateString() ?: ""
            typeAsset = "RECORDING"
            selectedAsset = this@DvrProgram.selectedAsset
            // The same status goes to the nested program. It reaches the asset itself only when
            // non-null, so null leaves the asset's own status unchanged.
            selectedProgram = toProgram(recordingStatus)
            scheduledDate = this@DvrProgram.scheduledDate
            if (recordingStatus != null) {
                setRecordingStatus(recordingStatus)
            }
            // Set after imageResources is assigned above, so the parser output does not overwrite
            // the logo.
            imageResources.channelLogoImage = channelImage() ?: ""
        }
    }

    /**
     * Only id, title, the state of type and name come from the inputs; every other category field
     * is empty or fixed.
     */
    fun toCategory(title: String, type: DvrType): RecordingCategory {
        return RecordingCategory(
            id ?: "",
            title,
            "",
            emptyList(),
            emptyList(),
            mutableListOf(),
            false,
            type.state,
            BlockElementTypes.LIST,
            name
        )
    }

    /**
     * A missing date counts as 0, so start 1000 and end 4600 give 3600, while a missing start
     * returns endDate itself. The Long result is narrowed to Int by toInt, which wraps on
     * overflow.
     */
    fun duration(): Int {
        return ((endDate ?: 0L) - (startDate ?: 0L)).toInt()
    }

    /**
     * Picks the first attachment whose id is PosterLandscape and whose assetName matches Medium,
     * ignoring case. Returns null when no attachment matches or attachments is null.
     */
    fun posterImage(): String? {
        return attachments?.firstOrNull {
            it.id == ImageOrientation.POSTER_LANDSCAPE.value && it.assetName?.lowercase() == ImageSize.MEDIUM.value.lowercase()
        }?.value
    }

    /**
     * Same lookup as posterImage, but for the Default orientation.
     */
    fun defaultImage(): String? {
        return attachments?.firstOrNull {
            it.id == ImageOrientation.DEFAULT.value && it.assetName?.lowercase() == ImageSize.MEDIUM.value.lowercase()
        }?.value
    }

    fun channelImage(): String? {
        return selectedAsset?.imageResources?.channelLogoImage
    }

    private enum class ImageOrientation(val value: String) {
        POSTER_LANDSCAPE("PosterLandscape"),
        KEY_ART_LANDSCAPE("KeyArtLandscape"),
        DEFAULT("Default")
    }

    private enum class ImageSize(val value: String) {
        SMALL("Small"), MEDIUM("Medium")
    }

    companion object {
        /**
         * Builds a placeholder recording with only id set, so every conversion falls back to its
         * defaults.
         */
        fun getMoreProgram(moreAssetId: String?): DvrProgram {
            return DvrProgram(id = moreAssetId)
        }
    }
}
