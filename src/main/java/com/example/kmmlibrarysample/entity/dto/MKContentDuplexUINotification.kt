/*
 * Holds one notification payload decoded or encoded with kotlinx.serialization, mapping each JSON
 * key named in SerialName onto a nullable property.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes as null. The
 * capitalized and lowercase keys for title, description and expirationDate land in separate
 * properties, and this class never merges them.
 */
@Serializable
data class MKContentDuplexUINotification(
    @SerialName("messageId") val messageID: String? = null,
    val customClickAction: String? = null,
    @SerialName("__msgType") val msgType: String? = null,
    @SerialName("__msgExpiryTime") val msgExpiryTime: String? = null,
    @SerialName("NotificationType") val notificationType: String? = null,
    @SerialName("Title") val title: String? = null,
    @SerialName("title") val title2: String? = null,
    @SerialName("Description") val description: String? = null,
    @SerialName("description") val description2: String? = null,
    @SerialName("ExpirationDate") val expirationDate: String? = null,
    @SerialName("expirationDate") val expirationDate2: String? = null,
    @SerialName("Priority") val priority: Long? = null,
    @SerialName("ClientSpreadWindowInMinutes") val clientSpreadWindowInMinutes: Long? = null,
    @SerialName("StartUtc") val startUTC: String? = null,
)
