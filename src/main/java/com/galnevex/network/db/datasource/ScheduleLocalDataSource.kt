/*
 * Answers schedule queries from ProgramDao, mapping each row to a domain Program, and stores
 * programs by mapping them back with RProgram.toDBModel. findProgramsByRequest picks one of eight
 * DAO queries depending on which of startDate, endDate and limit are set. It divides the dates by
 * 1000 before passing them on. The methods are not suspend functions, so each one blocks its
 * caller until the DAO returns.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.request.ProgramRequest
import com.galnevex.network.db.dao.ProgramDao
import com.galnevex.network.db.model.RProgram
import timber.log.Timber

class ScheduleLocalDataSource(private val programDao: ProgramDao) : ScheduleInterface {
	
	
	override fun findCurrentPrograms(
		start: Long,
		end: Long,
		channelId: String
	): List<Program> {
		return programDao.getCurrentPrograms(start, end, channelId).map { it.toDomain() }
	}
	
	override fun findProgramsByRequest(programRequest: ProgramRequest): List<Program> {
		
		val startDate = programRequest.startDate
		val endDate = programRequest.endDate
		val limit = programRequest.limit
		val channelId = programRequest.channelId
		
		// Each null/non-null combination of the three fields selects one branch. For example,
		// startDate 5000, endDate null and limit 10 goes to getProgramsByStartIdWithLimit(5, limit
		// 10, ascending).
		val programs = when {
			// With no dates, both bounds are the current time, divided by 1000 like the request
			// dates.
			startDate == null && endDate == null && limit == null ->
				programDao.getProgramsByStartEndId(
					currentTimeMillis() / 1000,
					currentTimeMillis() / 1000,
					id = channelId
				)
			startDate == null && endDate != null && limit == null ->
				programDao.getProgramsByEndId(endDate / 1000, id = channelId)
			startDate != null && endDate == null && limit == null ->
				programDao.getProgramsByStartId(startDate / 1000, id = channelId)
			startDate != null && endDate != null && limit == null ->
				programDao.getProgramsByStartEndId(
					startDate / 1000,
					endDate / 1000,
					id = channelId
				)
			startDate == null && endDate == null && limit != null ->
				programDao.getProgramsByStartEndIdWithLimit(
					currentTimeMillis() / 1000,
					currentTimeMillis() / 1000,
					id = channelId,
					limit = limit,
					asc = true
				)
			// This is the only branch that sorts descending (asc=false); every other limited query
			// ascends.
			startDate == null && endDate != null && limit != null ->
				programDao.getProgramsByEndIdWithLimit(
					endDate / 1000,
					id = channelId,
					limit = limit,
					asc = false
				)
			startDate != null && endDate == null && limit != null ->
				programDao.getProgramsByStartIdWithLimit(
					startDate / 1000,
					id = channelId,
					limit = limit,
					asc = true
				)
			startDate != null && endDate != null && limit != null ->
				programDao.getProgramsByStartEndIdWithLimit(
					startDate / 1000,
					endDate / 1000,
					id = channelId,
					limit = limit,
					asc = true
				)
			else -> {
				// The eight branches above cover every combination of the three nullable fields,
				// so this empty result is not reached.
				emptyList()
			}
		}
		return programs.map { it.toDomain() }
	}
	
	override fun findProgramsByDateAndChannelId(
		start: Long,
		end: Long,
		channelId: String
	): List<Program> {
		// Bounds are passed unchanged, without the division by 1000 that findProgramsByRequest
		// applies.
		val response =
			programDao.getProgramsByStartEndId(start, end, channelId).map { it.toDomain() }
		Timber.tag("ScheduleLocalDataSource").d("PPV_FLOW ScheduleLocalDataSource findProgramsByDateAndChannelId channelId: $channelId list: $response")
		return response
	}
	
	override fun findProgramsByDateAndChannelIdNoFlow(
		start: Long,
		end: Long,
		channelId: String
	): List<Program> {
		// Same bounds as findProgramsByDateAndChannelId, but this uses the NoFlow DAO query and
		// does no logging.
		return programDao.getProgramsByStartEndIdNoFlow(start, end, channelId).map { it.toDomain() }
	}
	
	override fun findNextProgramByEndDateAndId(
		start: Long,
		end: Long,
		channelId: String
	): Program? {
		return programDao.getNextProgramByEndAndId(end, channelId)?.toDomain()
	}
	
	override fun updateChannels(channels: List<Program>) {
		// All programs go to one insertAll call via vararg spread; existing rows are not deleted
		// first, and only removeAll clears the table.
		programDao.insertAll(*channels.map { RProgram.run { it.toDBModel() } }.toTypedArray())
	}
	
	override fun removeAll() {
		programDao.deleteAll()
	}
}
