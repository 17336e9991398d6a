/*
 * Requests the rail layout for a category from the catalog repository, forwarding each paging and
 * filter argument unchanged, and passes the possibly null string result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetCategoryRailsUseCase {
    private val repository = CatalogRepository()

    /**
     * skip, top, itemsPerRow and parentId may be null, and this class sets no defaults, so any
     * null goes straight to the repository.
     */
    operator fun invoke(id: String,
                        uri: String,
                        filterId: String,
                        skip: Int?,
                        top: Int?,
                        itemsPerRow: Int?,
                        parentId: String?,
                        completion: (String?) -> Unit) {
        GlobalScope.launch {
            val result = repository.getCategoryLayoutRails(id,
                uri,
                filterId,
                skip,
                top,
                itemsPerRow,
                parentId)
            completion(result)
        }
    }
}
