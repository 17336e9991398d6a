/*
 * Streams notification history as a Flow and deletes either one entry by id or all entries at
 * once.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RNotificationHistoryElement
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationHistoryElementsDao : BaseDao<RNotificationHistoryElement> {

    /**
     * Filters on timeStamp rather than an expiry column, so the argument is a lower bound on
     * timeStamp; the default returns every entry with a non-null timeStamp.
     */
    @Transaction
    @Query("SELECT * FROM notification_history_elements WHERE timeStamp > :expiresIn")
    fun getNotificationHistoryElements(expiresIn: Long = Long.MIN_VALUE): Flow<List<RNotificationHistoryElement>>

    @Query("DELETE FROM notification_history_elements where id=:id")
    fun deleteNotificationHistoryElement(id: String)

    @Transaction
    @Query("DELETE FROM notification_history_elements")
    fun deleteAll()
}
