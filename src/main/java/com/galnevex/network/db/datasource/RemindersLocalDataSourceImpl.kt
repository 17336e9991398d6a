/*
 * Reads and writes a profile's reminders through two DAOs, one holding reminder programs and one
 * recording which reminders have been notified. Reads map database rows to domain reminders, and
 * writes map them back through the RReminderProgram and RReminderNotified companion helpers.
 * Notified state spans both tables: reminderNotified writes a reminder row built with fromDB(true)
 * plus a notified row. removeReminder and cleanReminders clear both tables.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.reminder.ReminderElementProfile
import com.galnevex.network.db.dao.ReminderDao
import com.galnevex.network.db.dao.ReminderNotifiedDao
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.model.RReminderNotified
import com.galnevex.network.db.model.RReminderProgram
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class RemindersLocalDataSourceImpl(
	private val reminderDao: ReminderDao,
	private val reminderNotifiedDao: ReminderNotifiedDao
) : RemindersLocalDataSource {
	
	override suspend fun obtainRemindersList(
		profileId: String,
		withNotified: Boolean
	): Flow<List<ReminderElementProfile>> {
		// With withNotified, the DAO query result is used as it is; otherwise reminders are
		// checked against the notified table.
		return if (withNotified) {
			reminderDao.getFutureReminderWithNotified(profileId = profileId).flowFlatMap {
				it.map {
					it.toDomain()
				}
			}
		} else {
			// combine re-emits whenever either flow emits, so a reminder drops out of the list as
			// soon as its notified row appears. A match needs both programId and programStart, so
			// the same program at another start time stays in the list.
			reminderDao.getFutureReminder(profileId = profileId).combine(
				reminderNotifiedDao.getRemindersNotified(profileId)
			) { reminderList, remindersNotifiedList ->
				// Keep only reminders that have not been notified yet
				reminderList.filter { reminder ->
					!remindersNotifiedList.any { remindersNotified ->
						remindersNotified.programId == reminder.programId &&
								remindersNotified.programStart == reminder.programStart
					}
				}.map { it.toDomain() }
			}
		}
		
	}
	
	override suspend fun updateRemindersList(params: List<ReminderElementProfile>) {
		// An empty list is ignored, so it never clears stored reminders. The profile comes from
		// the first element only; elements with other profile ids are inserted without their old
		// rows being removed.
		if (params.isNotEmpty()) {
			val profileId = params[0].profileId
			// Removing before inserting makes the stored reminders for this profile exactly the
			// given list; notified rows are left untouched.
			reminderDao.removeAll(profileId)
			reminderDao.insertAll(*params.map {
				RReminderProgram.run { it.fromDB() }
			}.toTypedArray())
		}
	}
	
	override suspend fun insertReminder(params: ReminderElementProfile) {
		reminderDao.insert(RReminderProgram.run { params.fromDB() })
	}
	
	override suspend fun removeReminder(params: ReminderElementProfile) {
		reminderDao.delete(RReminderProgram.run { params.fromDB() })
		// Deleting the notified row as well stops a later reminder for the same program and start
		// from being hidden by the filter in obtainRemindersList.
		reminderNotifiedDao.delete(RReminderNotified.run { params.fromDBNotified() })
		
	}
	
	override suspend fun reminderNotified(reminder: ReminderElementProfile) {
		reminderDao.insert(RReminderProgram.run { reminder.fromDB(true) })
		reminderNotifiedDao.insert(RReminderNotified.run { reminder.fromDBNotified() })
	}
	
	override suspend fun removeAll(profileId: String) {
		// Only reminder rows are cleared here; notified rows stay, unlike in cleanReminders.
		reminderDao.removeAll(profileId)
	}
	
	override suspend fun cleanReminders(profileId: String) {
		reminderDao.removeAll(profileId)
		reminderNotifiedDao.removeAll(profileId)
	}
	
}
