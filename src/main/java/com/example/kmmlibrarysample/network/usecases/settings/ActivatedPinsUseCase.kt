/*
 * Asks SettingsRepository for the activated pins inside a GlobalScope coroutine, then passes the
 * returned string to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ActivatedPinsUseCase {
    private val repository = SettingsRepository()

    fun invoke(completion: (String) -> Unit) {
        // invoke returns immediately; completion runs later on Dispatchers.Default, not on the
        // caller's thread.
        GlobalScope.launch {
            val result = repository.activatedPins()
            completion(result)
        }
    }
}
