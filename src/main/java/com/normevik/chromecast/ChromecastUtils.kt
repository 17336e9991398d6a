/*
 * Reads and drives the current Cast session through the shared CastContext, and builds and loads
 * media onto the receiver. Every lookup starts at getSession, which goes through the shared
 * session manager; the remote media client it yields is then asked for metadata, duration,
 * position or a seek. Progress is exchanged as a 0–100 percentage: getCurrentTime turns a receiver
 * position into a percentage, and seek turns a percentage back into a receiver position. Live
 * streams measure both against the live seekable range, while other streams use the full stream
 * duration.
 */
package com.normevik.chromecast

import android.view.MenuItem
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.mirovio.mkplayer.cast.MKPCastManager
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object ChromecastUtils {
    /**
     * The !! throws if getSharedInstance returns null, so this must only run once the Cast
     * framework is available; a null return here just means no session is connected.
     */
    fun getSession(): CastSession? {
        val sharedInstance = CastContext.getSharedInstance()!!
        val sessionManager: SessionManager = sharedInstance.sessionManager
        return sessionManager.currentCastSession
    }

    fun getMetadata(): MediaMetadata? {
        return getSession()?.remoteMediaClient?.mediaInfo?.metadata
    }

    fun getRemoteMediaClient(): RemoteMediaClient? {
        return getSession()?.remoteMediaClient
    }

    fun getTitle(): String? {
        val metadata = getMetadata()
        return metadata?.getString(MediaMetadata.KEY_TITLE)
    }

    fun getSubtitle(): String? {
        val metadata = getMetadata()
        return metadata?.getString(MediaMetadata.KEY_SUBTITLE)
    }

    /**
     * Every branch needs a connected remote media client, or the !! throws. The result is in the
     * receiver's milliseconds: the end of the live seekable range for live streams, otherwise the
     * stream duration. The inner return gives 0 when the receiver has not reported the value.
     */
    fun getTotalDuration(): Float {
        return (if (getRemoteMediaClient()!!.isLiveStream)
            getRemoteMediaClient()!!.mediaStatus?.liveSeekableRange?.endTime ?: return 0.0f
        else
            getRemoteMediaClient()!!.mediaStatus?.mediaInfo?.streamDuration ?: return 0.0f).toFloat()
    }

    @Throws(JSONException::class)
    fun loadChannel(
        ch: IAsset,
        drm: String,
        preferenceService: PreferenceService,
        clientConfigurationProvider: ClientConfigurationProvider
    ) {//Load Media into ChromeCast
        // Without a session the media info is still built and logged, but the safe call skips the
        // load.
        val session = getSession()
        val remoteMediaClient = session?.remoteMediaClient

        val mediaInfo = buildMediaInfo(ch, drm, preferenceService, clientConfigurationProvider)
        // Playback starts automatically from position 0.
        val build = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(0L).build()
        Timber.d("ChromecastUtils_loadChannel_mediaInfo: ${build.toJson()}")
        remoteMediaClient?.load(build)
    }

    /**
     * A progress of 0 means the position is read from the receiver instead, so a real position of
     * 0 is re-read as well. Live example: range 10000–70000 and progress 40000 gives
     * 100*(30000/60000) = 50. A position before the range start is clamped to 0. If the range is
     * missing, the raw position is returned unchanged.
     */
    fun getCurrentTime(progress: Float): Float {
        var progress = progress
        var progressPercent = 0f
        if (progress == 0f)
            progress = getRemoteMediaClient()!!.mediaStatus?.streamPosition?.toFloat() ?: 0f

        if (getRemoteMediaClient()!!.isLiveStream) {
            val processmin = getRemoteMediaClient()!!.mediaStatus?.liveSeekableRange?.startTime
            val processmax = getRemoteMediaClient()!!.mediaStatus?.liveSeekableRange?.endTime
            progressPercent = progress
            //% progreso segun la duracion del programa
            if (processmin != null && processmax != null) {
                progressPercent =
                    (100 * ((progress - processmin) / (processmax - processmin))).toFloat()
                if (progressPercent < 0) progressPercent = 0F
            }
        } else {
            // Non-live example: position 30000 of a 120000 duration gives 25.
            progressPercent = 100 * (progress / getTotalDuration())
        }
        return progressPercent
    }

    /**
     * Takes a percentage from 0 to 100. Live example: 50 over range 10000–70000 seeks to 40000.
     * Live streams need a reported seekable range, or the !! throws.
     */
    fun seek(progress: Int) {
        if (getRemoteMediaClient()!!.isLiveStream) {
            val processmin = getRemoteMediaClient()!!.mediaStatus?.liveSeekableRange!!.startTime
            val processmax = getRemoteMediaClient()!!.mediaStatus?.liveSeekableRange!!.endTime
            val seekTo: Float = processmin + ((progress / 100f) * (processmax - processmin))
            val seekOptions = MediaSeekOptions.Builder().setPosition(seekTo.toLong()).build()
            getRemoteMediaClient()!!.seek(seekOptions)
        } else {
            val totalDurationMillisec = getRemoteMediaClient()!!.mediaStatus?.mediaInfo?.streamDuration
            // Example: 25 of 120000 seeks to 30000. A missing duration seeks to 0.
            val seekTo: Float = ((progress / 100f) * (totalDurationMillisec ?: 0L)).toFloat()
            val seekOptions = MediaSeekOptions.Builder().setPosition(seekTo.toLong()).build()
            getRemoteMediaClient()!!.seek(seekOptions)
        }
    }

    /**
     * A null cast state, which happens when there is no shared context, still counts as devices
     * available and shows the real cast item. The fake item is shown only on NO_DEVICES_AVAILABLE.
     */
    fun enableDisableCastButtons(castItem: MenuItem?, fakeCastItem: MenuItem?) {
        Timber.d("MKPCastManager_castState_activity: ${getCastState()}")
        if (getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            castItem?.isVisible = true
            fakeCastItem?.isVisible = false
        } else {
            castItem?.isVisible = false
            fakeCastItem?.isVisible = true
        }
    }

    private fun getCastState(): Int? {
        return CastContext.getSharedInstance()?.castState
    }

    fun endSession() {
        MKPCastManager.stopSession()
    }

    @Throws(JSONException::class)
    private fun buildMediaInfo(
        ch: IAsset,
        drm: String,
        preferenceService: PreferenceService,
        clientConfigurationProvider: ClientConfigurationProvider
    ): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, ch.titleAsset)

        val builder = MediaInfo.Builder("")
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setContentType("video/mp4")
            .setMetadata(movieMetadata)

        val customData = JSONObject()
        val metadatacustom = JSONObject()
        metadatacustom.put("type", "VOD")
        // The user id falls back from IDACCOUNT to the "ID" preference, then to an empty string.
        metadatacustom.put(
            "userID",
            preferenceService.getPreference(PreferenceService.IDACCOUNT) ?: preferenceService.getPreference(
                "ID"
            ) ?: ""
        )
        metadatacustom.put("title", ch.titleAsset)
        metadatacustom.put("startTime", ch.startTime)
        metadatacustom.put("endTime", ch.endTime)

        // Live assets overwrite the VOD fields. The times then come from the current event, and a
        // null event time removes that key, since org.json put with a null value drops the
        // mapping.
        if (ch is AssetLive) {
            metadatacustom.put("type", "live")
            metadatacustom.put("title", ch.title)
            metadatacustom.put("startTime", ch.currentEvent?.start)
            metadatacustom.put("endTime", ch.currentEvent?.end)
        }

        customData.put("metadata", metadatacustom)
        Timber.d("ChromecastUtils_buildMediaInfo: $customData")

        builder.setCustomData(customData)

        return builder.build()
    }
}
