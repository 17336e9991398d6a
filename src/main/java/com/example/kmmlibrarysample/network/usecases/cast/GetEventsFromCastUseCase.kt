/*
 * Loads items linked to a person in a GlobalScope coroutine, with optional skip and top paging
 * values, and returns the string through a callback.
 */
package com.example.kmmlibrarysample.network.usecases.cast

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetEventsFromCastUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(personId: String, skip: Int?, top: Int?, completion: (String) -> Unit) {
        GlobalScope.launch {
            // When the caller passes null for skip or top, that null goes to the repository as it
            // is.
            val value = repository.getPersonItems(personId, skip, top)
            completion(value)
        }
    }
}
