/*
 * Fetches playing info for an attachment id from the catalog repository and passes the string
 * result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetAttachmentPlayingInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(id: String, completion: (String) -> Unit) {
        // invoke returns at once, and completion runs later on a Default dispatcher thread rather
        // than the caller's.
        GlobalScope.launch {
            val result = repository.getAttachmentPlayingInfo(id)
            completion(result)
        }
    }
}
