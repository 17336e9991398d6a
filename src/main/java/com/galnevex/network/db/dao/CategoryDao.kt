/*
 * Reads categories for one menu section that have not passed the given expiry cutoff, as a live
 * Flow in rowid order or as a one-shot list ordered by id, and deletes every category with
 * deleteAll.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RCategory
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao : BaseDao<RCategory> {

    /**
     * Ordered by number for display. The Flow re-emits on any change to categories.
     */
    @Transaction
    @Query("SELECT * FROM categories WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn and menuSectionType = :menuSectionType order by rowid")
    fun getCategories(
        expiresIn: Long = Long.MIN_VALUE,
        menuSectionType: String
    ): Flow<List<RCategory>>

    /**
     * Runs once on the calling thread and returns a plain list; ordering by id rather than rowid
     * can give a different order from the Flow query.
     */
    @Transaction
    @Query("SELECT * FROM categories WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn and menuSectionType = :menuSectionType order by id")
    fun getCategoriesFactory(
        expiresIn: Long = Long.MIN_VALUE,
        menuSectionType: String
    ): List<RCategory>

    @Transaction
    @Query("DELETE FROM categories")
    fun deleteAll()
}
