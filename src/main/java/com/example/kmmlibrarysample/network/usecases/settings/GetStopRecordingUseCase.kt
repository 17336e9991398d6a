/*
 * Fetches the client settings string from SettingsRepository inside a GlobalScope coroutine and
 * hands it to completion; invoke itself returns at once.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetStopRecordingUseCase {
    private val repository = SettingsRepository()

    fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getClientSettings()
            completion(result)
        }
    }
}
