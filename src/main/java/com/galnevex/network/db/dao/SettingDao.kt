/*
 * Reads settings, either alone or loaded as RSettingSettingItem.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RSetting
import com.galnevex.network.db.model.RSettingSettingItem
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingDao : BaseDao<RSetting> {

    @Transaction
    @Query("SELECT * FROM setting where type=:profile and active order by setting.position")
    fun getSettingsAndItems(profile: Int, expiresIn: Long = Long.MIN_VALUE): Flow<List<RSettingSettingItem>>

    @Transaction
    @Query("SELECT * FROM setting")
    fun getSettings(): Flow<List<RSetting>>

    @Transaction
    @Query("SELECT * FROM setting where type= :nameSetting")
    fun getSettingItemsBySettingName(nameSetting: String): RSettingSettingItem
}
