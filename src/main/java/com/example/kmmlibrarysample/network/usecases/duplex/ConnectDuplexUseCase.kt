/*
 * Connects the WebSocket client to the duplex URL from the bootstrap service map, then reports
 * "true" or "false" through the callback depending on whether a URL was found.
 */
package com.example.kmmlibrarysample.network.usecases.duplex

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.client.WebSocketClient

class ConnectDuplexUseCase {
    fun invoke(originHeader: String?, completion: (String) -> Unit) {
        val duplexUrl = Controller.bootstrap.serviceMap.services?.duplex

        if (!duplexUrl.isNullOrEmpty()) {
            // A null header falls back to the fixed default origin.
            val origin = originHeader ?: "https://origin.example"

            // Appeler une méthode de ton WebSocketClient
            WebSocketClient.connect(duplexUrl, origin)

            // The "true" is sent right after connect is called; it is not a result returned by the
            // client.
            completion("true")
        } else {
            completion("false")
        }
    }
}
