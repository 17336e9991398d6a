/*
 * Fetches a program's reminder through RemindersRepository in a GlobalScope coroutine and delivers
 * the string result to completion asynchronously.
 */
package com.example.kmmlibrarysample.network.usecases.reminders

import com.example.kmmlibrarysample.network.repository.RemindersRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetReminderUseCase {
    private val repository = RemindersRepository()

    operator fun invoke(programId: String?, completion: (String) -> Unit) {
        GlobalScope.launch {
            // A null programId is sent as an empty string.
            val result = repository.getReminder(programId.orEmpty())
            completion(result)
        }
    }
}
