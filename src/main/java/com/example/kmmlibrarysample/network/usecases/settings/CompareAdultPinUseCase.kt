/*
 * Compares a passcode against the "Adult" pin through SettingsRepository inside a GlobalScope
 * coroutine and returns the reply via completion.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CompareAdultPinUseCase {
    private val repository = SettingsRepository()

    fun invoke(passcode: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            // Only this key differs from the parental and purchase compare use cases.
            val result = repository.comparePin("Adult", passcode)
            completion(result)
        }
    }
}
