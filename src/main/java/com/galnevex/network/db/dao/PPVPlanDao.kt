/*
 * Looks up one PPV plan by id, returning null when it is missing or its expiry is not above the
 * cutoff; deleteAll clears the ppvPlan table.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RPPVPlan

@Dao
interface PPVPlanDao : BaseDao<RPPVPlan> {

    @Transaction
    @Query("SELECT * FROM ppvPlan WHERE id = :ppvId AND $TIME_EXPIRE_COLUMN_NAME > :expiresIn limit 1")
    fun findPPVPlan(ppvId: String, expiresIn: Long = Long.MIN_VALUE): RPPVPlan?

    @Transaction
    @Query("DELETE FROM ppvPlan")
    fun deleteAll()
}
