package com.galnevex.network.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.notifications.NotificationElement

@Entity(tableName = "notification_history_elements")
data class RNotificationHistoryElement(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "text")
    val text: String,
    val imageUrl: String,
    @ColumnInfo(name = "action")
    val action: String,
    val timeStamp: Long,
) {
    fun toDomain() = NotificationElement(
        id = this.id,
        title = this.title,
        text = this.text,
        imageUrl = this.imageUrl,
        action = this.action,
        timestamp = this.timeStamp
    )

    companion object {
        // Mapping the same notification twice gives rows with the same id but different timeStamp
        // values.
        fun NotificationElement.toDBModel() =
            RNotificationHistoryElement(
                id = this.id,
                title = this.title,
                text = this.text ?: "",
                imageUrl = this.imageUrl ?: "",
                action = this.action ?: "",
                timeStamp = currentTimeMillis()
            )
    }
}
