/*
 * Asks CatalogRepository for the ways to watch an id in a GlobalScope coroutine; invoke returns at
 * once.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetWaysToWatchUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(id: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getWaysToWatch(id)
            // The callback runs on the coroutine's thread, not the caller's.
            completion(result)
        }
    }
}
