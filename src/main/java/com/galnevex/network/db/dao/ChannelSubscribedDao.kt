/*
 * Loads every row of channels_subscribed in one synchronous call, with no expiry filter or
 * ordering, and deleteAll removes them all.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RChannelSubscribed

@Dao
interface ChannelSubscribedDao : BaseDao<RChannelSubscribed> {

    @Transaction
    @Query("SELECT * FROM channels_subscribed")
    fun getChannelsSubscribed(): List<RChannelSubscribed>

    @Transaction
    @Query("DELETE FROM channels_subscribed")
    fun deleteAll()
}
