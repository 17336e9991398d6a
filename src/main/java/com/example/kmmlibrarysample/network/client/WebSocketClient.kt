package com.example.kmmlibrarysample.network.client

import com.example.kmmlibrarysample.entity.WebSocketObserver
import com.example.kmmlibrarysample.entity.analytics.MKDuplexConnectionLostAnalyticEvent
import com.example.kmmlibrarysample.entity.dto.MKDuplexNotification
import com.example.kmmlibrarysample.helper.Controller
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.wss
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import io.ktor.websocket.send
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A single shared object, so there is only one connection, one observer and one session ID per
 * process.
 */
object WebSocketClient {
    private var webSocketJob: Job? = null
    private var heartbeatJob: Job? = null
    private var observer: WebSocketObserver? = null
    internal var heartbeatInterval = 120000L // Intervalo de heartbeat em milissegundos
    private const val MAX_RECONNECT_DELAY = 1000L * 60 * 60 // 1 hora
    internal var reconnectDelay = 1000L // Tempo inicial de reconexão
    private var miScope = CoroutineScope(Dispatchers.Default)
    internal var websocketsClient = HttpClient {
        install(WebSockets)
    }
    internal var session = false
    private var sessionId: String? = null
    private var continuationToken: String? = null

    /**
     * Initializes the WebSocket client with the provided observer and origin header.
     *
     * This function sets up the WebSocket client by adding an observer to handle incoming messages,
     * adjusting the heartbeat interval if a custom interval is provided, and establishing a connection
     * to the specified WebSocket URI with the given origin header.
     *
     * @param observer An instance of [WebSocketObserver] that will be notified of incoming WebSocket messages.
     *                 If `null`, no operation is performed, and the method returns early.
     * @param originHeader The origin to be used in the WebSocket handshake. If not provided, a default origin is used.
     *
     * The function performs the following steps:
     * 1. Adds the provided observer to the WebSocket client.
     * 2. Checks if a custom heartbeat interval is specified and updates it if necessary.
     * 3. Retrieves the WebSocket URI from the service map.
     * 4. Establishes a WebSocket connection using the retrieved URI and the provided origin header.
     */
    fun init(observer: WebSocketObserver?, originHeader: String?) {
        // A null observer returns without connecting, so the heartbeat interval and URI are never
        // read.
        observer?.let {
            addObserver(observer)
            val interval = Controller.getHeartbeatInterval()
            if (interval != 0L) {
                // The configured value is in seconds, so 30 becomes 30000 ms. Zero keeps the
                // 120000 ms default.
                WebSocketClient.heartbeatInterval = interval * 1000 // Converter para milissegundos
            }

            // If any link in this chain is null, an empty URI reaches connect.
            val uri = Controller.getBootstrap()?.serviceMap?.services?.duplex ?: ""
            connect(uri, originHeader ?: "https://origin.example")
        } ?: return // Observer é obrigatório
    }

    /**
     * Adds an observer to the WebSocket client.
     *
     * This function registers an observer that will be notified of incoming WebSocket messages.
     *
     * @param observer An instance of [WebSocketObserver] that will be notified of incoming WebSocket messages.
     */
    private fun addObserver(observer: WebSocketObserver) {
        // Permite que um observer seja adicionado
        WebSocketClient.observer = observer
    }

    /**
     * Sends a message to the [onMessageReceived] function.
     *
     * @param message The message to be sent.
     */
    fun sendMessage(message: String?) {
        // This never writes to the socket. It only hands the text to the local observer.
        onMessageReceived(message)
    }

    /**
     * Notifies the observer of a received WebSocket message.
     *
     * This function is called when a new message is received over the WebSocket connection.
     * If an observer is registered and the message is not null, the observer's [WebSocketObserver.onMessageReceived]
     * method is called with the message.
     *
     * @param message The received WebSocket message, or null if no message is present.
     */
    internal fun onMessageReceived(message: String?) {
        // Chama o observador, se houver
        if (observer != null) {
            // Null messages, or messages that arrive with no observer set, are dropped.
            message?.let { observer!!.onMessageReceived(it) }
        }
    }

    /**
     * Establishes a WebSocket connection to the specified URI with the given origin header.
     *
     * This function constructs the WebSocket URL using the provided URI and session information,
     * appends necessary parameters, and initiates the WebSocket connection if not already established.
     * It also handles reconnection attempts in case of failures.
     *
     * @param uri The URI to connect to.
     * @param originHeader The origin header to be included in the WebSocket handshake.
     *
     * The function performs the following steps:
     * 1. Parses the provided URI into a [URLBuilder].
     * 2. Generates a session ID if not already present.
     * 3. Constructs the WebSocket URL with the prefixed host, pathSegments, auth headers and other params if present.
     * 4. Initiates the WebSocket connection if not already connected.
     * 5. Handles reconnection attempts with an exponential backoff strategy.
     */
    fun connect(uri: String, originHeader: String) {
        val builderUrl = URLBuilder(uri)

        // The session ID is made once and reused on every reconnect, so the server sees the same
        // session.
        if (sessionId == null) {
            sessionId = Controller.generateHexString()
        }

        // The scheme is always wss on port 443, and the host gets the Controller prefix. Only the
        // path is taken from the given URI.
        val url = URLBuilder(
            protocol = URLProtocol.WSS,
            host = "${Controller.getPrefix()}${builderUrl.host}",
            port = 443,
            pathSegments = builderUrl.pathSegments
        ).apply {
            parameters.append("sessionId", sessionId ?: "")
            // The access token travels as a query parameter, not as a header.
            parameters.append("Authorization", Controller.getAccessToken().orEmpty())
            // The continuation token is sent only after a message has supplied one.
            if (continuationToken != null) parameters.append(
                "continuationToken",
                continuationToken ?: ""
            )
        }.build()


        // The flag is set before the launch, so a second call made while connecting does not open
        // another socket.
        if (!session) {
            // Estabelece uma nova sessão WebSocket
            websocketsClient.close()
            websocketsClient = HttpClient {
                install(WebSockets)
            }
            session = true
            webSocketJob = miScope.launch {
                try {
                    websocketsClient.wss(urlString = url.toString(), request = {
                        this.header(HttpHeaders.Origin, originHeader)
                    }) {
                        // This runs only after a successful handshake, so the backoff restarts at
                        // 1 s.
                        reconnectDelay = 1000 // Reseta o delay de reconexão
                        startHeartbeat(this)
                        // This suspends until the incoming channel ends, which keeps the wss block
                        // and the session open.
                        outputMessages(this)
                        error("WebSocket session closed")
                    }
                } catch (e: Exception) {
                    // Clearing the flag lets the recursive connect below get past the guard.
                    session = false
                    delay(reconnectDelay)
                    // The delay doubles from 1 s (2 s, 4 s, ... 2048 s), then caps at 3600000 ms.
                    // A failure at the cap waits one hour and then stops retrying.
                    if (reconnectDelay != MAX_RECONNECT_DELAY) {
                        reconnectDelay = minOf(reconnectDelay * 2, MAX_RECONNECT_DELAY)
                        // Tentar reconectar
                        connect(uri, originHeader)
                    }
                }
            }
        }
    }

    /**
     * Disconnects the WebSocket client from the server.
     *
     * This function cancels the WebSocket session and the heartbeat job and closes the WebSocket client.
     * After disconnecting, it sets the session to false.
     *
     * The function performs the following steps:
     * 1. Check if the session is already closed. If so, return early.
     * 2. Cancels the WebSocket session and the heartbeat job.
     * 3. Closes the WebSocket client.
     * 4. Sets the session to false.
     */
    suspend fun disconnect() {
        if (!session && webSocketJob?.isActive != true) return

        // Cancelling the scope stops both jobs, and the joins wait for them to finish before the
        // client is closed.
        miScope.cancel()
        heartbeatJob?.join()
        webSocketJob?.join()
        websocketsClient.close()
        session = false
        // A cancelled scope can't launch again, so a new one is needed for the next connect.
        miScope = CoroutineScope(Dispatchers.Default)
        // save event stop connection
        Controller.saveAnalyticEvent(
            MKDuplexConnectionLostAnalyticEvent(
                0,
                "DuplexConnectionLost",
                Clock.System.now().toEpochMilliseconds().toString()
            )
        )
    }

    /**
     * Starts a heartbeat job that sends a heartbeat message at regular intervals.
     *
     * The heartbeat job runs as a coroutine, launched in the [miScope] scope.
     * The function is called from the [connect] function.
     *
     * @param session The [DefaultClientWebSocketSession] to use for sending heartbeats.
     */
    internal fun startHeartbeat(session: DefaultClientWebSocketSession) {
        heartbeatJob?.cancel()
        heartbeatJob = miScope.launch {
            // The first HB goes out one full interval after the connection opens.
            delay(heartbeatInterval) // Atraso inicial sem executar o heartbeat
            while (true) {
                sendHeartbeat(session)
                delay(heartbeatInterval)
            }
        }
    }

    /**
     * Sends a heartbeat message over the given WebSocket session.
     *
     * This function is called by [startHeartbeat] to periodically send heartbeats.
     * The heartbeat message is a simple "HB" string.
     *
     * @param session The [DefaultClientWebSocketSession] to use for sending the message.
     */
    internal suspend fun sendHeartbeat(session: DefaultClientWebSocketSession) {
        try {
            // A failed send is ignored, and the loop keeps running until the job is cancelled.
            session.send("HB") // Envia a mensagem de heartbeat
        } catch (e: Exception) {
            // Falha no heartbeat é ignorada
        }
    }

    /**
     * Continuously listens for incoming messages from the given WebSocket session.
     *
     * This function is called by [WebSocketClient.connect] to continuously listen for incoming messages.
     * The function uses a coroutine to listen for incoming messages and call [WebSocketClient.messageIncomingHandler] for each message.
     *
     * @param session The [DefaultClientWebSocketSession] to use for receiving messages.
     */
    suspend fun outputMessages(session: DefaultClientWebSocketSession) {
        try {
            // The loop ends when the channel closes. Exceptions here, including JSON decode
            // errors, are passed on to the retry in connect.
            for (message in session.incoming) {
                when (message) {
                    is Frame.Text -> {
                        messageIncomingHandler(message.readText())
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            throw e
        }
    }

    private fun messageIncomingHandler(message: String) {
        // HB frames are dropped so the observer never sees them.
        if (message != "HB") {
            val notification = Json.decodeFromString<MKDuplexNotification>(message)
            notification.toDomain { domain ->
                if (domain != null) {
                    onMessageReceived(Json.encodeToString(domain))
                }
            }
            // Guarda o continuation token para a próxima reconexão
            if (notification.continuationToken != null) {
                // A message without a token keeps the previous one for the next reconnect URL.
                continuationToken = notification.continuationToken
            }
        }
    }
}
