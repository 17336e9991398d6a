/*
 * Loads the main catalogue for a URI via CatalogRepository in a GlobalScope coroutine and passes
 * the string it returns to completion.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetMainCatalogUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(uri: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            completion.invoke(repository.getMainCatalogue(uri))
        }
    }
}
