/*
 * Deletes a recording through the repository on a GlobalScope coroutine, passing the recording id
 * and the optional item id through unchanged and handing the string result to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.dvr

import com.example.kmmlibrarysample.network.repository.DvrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteRecordingUseCase {
    private val repository = DvrRepository()

    fun invoke(recordingId: String, recordingItemId: String?, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.deleteRecording(recordingId, recordingItemId)
            completion(result)
        }
    }
}
