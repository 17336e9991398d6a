/*
 * Stores notified program reminders, one row per profile and program pair, built from a
 * ReminderElementProfile without its channel.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.reminder.ReminderElementProfile

@Entity(tableName = "reminder_notified", primaryKeys = ["profileId", "programId"])
data class RReminderNotified(
    val programId: String,
    val programStart: Long,
    val profileId: String,
) : Expirable(programStart - System.currentTimeMillis()) {
    companion object {
        fun ReminderElementProfile.fromDBNotified(): RReminderNotified {
            return RReminderNotified(
                programId = programId,
                programStart = programStart,
                profileId = profileId
            )
        }
    }
}
