/*
 * Tells the reminders repository that a reminder was notified, tagged with the stored profile id,
 * then always returns an empty flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.reminder.ReminderElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ReminderNotifiedUseCase(
    private val remindersRepository: RemindersRepository,
    private val preferenceService: PreferenceService,
) :
    FlowUseCase<Unit, ReminderElement>() {
    override suspend fun execute(params: ReminderElement): Flow<Unit> {
        // Any Exception from the profile lookup, the conversion or the repository call is
        // swallowed, so such failures never reach the caller.
        try {
            remindersRepository.reminderNotified(
                params.toReminderElementProfile(
                    preferenceService.getPreference(PreferenceService.PROFILE_ID).orEmpty(),
                )
            )
        } catch (t: Exception) {
            // errors are ignored
        }

        // With an empty flow, collectors receive no value and complete at once.
        return flowOf()
    }

}
