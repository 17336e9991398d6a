/*
 * Passes every call unchanged to the wrapped AppWebSocketObserver. Listener order, routing of EAS
 * messages to the last-added listener, and connection handling therefore all come from that
 * observer.
 */
package com.galnevex.network.mediakind.duplexNotifications

class DuplexNotificationsManagerImpl(private val appWebSocketObserver: AppWebSocketObserver) :
    DuplexNotificationsManager {

    override fun addListener(listener: OnMessageReceivedListener) {
        appWebSocketObserver.addOnMessageReceivedListener(listener)
    }

    override fun removeListener(listener: OnMessageReceivedListener) {
        appWebSocketObserver.removeOnMessageReceivedListener(listener)
    }

    override fun reconnect() {
        appWebSocketObserver.reconnect()
    }

    override fun disconnect() {
        appWebSocketObserver.disconnect()
    }
}
