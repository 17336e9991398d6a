package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOGetLivePlayingInfo
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.dto.common.MKService
import com.example.kmmlibrarysample.entity.dto.common.MKServiceCollection
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.helper.Controller
import kotlinx.datetime.Clock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKChannelList(
    @SerialName("Id")
    private val id: Int? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("UpdatedUtc")
    val updatedUtc: String? = null,
    @SerialName("Channels")
    val channels: List<MKChannel>? = null,
    @SerialName("ServiceCollections")
    val serviceCollections: List<MKServiceCollection>? = null,
    @SerialName("Services")
    val services: List<MKService>? = null
) {
    fun toDomain(subsChannels: MKSubscribedChannelList? = null) = run {
        // Maps service id to true when mediaId contains "GHOST$" and to null when mediaId is null;
        // with duplicate ids the last service wins.
        val services = services?.associate { service ->
            service.id to service.mediaId?.contains("GHOST\$")
        }

        val serviceCollections = serviceCollections?.associate { collection ->
            val serviceIds = collection.serviceItems?.sortedBy { it.serviceGrouping }?.map { it.serviceId } ?: collection.serviceIds
            // Only the first ordered service decides the flag; an empty list gives false, and an
            // unknown id gives null, which the callers turn into false.
            collection.id to if (!serviceIds.isNullOrEmpty()) services?.get(serviceIds[0]) else false
        }

        services?.let {
            // Counts services flagged true; hasGhost is only ever set to true here, so an earlier
            // true is never cleared.
            val ghostServices = it.values.filter { isActive -> isActive == true }
            if (ghostServices.size > Controller.minGhost) Controller.hasGhost = true
        }

        // First service collection holding a level 1 EAS service
        val easScId = this.serviceCollections?.let {
            // Uses this.serviceCollections and this.services, the raw lists, because the local
            // maps above shadow those names.
            val itemg = it.find { collection ->
                val serviceIds = collection.serviceItems?.sortedBy { item -> item.serviceGrouping }?.map { item -> item.serviceId } ?: collection.serviceIds
                serviceIds?.find { sId ->
                    val findService = this.services?.firstOrNull { service -> service.id == sId }
                    findService?.isEASLevel1 == true
                } != null
            }
            itemg?.id
        }

        //set the EAS channel if available
        Controller.easChannel =
            easScId?.let { scId -> channels?.find { it.serviceCollectionId == scId }?.toDomain(subsChannels, serviceCollections?.get(scId) ?: false) }

        // Metadata count is null when channels is null, while the response then falls back to an
        // empty list.
        VOChannelList(
            metadata = VOMetadata("GetChannelList", channels?.size, Clock.System.now().toEpochMilliseconds()),
            response = channels?.map { channel -> channel.toDomain(subsChannels, serviceCollections?.get(channel.serviceCollectionId) ?: false) } ?: listOf()
        )
    }


    fun toLivePlaybackDomain(channelId: String) = run {
        // An unmatched station yields empty call letters, so origin falls through to "MK".
        val callLetters = channels?.firstOrNull { it.stationId == channelId.fromCombinedId() }?.callLetters ?: ""
        val origin: String = when {
            Controller.ESPNSdkCallLetters.contains(callLetters) -> "ESPN"
            Controller.DISSdkCallLetters.contains(callLetters) -> "DIS"
            else -> "MK"
        }
        // No matching collection, empty serviceIds, or no matching service all end in null and
        // reach the FAILURE fallback.
        serviceCollections?.firstOrNull { it.stationId == channelId.fromCombinedId() }?.let { collection ->
            collection.serviceIds?.let { sServiceIds ->
                if (sServiceIds.isNotEmpty()) {
                    // Reorder the serviceIds.
                    val serviceIds = collection.serviceItems?.sortedBy { it.serviceGrouping }?.map { it.serviceId } ?: sServiceIds
                    // Position of each id in the ordered list, e.g. [7, 3] gives {7: 0, 3: 1}, so
                    // service 7 sorts first; a repeated id keeps its first index.
                    val groupingOrderMap = serviceIds.associateWith { serviceIds.indexOf(it) }
                    val serviceGroupingMap = collection.serviceItems?.associate { it.serviceId to it.serviceGrouping }
                    services?.filter { serviceIds.contains(it.id) }?.sortedBy { groupingOrderMap[it.id] }?.let {
                        // Prefers the first service whose intent is not "PIP", otherwise takes the
                        // first one.
                        val liveService = it.firstOrNull { service -> service.serviceIntent != "PIP" } ?: it.firstOrNull()
                        liveService?.run {
                            // serviceGrouping falls back to 0 when serviceItems is null or lacks
                            // this service.
                            VOGetLivePlayingInfo(
                                channelId = channelId,
                                mediaUid = mediaId,
                                ownerId = ownerId,
                                message = Controller.accessToken,
                                casToken = Controller.accessToken,
                                sourceType = origin,
                                eas2Level = eas2Level,
                                serviceGrouping = serviceGroupingMap?.get(id) ?: 0,
                                zipCode = Controller.zipCode,
                                countryCode = Controller.countryCode
                            )
                        }
                    }
                } else null
            }
        } ?: VOGetLivePlayingInfo(
            status = "FAILURE",
            message = "No data found for the channel identifier $channelId.",
        )
    }
}
