/*
 * Serves cached rail_models rows by url while their ttl is still ahead of now, newest ttl first,
 * and removes rows whose ttl has passed.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.network.db.model.RRailModel

@Dao
interface RailsDao : BaseDao<RRailModel> {

    @Query("SELECT * FROM rail_models where url= :url and :now < ttl order by ttl desc")
    fun getRail(url: String, now: Long = currentTimeMillis()): List<RRailModel>

    /**
     * A row with ttl equal to now is neither returned by getRail nor deleted here.
     */
    @Query("DELETE FROM rail_models WHERE ttl < :now")
    fun deleteExpired(now: Long = currentTimeMillis())

    @Transaction
    @Query("DELETE FROM rail_models")
    fun deleteAll()
}
