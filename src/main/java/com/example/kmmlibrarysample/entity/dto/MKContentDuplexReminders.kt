/*
 * Holds a reminder decoded from JSON and converts it into a notification object for the domain
 * layer.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOExtrafield
import com.example.kmmlibrarysample.entity.domain.common.VONotification
import com.example.kmmlibrarysample.helper.AssetHelper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKContentDuplexReminders(
    @SerialName("reminderId")
    val reminderID: String? = null,
    @SerialName("profileId")
    val profileID: String? = null,
    val title: String? = null,
    val description: String? = null,
    @SerialName("startUtc")
    val startUTC: String? = null,
    @SerialName("playbackUrl")
    val playbackURL: String? = null,
    val reminderInterval: Int? = null,
    val flags: String? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null
) {

    /**
     * Drops profileID, flags and isAdult; the other values go in by position, with the fixed label
     * "Reminder".
     */
    fun toDomain(): VONotification {
        return VONotification(
            this.reminderID,
            this.title,
            this.description,
            listOf(
                VOExtrafield("deep_Link", AssetHelper.createDeeplinkNotifications(this.playbackURL), "Extrafield")
            ),
            "Reminder",
            this.startUTC,
            this.reminderInterval
        )
    }
}
