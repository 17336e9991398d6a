/*
 * Converts a deserialized event into a VOVideo by merging its parsed images with attachments
 * generated from each supported image name and each size in Controller, and by turning its air and
 * end dates into epoch milliseconds; the SerialName keys define the expected JSON field names.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOAttachment
import com.example.kmmlibrarysample.entity.domain.common.VOVideo
import com.example.kmmlibrarysample.helper.Controller
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKEvent(
    @SerialName("Id") val id: String? = null,
    @SerialName("ExternalId") val externalId: String? = null,
    @SerialName("Name") val name: List<MKCulturedString>? = null,
    @SerialName("Description") val description: List<MKCulturedString>? = null,
    @SerialName("EventType") val eventType: String? = null,
    @SerialName("EventStatus") val eventStatus: String? = null,
    @SerialName("OriginalAirDate") val originalAirDate: String? = null,
    @SerialName("ScheduledEndDate") val scheduledEndDate: String? = null,
    @SerialName("Location") val location: MKLocation? = null,
    @SerialName("TeamRole") val teamRole: List<MKTeamRole>? = null,
    @SerialName("SupportedImages") val supportedImages: List<String>? = null,
    @SerialName("Images") val images: List<MKImage>? = null,
) {
    fun toDomain(): VOVideo {
        val allImages = ArrayList<VOAttachment>()
        // Parsed images go in first, so they come before the generated ones; a null list adds
        // nothing.
        allImages.addAll(images?.map { it.toDomain() } ?: emptyList())

        // The sizes are copied from Controller before looping, so two names and three sizes give
        // six generated attachments.
        val supportedSizes = ArrayList<String>()
        supportedSizes.addAll(Controller.supportedSizes)

        // Falls back to a fixed base when the service map has no image entry.
        val baseUrl = Controller.bootstrap.serviceMap.services?.image ?: "https://images.example/images"

        // Each generated URL is the base, this path, the name, the size and ".jpg", all
        // lowercased.
        val localPath = "/images/program/" + id + "/"

        // One attachment per supported image and size
        (supportedImages ?: emptyList()).forEach { filenameBase ->
            supportedSizes.forEach { size ->
                allImages.add(
                    VOAttachment(
                        name = filenameBase,
                        value = (baseUrl + localPath + filenameBase + size + ".jpg").lowercase(),
                        assetName = size,
                    )
                )
            }
        }
        // Only the first localized name and description are used, and the id fills all three id
        // fields.
        return VOVideo(
            id = id,
            assetId = id,
            externalId = id,
            name = name?.firstOrNull()?.name,
            description = description?.firstOrNull()?.name,
            startDate = getTimestamp(originalAirDate),
            endDate = getTimestamp(scheduledEndDate),
            attachments = allImages,
            type = "Event",
            contentType = "Event",
        )
    }

    /**
     * A null value becomes an empty string that fails to parse, so null, blank or malformed input
     * gives 0L.
     */
    private fun getTimestamp(value: String?): Long {
        return try {
            Instant.parse(value ?: "").toEpochMilliseconds()
        } catch (_: Exception) {
            0L
        }
    }
}
