/*
 * Declares a per-language search history store: observe saved inputs as a flow, update one
 * element, and clear one language's entries.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.search.SearchInputElement
import kotlinx.coroutines.flow.Flow

interface SearchHistoryElementsInterface {
	fun getSearchHistoryElements(languageCode: String): Flow<List<SearchInputElement>>
	fun updateSearchHistoryElement(searchInputElement: SearchInputElement)
	fun removeAll(languageCode: String)
}
