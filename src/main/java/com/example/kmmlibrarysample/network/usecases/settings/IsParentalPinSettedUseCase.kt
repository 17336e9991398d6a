/*
 * Asks SettingsRepository.isPinActivated about "ParentalControl" inside a GlobalScope coroutine,
 * so invoke returns at once and completion later receives the string reply on a
 * Dispatchers.Default thread.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IsParentalPinSettedUseCase {
    private val repository = SettingsRepository()
    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val response = repository.isPinActivated("ParentalControl")
            completion(response)
        }
    }
}
