/*
 * Loads the items of one rail from the catalog repository and delivers the string result through a
 * callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetCategoryItemsUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(railId: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getCategoryItems(railId)
            // If the repository call throws, this line is skipped and the callback never runs.
            completion(result)
        }
    }
}
