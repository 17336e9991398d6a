/*
 * Contract to start and stop reminder handling and to notify about one reminder.
 */
package com.galnevex.core.reminders

import com.galnevex.common.domain.reminder.ReminderElement

interface RemindersManagerInterface {
    fun startRemindersManager()
    fun stopRemindersManager()
    fun sendNotification(reminder: ReminderElement)
}
