/*
 * Fetches the subscribed channels as a string and delivers it to a callback without blocking the
 * caller.
 */
package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.network.repository.LiveRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetSubscribedChannelsUseCase {
    private val repository = LiveRepository()
    operator fun invoke(completion: (String) -> Unit) {
        // The coroutine belongs to no lifecycle, so it keeps running after the caller goes away.
        GlobalScope.launch { completion(repository.getSubscribedChannels()) }
    }
}
