/*
 * Disconnects the WebSocket client on a GlobalScope coroutine, then calls the completion with
 * "true"; invoke returns before either of these happens.
 */
package com.example.kmmlibrarysample.network.usecases.duplex

import com.example.kmmlibrarysample.network.client.WebSocketClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DisconnectDuplexUseCase {

    fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            WebSocketClient.disconnect()
            completion("true")
        }
    }
}
