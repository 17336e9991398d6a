/*
 * Fetches the reminders flow from the reminders repository, taking no input and emitting Unit
 * values.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class UpdateLocalRemindersUseCase(private val remindersRepository: RemindersRepository) :
    FlowUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit): Flow<Unit> {
        return try {
            remindersRepository.obtainReminders()
        } catch (exc: Exception) {
            // Only an exception thrown while obtaining the flow is caught, giving an empty flow;
            // errors raised later during collection still reach the collector.
            flowOf()
        }
    }
}
