/*
 * Wraps the Bitmovin cast manager and the Google CastContext behind one singleton. App id,
 * namespace and controller activity sit in private fields with defaults, and initialize overwrites
 * each one given a non-null argument. Only on the first call does initialize hand these fields to
 * BitmovinCastManager.initialize. Status queries follow CastContext, session manager, current cast
 * session and remote media client through safe calls, giving false or 0 when any link is absent.
 * Messaging, dialog, connection and context calls go to BitmovinCastManager.getInstance().
 */
package com.mirovio.mkplayer.cast

import android.content.Context
import android.util.Log

import com.bitmovin.player.casting.BitmovinCastManager
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.mirovio.mkplayer.util.MKUtil

/**
 * MKPCastManager class to manage the cast and media state changes
 *
 */
object MKPCastManager {

    private val TAG: String = "MKPCastManager"
    /**
     * These defaults reach the Bitmovin manager only through initialize; changing them later
     * alters just what the getters here report.
     */
    private var nameSpace = "urn:x-cast:com.mirovio.cast.media"
    private var appID = "YOUR_CAST_APP_ID"

    /**
     * Holds metadata between setCustomMetadata and sendCustomMetadata, which clears it.
     */
    private var customMetadata: Map<String, Any?>? = null
    private var expandedControllerActivity: Class<*>? = MKExpandedControlsActivity::class.java

    fun sendMessage(message: String): Boolean {
        return BitmovinCastManager.getInstance().sendMessage(message)
    }

    fun sendMessage(message: String, messageNamespace: String): Boolean {
        return BitmovinCastManager.getInstance().sendMessage(message, messageNamespace)
    }

    /**
     * With true, endCurrentSession(true) ends the session and stops the receiver application; with
     * false, the session stays connected and only remote media playback stops.
     */
    fun stopSession(stopCasting: Boolean = true) {
        if (stopCasting) {
            CastContext.getSharedInstance()?.sessionManager?.endCurrentSession(true)
        } else {
            // Just stop playing on the cast device
            CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient?.stop()
        }
    }

    fun addMessageReceivedCallback(callback: Cast.MessageReceivedCallback) {
        BitmovinCastManager.getInstance().addMessageReceivedCallback(callback)
    }

    fun disconnect() {
        BitmovinCastManager.getInstance().disconnect()
    }

    /**
     * Both getters return the local appID field, which can differ from the id the Bitmovin manager
     * was initialized with if setAppID ran afterwards.
     */
    fun getAppID(): String = appID

    fun getApplicationId(): String = appID

    /**
     * Asks the Bitmovin manager, unlike getExpandedControllerActivity, which returns the local
     * field.
     */
    fun getCastControllerActivityClass(): Class<*>? {
        return BitmovinCastManager.getInstance().castControllerActivityClass
    }

    fun getCurrentDevice(): CastDevice? {
        return CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.castDevice
    }

    fun getCurrentMediaMetadata(): MediaMetadata? {
        return CastContext.getSharedInstance()
            ?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaStatus?.mediaInfo?.metadata
    }

    fun getCurrentMediaStatus(): MediaStatus? {
        return CastContext.getSharedInstance()
            ?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaStatus
    }

    /**
     * Stream position in milliseconds; with no session or media status, the result is 0.
     */
    fun getCurrentTime(): Long {
        return CastContext.getSharedInstance()
            ?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaStatus?.streamPosition ?: 0
    }

    internal fun getCustomMetadata(): Map<String, Any?>? {
        return customMetadata
    }

    /**
     * With no session, status or media info, the result is 0.
     */
    fun getDuration(): Long {
        return CastContext.getSharedInstance()
            ?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaStatus?.mediaInfo?.streamDuration
            ?: 0
    }

    fun getExpandedControllerActivity(): Class<*>? {
        return expandedControllerActivity
    }

    fun getMessageNamespace(): String {
        return nameSpace
    }

    /**
     * Returns the same field as getMessageNamespace.
     */
    fun getNameSpace(): String {
        return nameSpace
    }

    /**
     * For example, initialize(null, "urn:x", null) keeps the default appID and controller class
     * and replaces only the namespace. A second call still updates the local fields but skips
     * BitmovinCastManager.initialize.
     */
    fun initialize(
        applicationId: String?,
        castNamespace: String?,
        customCastController: Class<*>?
    ) {
        Log.d(TAG, "MKPlayer Version: ${MKUtil.getSdkVersion()}")
        applicationId?.let { appID = it }
        castNamespace?.let { nameSpace = it }
        customCastController?.let { expandedControllerActivity = it }
        if (!isInitialized()) {
            BitmovinCastManager.initialize(appID, nameSpace, expandedControllerActivity)
        }
    }

    fun isCastAvailable(): Boolean {
        return BitmovinCastManager.getInstance().isCastAvailable()
    }

    fun isConnected(): Boolean {
        return BitmovinCastManager.getInstance().isConnected()
    }

    fun isConnecting(): Boolean {
        return BitmovinCastManager.getInstance().isConnecting()
    }

    fun isInitialized(): Boolean {
        return BitmovinCastManager.isInitialized()
    }

    fun isMuted(): Boolean {
        // Comparing with == true turns a missing session into false; isPaused, isPlaying and
        // isStalled do the same.
        return CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.isMute == true
    }

    fun isPaused(): Boolean {
        return CastContext.getSharedInstance()
            ?.sessionManager?.currentCastSession?.remoteMediaClient?.isPaused == true
    }

    fun isPlaying(): Boolean {
        return CastContext.getSharedInstance()
            ?.sessionManager?.currentCastSession?.remoteMediaClient?.isPlaying == true
    }

    /**
     * Buffering on the remote media client is reported as stalled.
     */
    fun isStalled(): Boolean {
        return CastContext.getSharedInstance()
            ?.sessionManager?.currentCastSession?.remoteMediaClient?.isBuffering == true
    }

    fun removeMessageReceivedCallback(callback: Cast.MessageReceivedCallback) {
        BitmovinCastManager.getInstance().removeMessageReceivedCallback(callback)
    }

    /**
     * One-shot: the stored metadata is sent at most once and cleared whatever sendMetadata
     * returns, so a second call sends nothing until setCustomMetadata runs again.
     */
    fun sendCustomMetadata() {
        customMetadata?.let {
            sendMetadata(it)
        }
        customMetadata = null
    }

    fun sendMetadata(metaData: Map<String, Any?>): Boolean {
        return BitmovinCastManager.getInstance().sendMetadata(metaData)
    }

    /**
     * Like setExpandedControllerActivity and setNameSpace, this changes only the local field; it
     * affects the Bitmovin manager only if initialize runs before it is initialized.
     */
    fun setAppID(appID: String) {
        this.appID = appID
    }

    internal fun setCustomMetadata(customMetadata: Map<String, Any?>?) {
        this.customMetadata = customMetadata
    }

    fun setExpandedControllerActivity(expandedControllerActivity: Class<*>?) {
        this.expandedControllerActivity = expandedControllerActivity
    }

    fun setNameSpace(nameSpace: String) {
        this.nameSpace = nameSpace
    }

    fun showDialog(): Boolean {
        return BitmovinCastManager.getInstance().showDialog()
    }

    fun updateContext(context: Context) {
        BitmovinCastManager.getInstance().updateContext(context)
    }

}
