/*
 * Inserts or removes a reminder depending on the insert flag. Either way, the reminder is first
 * converted into a profile-scoped element using the profile ID stored in preferences. The
 * repository's response flow is returned unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.reminder.ReminderParams
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RemindersRepository

import kotlinx.coroutines.flow.Flow

class UpdateRemindersUseCase(
    private val remindersRepository: RemindersRepository,
    private val preferenceService: PreferenceService,
) : FlowUseCase<SimpleResponse, ReminderParams>() {

    override suspend fun execute(parameters: ReminderParams): Flow<SimpleResponse> {
        return when (parameters.insert) {
            // The profile ID is read when execute is called. If no ID is stored, an empty string
            // is passed instead, so the call does not stop.
            true -> remindersRepository.insertReminder(
                parameters.reminder.toReminderElementProfile(
                    (preferenceService.getPreference(PreferenceService.PROFILE_ID) ?: "")
                )
            )

            else -> remindersRepository.removeReminder(
                parameters.reminder.toReminderElementProfile(
                    (preferenceService.getPreference(PreferenceService.PROFILE_ID) ?: "")
                )
            )
        }
    }
}
