/*
 * Describes one notification entry with optional text, image and action; an entry defaults to BODY
 * type and a zero timestamp.
 */
package com.galnevex.common.domain.notifications

data class NotificationElement(
    val id: String,
    val title: String,
    val text: String? = null,
    val imageUrl: String? = null,
    val action: String? = null,
    val timestamp: Long = 0L,
    val notificationType: NotificationType = NotificationType.BODY,
) {
    enum class NotificationType {
        TITLE,
        BODY
    }
}
