/*
 * Models a received local DVR schedule item analytics event whose nullable fields are turned into
 * a JSON tree by the kotlinx.serialization plugin.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKLocalDvrScheduleItemReceivedAnalyticEvent(
     override var serialNo: Int? = null,
     override val eventName: String? = null,
     @Serializable(CustomTimeSerializer::class)
     val startTimeUtc: String? = null,
     val transactionId: String? = null,
     val pageUrl: String? = null,
     val scheduleItemId: String? = null,
     val scheduledStartTime: String? = null,
     val scheduledEndTime: String? = null,
     val stationId: String? = null,
     val operation: String? = null
)  : MKAnalyticEvent() {


    override fun toJsonElement(): JsonElement {
        // The type argument is inferred as this concrete class, so its generated serializer runs
        // without a type discriminator, and the default Json omits properties still equal to their
        // null defaults.
        return Json.encodeToJsonElement(this)
    }
}
