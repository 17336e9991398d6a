/*
 * Holds one channel's data as a kotlinx-serializable data class, and toDefaultProgram derives a
 * VOProgram from it by reusing the channel's name, description and attachments list, with a fixed
 * id, start and end dates of 0 and a channel number of -1.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Properties with a default may be missing from the input, but the eleven without one (such as id,
 * name, number and attachments) must be present or decoding fails. Missing isSubcribed decodes as
 * true and missing isPpv or isBlackout as false, so absence differs from an explicit null.
 */
@Serializable
data class VOChannel(
    val prLevel: Int = 0,
    val attachments: List<VOAttachment>,
    val externalChannelId: String,
    val flags: Int,
    val description: String,
    val bitrate: String = "",
    val interactiveUrl: String = "",
    val responseElementType: String = "",
    val number: Int,
    val isNpvrAllowed: Boolean = false,
    val simultaneousViewsLimit: String = "",
    val affiliation: String = "",
    val contentDefinition: String = "",
    val id: String,
    val prName: String = "",
    val originalNetworkId: String = "",
    val encoding: String = "",
    val url: String = "",
    val transportStreamId: String = "",
    val port: Int = 0,
    val sourceType: String,
    val name: String,
    val extrafields: List<VOExtrafield>,
    val category: String,
    val longName: String,
    val quality: List<String>? = null,
    val isGhostChannel: Boolean? = null,
    val languages: List<String>? = null,
    val serviceCollectionId: String? = null,
    val providerId: String? = null,
    val originalServiceId: String? = null,
    val sdkPlayer: String? = null,
    val isSubcribed: Boolean? = true,
    val channelName: String? = null,
    val localizedStoresIds: List<String>? = null,
    val isPpv: Boolean? = false,
    val isBlackout: Boolean? = false,
    ) {
    // Placeholder program spanning the channel when no real program data is available
    fun toDefaultProgram(): VOProgram = VOProgram(
        id = "DEFAULT_PROGRAM",
        name = name,
        description = description,
        startDate = 0L,
        endDate = 0L,
        channelName = name,
        channelNumber = -1,
        attachments = attachments,
    )
}
