/*
 * Declares suspending remote calls that update, insert or remove a ReminderElement, each returning
 * a nullable SimpleResponse. A further call fetches the reminder list, which may also be null.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.reminder.ReminderElement
import com.galnevex.common.domain.subscription.SimpleResponse

interface RemindersRemoteDataSource {

    suspend fun updateRemindersList(params: ReminderElement): SimpleResponse?

    suspend fun insertReminder(params: ReminderElement): SimpleResponse?

    suspend fun removeReminder(params: ReminderElement): SimpleResponse?

    suspend fun obtainRemindersList(): List<ReminderElement>?
}
