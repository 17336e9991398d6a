/*
 * Adapts the search history DAO to SearchHistoryElementsInterface, turning domain
 * SearchInputElement values into RSearchHistoryElement rows for storage and turning stored rows,
 * filtered by language code, back into domain elements on read.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.network.db.dao.SearchHistoryElementsDao
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.model.RSearchHistoryElement
import kotlinx.coroutines.flow.Flow

class SearchHistoryElementsLocalDataSource(private val searchHistoryElementsDao: SearchHistoryElementsDao) :
    SearchHistoryElementsInterface {

    override fun removeAll(languageCode: String) = searchHistoryElementsDao.removeAll(languageCode)

    /**
     * The update is done as an insert of the converted row, so how it treats an existing entry
     * depends on the DAO.
     */
    override fun updateSearchHistoryElement(searchInputElement: SearchInputElement) =
        searchHistoryElementsDao.insert(RSearchHistoryElement.run { searchInputElement.toDBModel() })


    override fun getSearchHistoryElements(languageCode: String): Flow<List<SearchInputElement>> =
        searchHistoryElementsDao.getSearchHistoryElements(languageCode).flowFlatMap {
            it.map { element ->
                element.toDomain()
            }
        }

}
