package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.network.db.model.RRailModel

@Dao
interface RailsDao : BaseDao<RRailModel> {

    /**
     * Only unexpired rails for url, with the latest expiry first. now is evaluated at each call.
     */
    @Query("SELECT * FROM rails where url= :url and :now < timeToExpire order by timeToExpire desc")
    fun getRail(url: String, now: Long = currentTimeMillis()): List<RRailModel>

    /**
     * A rail expiring exactly at now is kept here, though getRail already excludes it.
     */
    @Query("DELETE FROM rails WHERE timeToExpire < :now")
    fun deleteExpired(now: Long = currentTimeMillis())

    @Transaction
    @Query("DELETE FROM rails")
    fun deleteAll()
}
