/*
 * Compares a passcode against the "ParentalControl" pin through SettingsRepository in a
 * GlobalScope coroutine and passes the reply string to completion.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CompareParentalPinUseCase {
    private val repository = SettingsRepository()

    fun invoke(passcode: String, completion: (String) -> Unit) {
        // invoke returns before the comparison finishes; completion runs on Dispatchers.Default.
        GlobalScope.launch {
            val result = repository.comparePin("ParentalControl", passcode)
            completion(result)
        }
    }
}
