/*
 * Passes the boolean parameter unchanged to the reminders repository and returns its flow of
 * reminder profiles as is; the repository decides what the flag selects.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.reminder.ReminderElementProfile
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RemindersRepository

import kotlinx.coroutines.flow.Flow

 class GetRemindersUseCase(private val remindersRepository: RemindersRepository) :
    FlowUseCase<List<ReminderElementProfile>, Boolean>() {

    override suspend fun execute(params: Boolean): Flow<List<ReminderElementProfile>> {
        return remindersRepository.getReminders(params)
    }
}
