/*
 * Lets callers subscribe to duplex notifications and control the connection.
 */
package com.galnevex.network.mediakind.duplexNotifications

interface DuplexNotificationsManager {
    fun addListener(listener: OnMessageReceivedListener)
    fun removeListener(listener: OnMessageReceivedListener)
    fun reconnect()
    fun disconnect()
}
