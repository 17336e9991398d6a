/*
 * Declares reminder storage for a profile: listing, inserting, updating and removing reminders,
 * marking one notified, and fetching or cleaning the local set.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.reminder.ReminderElementProfile
import com.galnevex.common.domain.subscription.SimpleResponse

import kotlinx.coroutines.flow.Flow

interface RemindersRepository {
    /**
     * withNotified selects whether reminders already marked notified are included in the emitted
     * list.
     */
    suspend fun getReminders(withNotified: Boolean): Flow<List<ReminderElementProfile>>
    suspend fun insertReminder(params: ReminderElementProfile): Flow<SimpleResponse>
    suspend fun updateRemindersList(params: ReminderElementProfile): Flow<SimpleResponse>
    suspend fun removeReminder(params: ReminderElementProfile): Flow<SimpleResponse>
    /**
     * Plain suspending call with no Flow or result.
     */
    suspend fun reminderNotified(reminder: ReminderElementProfile)
    suspend fun obtainReminders(): Flow<Unit>
    suspend fun cleanLocalReminders(): Flow<Unit>
}
