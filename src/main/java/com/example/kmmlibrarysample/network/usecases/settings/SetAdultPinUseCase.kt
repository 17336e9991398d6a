/*
 * Sends passcode to SettingsRepository.pinChange under "Adult" from a GlobalScope coroutine;
 * invoke returns immediately, and completion later gets the repository's string reply on a
 * Dispatchers.Default thread.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SetAdultPinUseCase {
    private val repository = SettingsRepository()

    operator fun invoke(passcode : String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val response = repository.pinChange("Adult", passcode)
            completion(response)
        }
    }
}
