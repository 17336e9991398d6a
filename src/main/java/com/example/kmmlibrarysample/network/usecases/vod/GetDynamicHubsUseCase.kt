/*
 * Fetches the dynamic hub from the catalog repository with no arguments and returns its string
 * result through a callback, off the caller's thread.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetDynamicHubsUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getDynamicHub()
            completion(result)
        }
    }
}
