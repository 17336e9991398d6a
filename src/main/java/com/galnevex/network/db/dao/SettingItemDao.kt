package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RSettingItem
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingItemDao : BaseDao<RSettingItem> {

    /**
     * Items of one setting. The list re-emits whenever setting_item changes.
     */
    @Transaction
    @Query("SELECT * FROM setting_item where settingId= :id")
    fun getSettingItems(id: String): Flow<List<RSettingItem>>
}
