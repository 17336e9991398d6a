/*
 * Turns raw text frames from the duplex WebSocket into DuplexNotification objects with Gson and
 * hands them to registered listeners. It also starts and stops that connection through the duplex
 * use cases. The listener list is the only shared state. Listeners receive only the messages that
 * arrive while they are registered, and list order decides which listener gets EAS and
 * device-deleted messages.
 */
package com.galnevex.network.mediakind.duplexNotifications

import com.example.kmmlibrarysample.entity.WebSocketObserver
import com.example.kmmlibrarysample.network.usecases.duplex.ConnectDuplexUseCase
import com.example.kmmlibrarysample.network.usecases.duplex.DisconnectDuplexUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.cms.toEnvironmentItem
import timber.log.Timber

class AppWebSocketObserver(
    private val preferenceService: PreferenceService
) : WebSocketObserver {

    var gson = Gson()

    private val listeners = mutableListOf<OnMessageReceivedListener>()

    fun addOnMessageReceivedListener(listener: OnMessageReceivedListener) {
        listeners.add(listener)
    }

    fun removeOnMessageReceivedListener(listener: OnMessageReceivedListener) {
        listeners.remove(listener)
    }

    private fun notifyMessageReceived(message: DuplexNotification) {
        // A null type counts as an ordinary message, so an unparsable frame's empty notification
        // goes to every listener.
        if (message.type != "EAS" && message.type != "DeviceDeleted") {
            listeners.forEach { it.onMessageReceived(message) }
        } else {
            // EAS and device-deleted notifications only go to the most recently added listener
            listeners.lastOrNull()?.onMessageReceived(message)
        }
    }

    override fun onMessageReceived(message: String) {
        Timber.d("DUPLEX Message received from WebSocket: $message")
        // This all-null default is what gets dispatched when parsing fails, so listeners are still
        // called.
        var duplexNotification = DuplexNotification()
        val result = try {
            Result.success(gson.fromJson<DuplexNotification>(message, object : TypeToken<DuplexNotification>() {}.type))
        } catch (e: Exception) {
            Result.failure(e)
        }
        result.onSuccess { duplexNotification = it }
        result.exceptionOrNull()
            ?.let { Timber.d("DUPLEX AppWebSocketObserver parsing error on DuplexNotification.") }
        notifyMessageReceived(duplexNotification)
    }

    fun reconnect() {
        // With no stored environment, reconnect does nothing; the origin header is null when the
        // value or its mapping is missing.
        preferenceService.environment?.let { environment ->
            ConnectDuplexUseCase().invoke(environment.value?.toEnvironmentItem()?.originHeader) {
                Timber.d("DUPLEX CONNECTED")
            }
        }
    }

    fun disconnect() {
        // Listeners stay registered after disconnect, so they receive messages again after the
        // next reconnect.
        DisconnectDuplexUseCase().invoke(completion = {
            Timber.d("DUPLEX DISCONNECTED")
        })
    }
}
