/*
 * Fetches events for a URI from CatalogRepository asynchronously and hands the string result to
 * completion.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetItemsFromUriUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(uri: String, needsDeeplink: Boolean? = false, completion: (String) -> Unit) {
        GlobalScope.launch {
            // All other repository arguments are null, and needsDeeplink becomes false whether it
            // is omitted or passed as null.
            completion.invoke(repository.getEventsFromUri(uri,null,null,null,null,null,null,null,null,needsDeeplink ?: false))
        }
    }
}
