/*
 * Declares suspending operations that write, remove and mark reminders and read a profile's
 * reminders as a flow, with the clearing operations scoped by profile ID.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.reminder.ReminderElementProfile
import kotlinx.coroutines.flow.Flow

interface RemindersLocalDataSource {

    suspend fun obtainRemindersList(
        profileId: String,
        withNotified: Boolean,
    ): Flow<List<ReminderElementProfile>>

    suspend fun updateRemindersList(params: List<ReminderElementProfile>)

    suspend fun insertReminder(params: ReminderElementProfile)

    suspend fun removeReminder(params: ReminderElementProfile)

    suspend fun reminderNotified(reminder: ReminderElementProfile)

    suspend fun removeAll(profileId: String)

    suspend fun cleanReminders(profileId: String)
}
