/*
 * Fetches detail info for an event, optionally narrowed by channel and start time, from the
 * catalog repository and hands the string result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetEventDetailInfoUseCase {
    private val repository = CatalogRepository()

    /**
     * isFromSearch defaults to false but is nullable, so an explicit null reaches the repository
     * as null.
     */
    operator fun invoke(eventId: String,
                        channelId: String?,
                        startDate: Long?,
                        isFromSearch: Boolean? = false,
                        completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getEventDetailInfo(eventId, channelId, startDate, isFromSearch)
            completion(result)
        }
    }
}
