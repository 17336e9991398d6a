// Stand-in for the Bitmovin Player SDK cast manager (com.bitmovin.player.casting.BitmovinCastManager).
// No Cast receiver is reachable here: the manager keeps its set-up and answers "not connected" until
// a session is started with the stand-in's startSession (a test's own call); messages and metadata
// sent during a session are recorded.
package com.bitmovin.player.casting

import android.content.Context
import com.google.android.gms.cast.Cast

class BitmovinCastManager private constructor(
    val applicationId: String,
    val messageNamespace: String?,
    val castControllerActivityClass: Class<*>?
) {
    private var context: Context? = null
    private var connected = false
    private val callbacks = java.util.concurrent.CopyOnWriteArrayList<Cast.MessageReceivedCallback>()
    val sentMessages = java.util.concurrent.CopyOnWriteArrayList<Pair<String?, String>>()
    val sentMetadata = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()

    fun isCastAvailable(): Boolean = context != null
    fun isConnected(): Boolean = connected
    fun isConnecting(): Boolean = false

    fun updateContext(context: Context?) { this.context = context }

    /** Stand-in only: a receiver device accepted a session. */
    fun startSession() { connected = true }

    fun disconnect() { connected = false }

    fun showDialog(): Boolean = context != null

    @JvmOverloads
    fun sendMessage(message: String, namespace: String? = null): Boolean {
        if (!connected) return false
        sentMessages.add((namespace ?: messageNamespace) to message)
        return true
    }

    fun sendMetadata(metadata: Map<String, Any?>): Boolean {
        if (!connected) return false
        sentMetadata.add(metadata)
        return true
    }

    fun addMessageReceivedCallback(callback: Cast.MessageReceivedCallback) { callbacks.add(callback) }
    fun removeMessageReceivedCallback(callback: Cast.MessageReceivedCallback) { callbacks.remove(callback) }

    companion object {
        @Volatile private var instance: BitmovinCastManager? = null

        @JvmStatic
        fun initialize(applicationId: String, messageNamespace: String?, expandedControllerActivity: Class<*>?) {
            instance = BitmovinCastManager(applicationId, messageNamespace, expandedControllerActivity)
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        private val unset = BitmovinCastManager("", null, null)

        /** Before initialize, a manager with no receiver app that is never connected. */
        @JvmStatic
        fun getInstance(): BitmovinCastManager = instance ?: unset

        /** Stand-in only: forget the set-up (between tests). */
        @JvmStatic
        fun reset() { instance = null }
    }
}
