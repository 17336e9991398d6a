/*
 * Declares the schedule lookups by time range and channel, plus bulk insert and clear, for a local
 * program store; every call is synchronous and returns domain Program objects.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.request.ProgramRequest

interface ScheduleInterface {
	fun findCurrentPrograms(start: Long, end: Long, channelId: String): List<Program>
	fun findProgramsByRequest(programRequest: ProgramRequest): List<Program>
	fun findProgramsByDateAndChannelId(start: Long, end: Long, channelId: String): List<Program>
	fun findProgramsByDateAndChannelIdNoFlow(
		start: Long,
		end: Long,
		channelId: String
	): List<Program>
	
	fun findNextProgramByEndDateAndId(start: Long, end: Long, channelId: String): Program?
	fun updateChannels(channels: List<Program>)
	fun removeAll()
}
