/*
 * Pairs a token with an app id for a notification request.
 */
package com.galnevex.common.domain.notifications

data class NotificationRequest(val token: String, val appId: String)
