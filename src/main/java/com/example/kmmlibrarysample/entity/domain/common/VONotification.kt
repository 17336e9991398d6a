package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * A duplex notification as handed to the app's observer (reminder, EAS alert, device deleted,
 * reboot, channel-map change). type tells the kind.
 */
@Serializable
data class VONotification(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val extrafields: List<VOExtrafield>? = null,
    val type: String? = null,
    val startUtc: String? = null,
    val reminderInterval: Int? = null,
    val eas: VOEas? = null,
)
