/*
 * Reads every channel_player row whose expiry is greater than the cutoff, as a one-shot list, and
 * empties the table with deleteAll; the Long.MIN_VALUE default lets in each row with a non-null
 * expiry.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RChannelPlayer

@Dao
interface ChannelPlayerDao : BaseDao<RChannelPlayer> {

    @Transaction
    @Query("SELECT * FROM channel_player WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn")
    fun getChannelsForPlayer(expiresIn: Long = Long.MIN_VALUE): List<RChannelPlayer>

    @Transaction
    @Query("DELETE FROM channel_player")
    fun deleteAll()
}
