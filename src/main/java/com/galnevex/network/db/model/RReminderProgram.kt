/*
 * Stores program reminders in the "reminder" table and converts them to and from
 * ReminderElementProfile. The key is profile plus program, so a profile holds at most one reminder
 * per program.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.reminder.ReminderElementProfile

@Entity(tableName = "reminder", primaryKeys = ["profileId", "programId"])
data class RReminderProgram(
    val programId: String,
    val channelId: String,
    val programStart: Long,
    val profileId: String,
    val notifiedReminder: Boolean
) : Expirable(programStart - System.currentTimeMillis()) {

    /**
     * notifiedReminder is dropped here, so it survives only in the database row.
     */
    fun toDomain(): ReminderElementProfile {
        return ReminderElementProfile(
            programId = programId,
            programStart = programStart,
            profileId = profileId,
            channelId = channelId
        )
    }

    companion object {
        /**
         * New rows start as not notified unless isNotified is passed.
         */
        fun ReminderElementProfile.fromDB(isNotified: Boolean = false): RReminderProgram {
            return RReminderProgram(
                programId = programId,
                channelId = channelId,
                programStart = programStart,
                profileId = profileId,
                notifiedReminder = isNotified
            )
        }
    }
}
