/*
 * Looks up playing info for one channel id and passes the repository's string to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.network.repository.LiveRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetLivePlayingInfoUseCase {
    private val repository = LiveRepository()
    operator fun invoke(channelId: String, completion: (String) -> Unit) {
        // The coroutine is not tied to the caller, so completion runs off the calling thread.
        GlobalScope.launch { completion(repository.getLivePlayingInfo(channelId)) }
    }
}
