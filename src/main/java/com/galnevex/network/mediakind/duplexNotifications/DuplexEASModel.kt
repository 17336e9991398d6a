/*
 * Holds the EAS details of a notification's eas object. Every field defaults to null, so keys
 * missing from the JSON stay null. Times, ports and priority are kept as the received strings.
 */
package com.galnevex.network.mediakind.duplexNotifications

import com.galnevex.network.mediakind.domain.model.Channel

data class DuplexEASModel(
    val id: String? = null,
    val ntpStartTime: String? = null,
    val ntpEndTime: String? = null,
    val audioMulticastIp: String? = null,
    val audioPort: String? = null,
    val audioNtpDuration: String? = null,
    val extData: String? = null,
    val alertShortCode: String? = null,
    val audioDynamicURL: String? = null,
    val localizedMessagesDescription: String? = null,
    val localizedMessagesTitle: String? = null,
    val channel: Channel? = null,
    val priority: String? = null
)
