package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOEas
import com.example.kmmlibrarysample.entity.domain.common.VONotification
import com.example.kmmlibrarysample.helper.ILocalizedMessage
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional and a
 * payload missing any of them still decodes.
 */
@Serializable
data class MKContentDuplexEASNotification(
    val fips: String? = null,
    val ntpEndTime: String? = null,
    val ntpStartTime: String? = null,
    val priority: String? = null,
    val audioMulticastIp: String? = null,
    val audioPort: String? = null,
    val audioNtpDuration: String? = null,
    val title1: String? = null,
    val language1: String? = null,
    val message1: String? = null,
    val id: String? = null,
    val extData: String? = null,
    val alertType: String? = null,
    val alertShortCode: String? = null,
    val audioDynamicURL: String? = null,
    val localizedMessages: Map<String,ILocalizedMessage>? = null,
    val localizedMessagesDescription: String? = null,
    val localizedMessagesTitle: String? = null,
    val channel: VOChannel? = null,
) {
    /**
     * Not carried over: fips, the audio multicast fields, language1, alertType and
     * localizedMessages. The type is always "EAS", whatever alertType holds.
     */
    fun toDomain(): VONotification {
        // The same id goes to both the notification and its nested VOEas.
        return VONotification(
            id = this.id,
            title = this.title1,
            description = this.message1,
            type = "EAS",
            eas = VOEas(
                id = this.id,
                ntpStartTime = this.ntpStartTime,
                ntpEndTime = this.ntpEndTime,
                alertShortCode = this.alertShortCode,
                audioDynamicURL = this.audioDynamicURL,
                extData = this.extData,
                localizedMessagesTitle = this.localizedMessagesTitle,
                localizedMessagesDescription = this.localizedMessagesDescription,
                channel = this.channel,
                priority = this.priority
            )
        )
    }
}
