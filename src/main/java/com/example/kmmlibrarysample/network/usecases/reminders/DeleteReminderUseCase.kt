/*
 * Deletes a reminder through RemindersRepository in a GlobalScope coroutine; invoke returns at
 * once and the repository's string result reaches completion later.
 */
package com.example.kmmlibrarysample.network.usecases.reminders

import com.example.kmmlibrarysample.network.repository.RemindersRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteReminderUseCase {
    private val repository = RemindersRepository()

    operator fun invoke(programId: String?, startUtc: String?, stationId: String?, completion: (String) -> Unit) {
        GlobalScope.launch {
            // orEmpty passes each null argument on as an empty string.
            val result = repository.deleteReminder(programId.orEmpty(), startUtc.orEmpty(), stationId.orEmpty())
            completion(result)
        }
    }
}
