/*
 * Returns menu_elements sorted by menu_position, either as a Flow that re-emits on table changes
 * or as a one-shot list, and nukeTable deletes every row.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.galnevex.network.db.model.RMenuElement
import kotlinx.coroutines.flow.Flow

@Dao
interface MenuElementsDao : BaseDao<RMenuElement> {

    @Query("SELECT * FROM menu_elements order by menu_position")
    fun getMenuElements(): Flow<List<RMenuElement>>

    @Query("SELECT * FROM menu_elements order by menu_position")
    fun getMenuElementsNoFlow(): List<RMenuElement>

    @Query("DELETE FROM menu_elements")
    fun nukeTable()
}
