/*
 * Fetches items similar to an event from CatalogRepository on a background coroutine and passes
 * the resulting string to the caller's completion callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetEventSimilarItemsUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(
        eventId: String,
        skip: Int?,
        top: Int?,
        isSeries: Boolean?,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // A null isSeries is sent to the repository as false.
            completion.invoke(repository.getEventSimilarItems(eventId, skip, top, isSeries ?: false))
        }
    }
}
