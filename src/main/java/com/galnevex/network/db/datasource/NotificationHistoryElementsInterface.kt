/*
 * Contract for notification history: save one NotificationElement, read the elements matching a
 * search string as a Flow, and delete one by id.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.notifications.NotificationElement
import kotlinx.coroutines.flow.Flow

interface NotificationHistoryElementsInterface {

    fun updateNotificationHistoryElement(notificationElement: NotificationElement)

    fun getNotificationHistoryElements(search: String): Flow<List<NotificationElement>>

    fun deleteNotificationHistoryElement(id: String)
}
