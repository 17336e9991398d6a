/*
 * Fetches playback info for an event id from the catalog repository on a GlobalScope coroutine and
 * passes the string result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetEventPlaybackInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(id: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getEventPlaybackInfo(id)
            completion(result)
        }
    }
}
