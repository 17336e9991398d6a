/*
 * Fetches upcoming events for an event id and passes isSeries through to the repository, then
 * hands the string to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.network.repository.LiveRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetUpcomingEventsUseCase {
    private val repository = LiveRepository()
    operator fun invoke(eventId: String, isSeries: Boolean, completion: (String) -> Unit) {
        // invoke does not wait for the result, which arrives later on a background thread.
        GlobalScope.launch { completion(repository.getUpcomingEvents(eventId, isSeries)) }
    }
}
