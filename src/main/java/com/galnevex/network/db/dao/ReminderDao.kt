/*
 * Reads a profile's program reminders as Flows ordered by programStart, selecting upcoming ones or
 * those starting within two minutes, and deletes all reminders of a profile.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RReminderProgram
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

@Dao
interface ReminderDao : BaseDao<RReminderProgram> {
    /**
     * now is fixed when the call is made, so later emissions reuse that cutoff and keep reminders
     * whose start has since passed.
     */
    @Transaction
    @Query("SELECT * FROM reminder WHERE programStart > :now AND profileId = :profileId ORDER BY programStart")
    fun getFutureReminder(
        profileId: String,
        now: Long = System.currentTimeMillis()
    ): Flow<List<RReminderProgram>>

    /**
     * Keeps starts between 0 and 2 minutes ahead of now: with now 1,000,000, a start at 1,060,000
     * matches, while one at 1,130,000 does not.
     */
    @Transaction
    @Query("SELECT * FROM reminder WHERE programStart - :now < :minutes2 AND programStart - :now > 0 AND profileId = :profileId ORDER BY programStart")
    fun getFutureReminder2MinutesLeft(
        profileId: String,
        now: Long = System.currentTimeMillis(),
        minutes2: Long = TimeUnit.MINUTES.toMillis(2)
    ): Flow<List<RReminderProgram>>

    @Transaction
    @Query("SELECT * FROM reminder WHERE programStart > :now AND profileId = :profileId ORDER BY programStart")
    fun getFutureReminderWithNotified(
        profileId: String,
        now: Long = System.currentTimeMillis()
    ): Flow<List<RReminderProgram>>

    @Transaction
    @Query("SELECT * FROM reminder WHERE profileId = :profileId ORDER BY programStart")
    fun getAllReminders(profileId: String): Flow<List<RReminderProgram>>

    @Transaction
    @Query("DELETE FROM reminder WHERE profileId = :profileId")
    fun removeAll(profileId: String, now: Long = 0L)
}
