package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.REpgFilter
import kotlinx.coroutines.flow.Flow

@Dao
interface EpgFilterDao : BaseDao<REpgFilter> {

    /**
     * Unexpired filters sorted by name. The list re-emits when epg_filter changes.
     */
    @Transaction
    @Query("SELECT * FROM epg_filter WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn order by name")
    fun getFilters(expiresIn: Long = Long.MIN_VALUE): Flow<List<REpgFilter>>
}
