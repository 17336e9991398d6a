/*
 * Queries the channel table: the unexpired list in number order, a live title search, and single
 * lookups by dial or id; deleteAll empties the table.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RChannel
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao : BaseDao<RChannel> {

    @Transaction
    @Query("SELECT * FROM channel WHERE $TIME_EXPIRE_COLUMN_NAME > :expiresIn order by number")
    fun getChannels(expiresIn: Long = Long.MIN_VALUE): List<RChannel>

    /**
     * Substring match with % on both sides, so "news" matches "Evening News" under SQLite's
     * default case-insensitive ASCII LIKE, and an empty value matches every non-null title.
     */
    @Transaction
    @Query("SELECT * FROM channel WHERE title like '%' || :searchValue || '%' order by number")
    fun searchChannel(searchValue: String): Flow<List<RChannel>>

    /**
     * Returns null when no channel has this dial; if several do, Room returns the first row read.
     */
    @Transaction
    @Query("SELECT * FROM channel WHERE dial = :dial")
    fun findChannelByDial(dial: Int): RChannel?

    @Transaction
    @Query("SELECT * FROM channel WHERE id = :channelId LIMIT 1")
    fun findChannelById(channelId: String): RChannel?

    @Transaction
    @Query("DELETE FROM channel")
    fun deleteAll()
}
