/*
 * Holds a set of optional text fields plus a nested VOChannel, serializable through
 * kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding succeeds when keys are absent; times, port and
 * priority stay unparsed strings.
 */
@Serializable
data class VOEas(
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
    val channel: VOChannel? = null,
    val priority: String? = null,
)
