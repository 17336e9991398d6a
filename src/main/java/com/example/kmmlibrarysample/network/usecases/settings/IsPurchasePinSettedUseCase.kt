/*
 * Launches a GlobalScope coroutine that calls SettingsRepository.isPinActivated for "Purchase",
 * then hands the returned string to completion on a Dispatchers.Default thread, after invoke has
 * already returned.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IsPurchasePinSettedUseCase {
    private val repository = SettingsRepository()
    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val response = repository.isPinActivated("Purchase")
            completion(response)
        }
    }
}
