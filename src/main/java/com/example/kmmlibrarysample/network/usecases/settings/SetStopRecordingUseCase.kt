/*
 * Passes the stopRecording integer unchanged to SettingsRepository.putClientSettings inside a
 * GlobalScope coroutine; invoke returns at once, and completion later receives the string reply on
 * a Dispatchers.Default thread.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SetStopRecordingUseCase {
    private val repository = SettingsRepository()

    operator fun invoke(stopRecording : Int, completion: (String) -> Unit) {
        GlobalScope.launch {
            val response = repository.putClientSettings(stopRecording)
            completion(response)
        }
    }
}
