/*
 * Fetches one recording season's episode list asynchronously and passes the repository's string
 * result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.dvr

import com.example.kmmlibrarysample.network.repository.DvrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetRecordingEpisodesListUseCase {
    private val repository = DvrRepository()

    operator fun invoke(
        recordingId: String,
        seasonId: String,
        filters: String?,
        completion: (String?) -> Unit
    ) {
        // No dispatcher is given, so the fetch and the completion callback run on a
        // Dispatchers.Default thread, not the caller's thread.
        GlobalScope.launch {
            val result = repository.getRecordingEpisodesList(recordingId, seasonId, filters)
            completion(result)
        }
    }
}
