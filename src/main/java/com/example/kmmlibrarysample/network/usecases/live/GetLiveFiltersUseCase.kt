/*
 * Fetches live filters from this instance's own LiveRepository and passes the resulting string to
 * a callback.
 */
package com.example.kmmlibrarysample.network.usecases.live

import com.example.kmmlibrarysample.network.repository.LiveRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetLiveFiltersUseCase {
    private val repository = LiveRepository()
    operator fun invoke(completion: (String) -> Unit) {
        // invoke returns at once; completion runs later on a background thread.
        GlobalScope.launch { completion(repository.getLiveFilters()) }
    }
}
