/*
 * Looks up package info by id through CatalogRepository on a GlobalScope coroutine, then calls
 * completion with the returned string.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetPackageInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(id: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            // If the repository call throws, completion is never invoked.
            completion.invoke(repository.getPackageInfo(id))
        }
    }
}
