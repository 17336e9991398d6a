/*
 * Carries a notification's id, addresses and message, and any of them may be null.
 */
package com.galnevex.network.mediakind.domain.notifications

data class NotificationResult(
	val id: String?,
	val addresses: List<String>?,
	val message: String?
)
