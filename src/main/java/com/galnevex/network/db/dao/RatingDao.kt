/*
 * Loads every rating row as a one-shot list, with no expiry filter or ordering.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RRating

@Dao
interface RatingDao : BaseDao<RRating> {

    @Transaction
    @Query("SELECT * FROM rating")
    fun getRatings(): List<RRating>
}
