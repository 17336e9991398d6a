/*
 * Keeps the current profile's reminders in step between a remote source and a local store, reading
 * the profile id from preferences on each call. Reads come only from the local store. Writes call
 * the remote source first, then wrap its result with flowOf and pass it through flowFlatMap, where
 * the matching local change runs on Dispatchers.IO and a null response becomes
 * SimpleResponse(false).
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.reminder.ReminderElementProfile
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.RemindersRemoteDataSource
import com.galnevex.network.cloud.repository.RemindersRepository
import com.galnevex.network.db.datasource.RemindersLocalDataSource
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import timber.log.Timber

class RemindersRepositoryImpl(private val remote: RemindersRemoteDataSource,
                                       private val local: RemindersLocalDataSource,
                                       private val preferenceService: PreferenceService): RemindersRepository {

    override suspend fun getReminders(withNotified: Boolean): Flow<List<ReminderElementProfile>> {

        val profileId:String	=	preferenceService.getPreference(PreferenceService.PROFILE_ID)?:""

        return local.obtainRemindersList(profileId,withNotified)
    }

    override suspend fun obtainReminders(): Flow<Unit> {

        val reminders = remote.obtainRemindersList()
        Timber.d("RemindersTest obtainReminders: ${reminders}")
        val profileId:String	=	preferenceService.getPreference(PreferenceService.PROFILE_ID)?:""
        // A null remote list becomes an empty list, and each item is tagged with the current
        // profile id before it is written locally.
        val updatedReminders = reminders.orEmpty().map { it.toReminderElementProfile(profileId = profileId) }
        Timber.d("RemindersTest updatedReminders: ${updatedReminders}")
            local.updateRemindersList(updatedReminders)

        // All work is already done by this point; the flow only signals completion.
        return flowOf(Unit)
    }

    override suspend fun cleanLocalReminders(): Flow<Unit> {

        val profileId:String	=	preferenceService.getPreference(PreferenceService.PROFILE_ID)?:""

        local.cleanReminders(profileId)

        return flowOf(Unit)
    }

    override suspend fun updateRemindersList(params: ReminderElementProfile): Flow<SimpleResponse>{

        val profileId:String	=	preferenceService.getPreference(PreferenceService.PROFILE_ID)?:""

        // The profile's local reminders are cleared before the remote update and refilled
        // afterwards from a fresh remote fetch.
        local.removeAll(profileId)

        val result =	remote.updateRemindersList(params.toReminderElement())
        return 	flowOf(result).flowFlatMap { response ->
            withContext(Dispatchers.IO) {

                val reminders = remote.obtainRemindersList()
                // The profile id is read from preferences again here rather than reusing profileId
                // from above.
                val updatedReminders = reminders.orEmpty().map { it.toReminderElementProfile(profileId = preferenceService.getPreference(PreferenceService.PROFILE_ID)?:"") }
                local.updateRemindersList(updatedReminders)
            }
            // The local refresh above runs whether or not the response is null.
            response ?: SimpleResponse(false)
        }
    }
    override suspend fun insertReminder(params: ReminderElementProfile): Flow<SimpleResponse> {

        val result =	remote.insertReminder(params.toReminderElement())
        return 	flowOf(result).flowFlatMap { response ->
            withContext(Dispatchers.IO) {

                // The local insert happens whatever the remote response was, including null.
                local.insertReminder(params)
            }
            response ?: SimpleResponse(false)
        }
    }

    override suspend fun removeReminder(params: ReminderElementProfile): Flow<SimpleResponse>{

        val result =	remote.removeReminder(params.toReminderElement())
        return 	flowOf(result).flowFlatMap { response ->
            withContext(Dispatchers.IO) {

                // As with insert, the local removal does not depend on the remote response.
                local.removeReminder(params)
            }
            response ?: SimpleResponse(false)
        }
    }
    /**
     * Only the local store is updated; the remote source is not told.
     */
    override suspend fun reminderNotified(reminder: ReminderElementProfile) {

        local.reminderNotified(reminder)
    }
}
