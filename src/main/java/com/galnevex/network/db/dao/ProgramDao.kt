/*
 * Reads one channel's programs by time window, with optional limits and sort direction, and
 * deletes programs for one channel or for all channels.
 */
package com.galnevex.network.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.galnevex.network.db.model.RProgram

@Dao
interface ProgramDao : BaseDao<RProgram> {

    /**
     * Overlap test: for a window 100 to 200, a program running 50 to 120 matches, but one running
     * 50 to 100 does not, since endTime must be strictly after startDate.
     */
    @Transaction
    @Query("SELECT * FROM program WHERE  endTime > :startDate and startTime < :endDate and channelId = :id order by startTime")
    fun getProgramsByStartEndId(startDate: Long, endDate: Long, id: String): List<RProgram>

    @Transaction
    @Query("SELECT * FROM program WHERE  endTime > :startDate and startTime < :endDate and channelId = :id order by startTime")
    fun getProgramsByStartEndIdNoFlow(startDate: Long, endDate: Long, id: String): List<RProgram>

    /**
     * WHERE already keeps only overlapping rows, so the first sort key ties for all of them; rows
     * sort by startTime, ascending when asc is true, descending otherwise.
     */
    @Transaction
    @Query("SELECT * FROM program WHERE  endTime > :startDate and startTime < :endDate and  channelId = :id  order by (case when :asc = 1 and (endTime > :startDate and startTime < :endDate) then 1 else 2 end), (case when :asc = 1 then startTime END) ASC, (case when :asc = 0 then startTime END) DESC limit :limit")
    fun getProgramsByStartEndIdWithLimit(startDate: Long, endDate: Long, id: String, limit: Int, asc: Boolean): List<RProgram>

    @Transaction
    @Query("SELECT * FROM program WHERE  endTime >= :startDate and channelId = :id order by startTime")
    fun getProgramsByStartId(startDate: Long, id: String): List<RProgram>

    /**
     * A program ending exactly at startDate passes the >= filter but gets sort key 2, so with asc
     * true it follows the programs still running.
     */
    @Transaction
    @Query("SELECT * FROM program WHERE  endTime >= :startDate and channelId = :id order by (case when :asc = 1 and (endTime > :startDate) then 1 else 2 end), (case when :asc = 1 then startTime END) ASC, (case when :asc = 0 then startTime END) DESC limit :limit")
    fun getProgramsByStartIdWithLimit(startDate: Long, id: String, limit: Int, asc: Boolean): List<RProgram>

    @Transaction
    @Query("SELECT * FROM program WHERE  endTime < :endDate and channelId = :id order by endTime")
    fun getProgramsByEndId(endDate: Long, id: String): List<RProgram>

    /**
     * asc true sorts startTime descending, keeping the latest programs that end by endDate; false
     * keeps the earliest.
     */
    @Transaction
    @Query("SELECT * FROM program WHERE  endTime <= :endDate and channelId = :id order by (case when :asc = 1 then startTime END) DESC, (case when :asc = 0 then startTime END) ASC limit :limit")
    fun getProgramsByEndIdWithLimit(endDate: Long, id: String, limit: Int, asc: Boolean): List<RProgram>

    @Transaction
    @Query("SELECT * FROM program WHERE endTime > :startDate and startTime < :endDate and channelId =:id limit 2")
    fun getCurrentPrograms(startDate: Long, endDate: Long, id: String): List<RProgram>

    /**
     * Exact startTime match, so any gap after endDate yields null.
     */
    @Transaction
    @Query("SELECT * FROM program WHERE startTime = :endDate and channelId = :id limit 1")
    fun getNextProgramByEndAndId(endDate: Long, id: String): RProgram?

    @Transaction
    @Query("DELETE FROM program")
    fun deleteAll()

    @Query("DELETE FROM program where channelId=:channelId")
    fun nukeChannel(channelId: String)
}
