/*
 * Edits a recording through the repository on a GlobalScope coroutine, then hands the string
 * result to the callback; invoke returns immediately.
 */
package com.example.kmmlibrarysample.network.usecases.dvr

import com.example.kmmlibrarysample.network.repository.DvrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EditRecordingUseCase {
    private val repository = DvrRepository()

    fun invoke(recordingId: String, recordingItemId: String, settings: Array<String>?, completion: (String) -> Unit) {
        GlobalScope.launch {
            // Null settings are sent as an empty list.
            val settingsList = settings?.toList() ?: emptyList()
            val result = repository.editRecording(recordingId, recordingItemId, settingsList)
            completion(result)
        }
    }
}
