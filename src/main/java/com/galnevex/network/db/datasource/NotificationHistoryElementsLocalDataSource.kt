/*
 * Serves notification history to callers as domain elements, backed by the DAO. Reads return a
 * flow limited by a rolling seven-day cutoff, and writes convert each domain element to its
 * database model before inserting it.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.notifications.NotificationElement
import com.galnevex.network.db.dao.NotificationHistoryElementsDao
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.model.RNotificationHistoryElement
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [NotificationHistoryElementsInterface].
 */
class NotificationHistoryElementsLocalDataSource(
    private val notificationHistoryElementsDao: NotificationHistoryElementsDao,
) : NotificationHistoryElementsInterface {
    override fun getNotificationHistoryElements(search: String): Flow<List<NotificationElement>> {
        // Get items from less than 7 days old to now.
        val start = Calendar.getInstance()
        // The cutoff comes from the local clock at each call. For a call at noon on day 10, the
        // DAO receives the millisecond timestamp of noon on day 3.
        start.add(Calendar.DAY_OF_YEAR, -7)
        return notificationHistoryElementsDao.getNotificationHistoryElements(start.timeInMillis).flowFlatMap {
            it.map { element -> element.toDomain() }
        }
    }

    override fun updateNotificationHistoryElement(notificationElement: NotificationElement) {
        // Updating is done through the DAO's insert, after toDBModel in
        // RNotificationHistoryElement's scope converts the element.
        notificationHistoryElementsDao.insert(RNotificationHistoryElement.run { notificationElement.toDBModel() })
    }

    override fun deleteNotificationHistoryElement(id: String) {
        notificationHistoryElementsDao.deleteNotificationHistoryElement(id)
    }
}
