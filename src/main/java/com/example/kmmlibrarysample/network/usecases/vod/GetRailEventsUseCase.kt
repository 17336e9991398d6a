/*
 * Fetches the catalogue events of one rail from CatalogRepository on a GlobalScope coroutine and
 * hands the resulting String to a callback, so invoke returns before the request finishes.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetRailEventsUseCase {
 private val repository = CatalogRepository()

    /**
     * needsDeeplink may be null. It is passed on as false, so null and false behave alike, and
     * every other filter goes through unchanged.
     */
    operator fun invoke(
        id: String,
        genre: String?,
        showType: String?,
        qualityLevel: String?,
        price: String?,
        languageFilter: String?,
        orderBy: String?,
        skip: Int?,
        top: Int?,
        needsDeeplink: Boolean? = false,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            val result = repository.getCatalogueEvents(
                id = id,
                genre = genre,
                showType = showType,
                qualityLevel = qualityLevel,
                price = price,
                languageFilter = languageFilter,
                orderBy = orderBy,
                skip = skip,
                top = top,
                needsDeeplink = needsDeeplink ?: false
            )
            completion(result)
        }
    }
}
