/*
 * Fetches one channel's info by its number from LiveRepository and passes the resulting string to
 * the callback.
 */
package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.network.repository.LiveRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetChannelInfoUseCase {
    private val repository = LiveRepository()

    operator fun invoke(
        channelNumber: Int,
        completion: (String) -> Unit
    ) {
        // invoke returns at once; completion runs later on a background coroutine.
        GlobalScope.launch {
            val newStr = repository.getChannel(channelNumber)
            completion(newStr)
        }
    }
}
