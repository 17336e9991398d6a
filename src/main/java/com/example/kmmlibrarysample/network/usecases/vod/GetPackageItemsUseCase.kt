/*
 * Fetches package items by id from CatalogRepository asynchronously and delivers the string result
 * via completion.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetPackageItemsUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(
        id: String,
        skip: Int?,
        top: Int?,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // The skip and top values are forwarded as given, nulls included.
            completion.invoke(repository.getPackageItems(id,skip,top))
        }
    }
}
