/*
 * Streams a profile's notified reminders ordered by start, either all of them or those whose end
 * is still after now, and deletes a profile's rows.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RReminderNotified
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderNotifiedDao : BaseDao<RReminderNotified> {
    /**
     * Keeps reminders that have already started but not yet ended, since the filter is on end; now
     * is fixed at call time for every emission.
     */
    @Transaction
    @Query("SELECT * FROM reminder_notified WHERE end > :now AND profileId = :profileId ORDER BY start")
    fun getFutureRemindersNotified(
        profileId: String,
        now: Long = System.currentTimeMillis()
    ): Flow<List<RReminderNotified>>

    @Transaction
    @Query("SELECT * FROM reminder_notified WHERE profileId = :profileId ORDER BY start")
    fun getRemindersNotified(profileId: String): Flow<List<RReminderNotified>>

    @Transaction
    @Query("DELETE FROM reminder_notified WHERE profileId = :profileId")
    fun removeAll(profileId: String, now: Long = 0L)
}
