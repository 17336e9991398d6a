/*
 * Reminder fields plus the profile id they belong to.
 */
package com.galnevex.common.domain.reminder

data class ReminderElementProfile(
    val programId: String,
    val programStart: Long,
    val channelId: String,
    val profileId: String
) {
    /**
     * Drops profileId, converting back to a plain ReminderElement.
     */
    fun toReminderElement() = ReminderElement(
        programId,
        programStart,
        channelId
    )
}
