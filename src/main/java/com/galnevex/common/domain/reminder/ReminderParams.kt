/*
 * Pairs a ReminderElement with a Boolean insert flag.
 */
package com.galnevex.common.domain.reminder

data class ReminderParams(
    val reminder: ReminderElement,
    val insert: Boolean
)
