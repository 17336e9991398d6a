/*
 * Fetches VOD filter data from CatalogRepository on a GlobalScope coroutine and hands the String
 * result to completion, while invoke itself returns at once.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetVodFiltersUseCase {
    private val repository = CatalogRepository()
    operator fun invoke(filterId: String,
                        skip: Int?,
                        top: Int?,
                        lang: String?,
                        id: String?,
                        completion: (String)->Unit) {
        GlobalScope.launch {
            // filterId is sent as the repository's navTarget. id, skip and top pass through under
            // their own names, null included.
            val res = repository.getVodFilters(
                navTarget = filterId,
                skip = skip,
                top = top,
                id = id
            )
           completion.invoke(res)
        }
    }
}
