/*
 * Defines the playback contract the video screen works against: setupPlayer builds and returns the
 * view, load starts a source, and the add*Listener methods register plain callbacks for events
 * such as cast, stall, play, pause and seek. Quality and audio control go through listener
 * objects, positions and durations come back as numbers (milliseconds in MediaKindImplementation),
 * and the lifecycle methods mirror the activity's own.
 */
package com.normevik.players

import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import com.normevik.activities.VideoActivity
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.explayer.AudioSubtitlesListener
import com.galnevex.common.domain.explayer.QualityListener
import com.galnevex.common.domain.player.PlayerError
import java.io.IOException

interface IPlayer {
    fun setupPlayer(
        activity: VideoActivity,
        channelId: String?,
        contentId: String?
    ): View?

    fun play()
    fun releasePlayer()
    fun unloadSource()
    fun pause()
    /**
     * MediaKindImplementation takes this in milliseconds and passes seconds to the player.
     */
    fun seek(time: Double)
    fun timeShift(time: Double)
    fun toggleMute(isMute: Boolean)
    fun onChannelChange(channel: String)
    fun onTitleChange(title: String)
    fun isCurrentWindowSeekable(): Int
    /**
     * Returns false when the token is refused before reaching the player; MediaKindImplementation
     * does so for null or empty tokens.
     */
    fun updateToken(token: String?): Boolean
    fun setLocationDetails(zipCode: String?, countryCode: String?)
    fun enterPiPMode()
    fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    )

    fun addCastStartListener(castStartListener: () -> Unit)
    fun addCastWaitingForDeviceListener(castWaitingForDeviceListener: () -> Unit)
    fun addCastTimeUpdatedListener(castTimeUpdatedListener: () -> Unit)
    fun addCastStoppedListener(castStoppedListener: () -> Unit)
    fun addCastStartedListener(castStartedListener: () -> Unit)
    fun addCastAvailableListener(castAvailableListener: () -> Unit)
    fun addStallStartedListener(stallListener: () -> Unit)
    fun addStallEndedListener(bufferingListener: () -> Unit)
    fun addPlayListener(playListener: () -> Unit)
    fun addPauseListener(pauseListener: () -> Unit)
    fun addEndedListener(endedListener: () -> Unit)
    /**
     * Takes no callback; MediaKindImplementation uses it only to clear its internal seeking flag.
     */
    fun addTimeShiftedListener()
    fun addReadyStateListener(readyStateListener: () -> Unit)
    fun addSourceLoaderListener(sourceLoaderListener: () -> Unit)
    fun addOnErrorLicenseListener(onErrorLicenseListener: () -> Unit)
    fun addOnErrorNetworkListener(onErrorNetworkListener: () -> Unit)
    fun addSeekListener(seekListener: () -> Unit)
    fun addTimeChangeListener(timeListener: () -> Unit)
    /**
     * MediaKindImplementation returns an object that queries the player on every call rather than
     * a snapshot.
     */
    fun getQualityListener(): QualityListener
    fun getAudioListener(): AudioSubtitlesListener
    fun getVODPosition(): Int
    fun getVODDuration(): Int
    fun getSOPosition(): Int
    fun getLiveDuration(): Int
    fun getLivePosition(): Long
    fun isPlaying(): Boolean
    fun onPause()
    fun onStop()
    fun onStart()
    fun onResume()
    fun onDestroy()
    fun isLive(): Boolean
    fun isTimeShift(): Boolean


    /**
     * Only asset, token and bookmark are required; timeShift defaults to false and errorHandler to
     * none, so callers that omit it get no error callback. The bookmark is milliseconds in
     * MediaKindImplementation.
     */
    @Throws(IOException::class)
    fun load(
        asset: IAsset?,
        token: String?,
        bookmark: Long?,
        timeShift: Boolean = false,
        errorHandler: ((PlayerError) -> Unit)? = null
    )


    /**
     * The default yields no thumbnail, so players without scrub previews need not override it.
     */
    suspend fun getScrub(position: Int): Bitmap? = null
    /**
     * Defaults to true, so a player that does not override it always reports loaded.
     */
    val isLoaded: Boolean
        get() = true
}
