/*
 * Callback for each notification, which is all-null when parsing failed.
 */
package com.galnevex.network.mediakind.duplexNotifications

interface OnMessageReceivedListener {
    fun onMessageReceived(message: DuplexNotification)
}
