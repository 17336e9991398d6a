/*
 * Fetches one cached playable item by id and empties playable_items.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RPlayableItem

@Dao
interface PlayableItemDao : BaseDao<RPlayableItem> {

    /**
     * Returns null unless the row's expiresIn is strictly after timeToExpire; passing the current
     * time yields only unexpired items.
     */
    @Query("SELECT * FROM playable_items where id= :id and :timeToExpire < expiresIn   order by id desc LIMIT 1")
    fun getPlayableItem(id: String, timeToExpire: Long): RPlayableItem?

    @Transaction
    @Query("DELETE FROM playable_items")
    fun deleteAll()
}
