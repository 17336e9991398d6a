package com.example.kmmlibrarysample.network.usecases.dvr

import com.example.kmmlibrarysample.network.repository.DvrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CancelRecordingUseCase {
    private val repository = DvrRepository()

    /**
     * Annule un enregistrement existant.
     * @param recordingId L'identifiant du recording principal.
     * @param recordingItemId L'identifiant de l'élément du recording.
     * @param completion Callback avec la réponse du repository.
     */
    fun invoke(recordingId: String, recordingItemId: String?, completion: (String) -> Unit) {
        // Returns at once; completion later receives the repository result from a GlobalScope
        // coroutine.
        GlobalScope.launch {
            // recordingItemId may be null and is passed through unchanged.
            val result = repository.cancelRecording(recordingId, recordingItemId)
            completion(result)
        }
    }
}
