/*
 * Fetches VOD playback info through CatalogRepository in a GlobalScope coroutine and passes the
 * resulting string to the completion callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetVodPlaybackInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(id: String, isCatchup: Boolean?, completion: (String) -> Unit) {
        GlobalScope.launch {
            // A null isCatchup is sent to the repository as false.
            val result = repository.getVodPlaybackInfo(id, isCatchup ?: false)
            completion(result)
        }
    }
}
