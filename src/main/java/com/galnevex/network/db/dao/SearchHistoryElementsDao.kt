/*
 * Streams search history newest first by updated_at and deletes the history for one language code.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RSearchHistoryElement
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchHistoryElementsDao : BaseDao<RSearchHistoryElement> {

    @Transaction
    @Query("SELECT * FROM search_history_elements order by updated_at desc")
    fun getSearchHistoryElements(languageCode: String): Flow<List<RSearchHistoryElement>>

    /**
     * Only rows with this language_code are removed; other languages stay.
     */
    @Transaction
    @Query("DELETE FROM search_history_elements where language_code= :languageCode")
    fun removeAll(languageCode: String)
}
