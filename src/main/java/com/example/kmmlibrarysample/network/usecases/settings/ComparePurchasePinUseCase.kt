/*
 * Checks a passcode against the "Purchase" pin via SettingsRepository in a GlobalScope coroutine
 * and forwards the reply to completion.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ComparePurchasePinUseCase {
    private val repository = SettingsRepository()

    fun invoke(passcode: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.comparePin("Purchase", passcode)
            // If comparePin throws, the coroutine ends there, so completion is never called.
            completion(result)
        }
    }
}
