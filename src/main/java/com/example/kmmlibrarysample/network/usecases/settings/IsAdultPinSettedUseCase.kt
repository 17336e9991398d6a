/*
 * Asks SettingsRepository whether the "Adult" pin is activated, in a GlobalScope coroutine, and
 * forwards the reply string to completion.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IsAdultPinSettedUseCase {
    private val repository = SettingsRepository()

    fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            // The answer arrives as a raw String rather than a Boolean, so the caller must
            // interpret it.
            val result = repository.isPinActivated("Adult")
            completion(result)
        }
    }
}
