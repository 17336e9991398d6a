/*
 * Loads gallery content through CatalogRepository in a GlobalScope coroutine and hands the
 * returned string to completion instead of returning it.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetGaleryContentUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(
        id: String,
        uri: String?,
        filterId: String,
        filterList: Array<String>?,
        skip: Int?,
        top: Int?,
        lang: String?,
        parentId: String?,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // A null uri becomes an empty string and a null filterList an empty list, while skip,
            // top, lang and parentId pass through unchanged.
            completion.invoke(repository.getGaleryContent(id,uri ?: "",filterId,filterList?.toList() ?: emptyList(),skip,top,lang,parentId))
        }
    }
}
