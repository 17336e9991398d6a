package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.UserServices
import com.example.kmmlibrarysample.entity.domain.common.VOAttachment
import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import com.example.kmmlibrarysample.extension.isDateStringExpired
import com.example.kmmlibrarysample.extension.toCombinedId
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.Image
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a missing JSON key decodes as null.
 */
@Serializable
data class MKChannel(
    @SerialName("ChannelNumber") val number : Int? = null,
    @SerialName("ServiceCollectionId") val serviceCollectionId : String? = null,
    @SerialName("CallLetters") val callLetters : String? = null,
    @SerialName("StationType") val stationType : String? = null,
    @SerialName("StationId") val stationId : String? = null,
    @SerialName("Name") val name : String? = null,
    @SerialName("IsAdult") val isAdult : Boolean? = null,
    @SerialName("Images") val images : List<MKImage>? = null,
    @SerialName("Languages") val languages : List<String>? = null,
    @SerialName("ProviderId") val providerId : String? = null,
    @SerialName("FirstCatchupStartUtc") val firstCatchupStartUTC : String? = null,
    @SerialName("LastCatchupEndUtc") val lastCatchupEndUTC : String? = null,
    @SerialName("LocalizedStoresIds") val localizedStoresIds : List<String>? = null
) {

    /**
     * A null number becomes -1, and subscription is then looked up under the key "". The id is
     * empty when stationId is null. ESPN call letters are checked before DIS, and anything else is
     * "MK".
     */
    fun toDomain(subsChannels: MKSubscribedChannelList? = null, isGhost: Boolean = false): VOChannel {
        return VOChannel(
            attachments = images?.map { it.toDomain() }.orEmpty() +
                    VOAttachment(
                        name = "Default",
                        value = Image.getDefault(
                            null,
                            type = "TVShow",
                            size = if (Controller.isBigScreen())  "1440x1080" else "720x1080"
                        ),
                        assetName = ""),
            id = stationId?.let { stationId.toCombinedId(number) }.orEmpty(),
            flags = getChannelFlags(subsChannels),
            description = "",
            responseElementType = "Channel",
            name = "Channel",
            number = number ?: -1,
            category = "",
            extrafields = emptyList(),
            languages = languages.orEmpty(),
            serviceCollectionId = serviceCollectionId,
            providerId = providerId,
            originalServiceId = stationId,
            externalChannelId = stationId.orEmpty(),
            sourceType = when (callLetters) {
                in Controller.ESPNSdkCallLetters -> "ESPN"
                in Controller.DISSdkCallLetters -> "DIS"
                else -> "MK"
            },
            isSubcribed = if (subsChannels == null) false else subsChannels.isSubscribed(number?.toString().orEmpty()),
            longName = name.orEmpty(),
            channelName = name,
            localizedStoresIds = localizedStoresIds,
            isPpv = stationType == "PPV",
            isBlackout = callLetters in Controller.blackoutChannels,
            isGhostChannel = isGhost)
    }

    private fun getChannelFlags(subsChannels: MKSubscribedChannelList? = null): Int {
        // The chain reads channels[number]?.first()["r"]. For example, number 5 is looked up under
        // the key "5". Any missing step gives an empty descriptor.
        val restrictionsDescriptor =
            subsChannels?.channels?.get(number?.toString().orEmpty())?.firstOrNull()?.get("r").orEmpty()
        // An empty descriptor counts as unrestricted, so the result is true.
        val restrictionUnlimitedOrRestartActive = !(
                restrictionsDescriptor.contains("rn") ||
                        restrictionsDescriptor.contains("ts")
                )

        val isAVailableCatchup =
            "recentlyAiredFullGuide" in Controller.bootstrap.features &&
                    UserServices.catchup.toString() in Controller.bootstrap.features


        // 128: catchup available, 0x100: no "rn"/"ts" restriction
        var flags = 0
        flags =
            flags or if (!isAVailableCatchup || firstCatchupStartUTC == null || lastCatchupEndUTC == null ||
                    lastCatchupEndUTC!!.isDateStringExpired()
                || restrictionsDescriptor.contains("ra")
            ) 0
            else 128

        // The two bits are independent, so the result is 0, 128, 256 or 384.
        flags = flags or if (restrictionUnlimitedOrRestartActive) 0x100 else 0
        return flags
    }

}
