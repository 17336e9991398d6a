/*
 * Callback interface whose single method receives a WebSocket message as text.
 */
package com.example.kmmlibrarysample.entity

interface WebSocketObserver {
    fun onMessageReceived(message: String)
}
