/*
 * Implements RemindersRemoteDataSource with fixed answers: listing yields an empty list, and
 * updating, inserting or removing a reminder reports SimpleResponse(true) whatever element is
 * passed.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.reminder.ReminderElement
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.RemindersRemoteDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi

class RemindersRemoteDataSourceImpl(
    private val channelsApi: ChannelsApi,
) : RemindersRemoteDataSource {

    /**
     * Returns an empty list on every call, so callers see no reminders even right after
     * insertReminder has reported true.
     */
    override suspend fun obtainRemindersList(): List<ReminderElement> {
        return emptyList()
    }


    override suspend fun updateRemindersList(params: ReminderElement): SimpleResponse {
        return SimpleResponse(true)
    }

    override suspend fun insertReminder(params: ReminderElement): SimpleResponse {
        return SimpleResponse(true)
    }

    override suspend fun removeReminder(params: ReminderElement): SimpleResponse {
        return SimpleResponse(true)
    }
}
