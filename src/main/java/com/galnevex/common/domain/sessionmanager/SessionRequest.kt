/*
 * Groups the video, terminal, purchase type and consumption type values for one session request.
 */
package com.galnevex.common.domain.sessionmanager

data class SessionRequest(
    val videoId: String,
    val terminalId: String,
    val purchaseType: String,
    val consumptionType: String
)
