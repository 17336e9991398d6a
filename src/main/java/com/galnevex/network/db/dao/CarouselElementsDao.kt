/*
 * Exposes carousel_elements as a Flow that re-emits on each table change, keeping rows whose
 * expiry exceeds the given cutoff, and clears the table with deleteAll.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RCarouselElement
import kotlinx.coroutines.flow.Flow

@Dao
interface CarouselElementsDao : BaseDao<RCarouselElement> {

    @Transaction
    @Query("SELECT * FROM carousel_elements WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn")
    fun getCarouselElements(expiresIn: Long = Long.MIN_VALUE): Flow<List<RCarouselElement>>

    @Transaction
    @Query("DELETE FROM carousel_elements")
    fun deleteAll()
}
