/*
 * Loads a live event's detail string from CatalogRepository in a GlobalScope coroutine and hands
 * it to the callback once the request finishes.
 */
package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.network.repository.CatalogRepository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetLiveEventDetailInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(
        eventId: String,
        channelId: String,
        startDate: Long,
        completion: (String) -> Unit
    ) {

        GlobalScope.launch {
            // Only channelId goes through fromCombinedId; eventId and startDate are sent as given.
            var newStr = repository.getLiveEventDetailInfo(eventId, channelId.fromCombinedId(), startDate)
            completion(newStr)
        }
    }
}
