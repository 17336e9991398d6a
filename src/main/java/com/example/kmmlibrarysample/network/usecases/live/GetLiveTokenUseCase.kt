/*
 * Requests a live token for an SDK player, optionally narrowed by channel name and event id, and
 * returns it through a callback.
 */
package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.network.repository.LiveRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetLiveTokenUseCase {
    private val repository = LiveRepository()
    operator fun invoke(sdkPlayer: String, channelName: String?, uniqueEventId: String?, completion: (String) -> Unit) {
        // A null channelName or uniqueEventId is forwarded to the repository as null.
        GlobalScope.launch { completion(repository.getLiveToken(sdkPlayer, channelName, uniqueEventId)) }
    }
}
