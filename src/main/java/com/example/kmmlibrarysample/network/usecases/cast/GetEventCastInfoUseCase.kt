/*
 * Fetches cast information for one event in a GlobalScope coroutine and hands the repository's
 * string to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.cast

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetEventCastInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(eventId: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val value = repository.getEventCastInfo(eventId)
            // completion runs inside the launched coroutine, so UI work in it needs its own
            // dispatch.
            completion(value)
        }
    }
}
