/*
 * Plays DRM-protected content through the MediaPlayer that the playback item's agent context
 * provides, and adapts it to the base player's state, seeking, buffering, track and surface
 * contracts. Player callbacks arrive through a weakly referenced MediaListener, which turns them
 * into state changes, buffer-state moves, minor-error reports and track-list reloads. Track lists
 * are cached in three fields, rebuilt from the player when prepare finishes and on metadata
 * updates, and handed out as copies. A rendering surface is either generated as a
 * SurfaceViewWrapper or taken from an external SurfaceHolder, and SurfaceCallback attaches the
 * display to the player when the surface is created. Work is split between the UI handler and the
 * media-player handler by posting PlayerRunnable instances, each of which receives the player and
 * casts it back to this class.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.player.v4.xo;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;
import com.obmelia.drmagent.v2.subtitles.Subtitle;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorErrorCode;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.SurfaceViewWrapper;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.BasicAbstractPlayer;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerRunnable;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaMediaPluginConverter;
import com.ixletor.vstb.service.drm.obmelia.plugin.player.v4.ObmeLiaMediaPlayerContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Player plugin that drives the ObmeLia MediaPlayer held by the playback item's agent
 * context. Prepare runs in hops: handlePrepareRequest, then onPrepared, then surface setup on the
 * UI handler, then finishPrepare on the media-player handler, which finally calls
 * completePrepareRequest. Shutdown runs the same way: view removal on the UI handler, then release
 * on the media-player handler, then completeShutdown.
 */
public class ObmeLiaXOPlayer extends BasicAbstractPlayer  {

    /**
     * Set only by createMediaPlayer, and only when the agent context is an
     * ObmeLiaMediaPlayerContext; it stays null otherwise.
     */
    private ObmeLiaMediaPlayerContext mediaContext;

    /**
     * Null until handlePrepareRequest assigns it and null again once release runs; most request
     * handlers call it without a null check, so they depend on prepare having succeeded first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * These three lists are replaced as a whole by loadTrackLists rather than modified in place,
     * and the getters return copies of them.
     */
    private List<AudioTrack> audioTracks = new ArrayList<AudioTrack>();
    private List<SubtitleTrack> subtitleTracks = new ArrayList<SubtitleTrack>();
    private List<ClosedCaptionTrack> closedCaptionTracks = new ArrayList<ClosedCaptionTrack>();

    /**
     * Only a cached value: it starts as ASPECT_FIT and is not pushed to the media player until
     * handleScalingModeSetRequest runs.
     */
    private VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;

    /**
     * Buffering timeout in milliseconds, so the default is 60 seconds; it is handed to
     * startBufferingTimer whenever the buffer state turns EMPTY.
     */
    private long bufferingTimeout = 60000;

    /**
     * External holder supplied by the caller; when it is non-null, configureSurface uses it
     * instead of generating a SurfaceViewWrapper, and getRenderingView throws.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Read only when configureSurface builds the SurfaceViewWrapper, so it affects only the
     * generated surface and must be set before prepare reaches surface setup.
     */
    private boolean secureSurface = true;
    /**
     * Created on the UI handler during prepare; it stays null when an external holder is used,
     * which is why every use of it is null-checked.
     */
    private SurfaceViewWrapper surfaceWrapper;
    /**
     * Captured in finishPrepare; setAudioTrack falls back to it when a requested track cannot be
     * matched.
     */
    private DRMContent.AudioTrack defaultAudioTrack;


    /**
     * Both callback objects hold only a weak reference, so registering them with the media player
     * or a holder does not keep this player reachable; once it is collected, the callbacks log and
     * do nothing.
     */
    private MediaListener mediaListener = new MediaListener(new WeakReference<ObmeLiaXOPlayer>(this));
    private SurfaceCallback surfaceCallback = new SurfaceCallback(new WeakReference<ObmeLiaXOPlayer>(this));

    public ObmeLiaXOPlayer(Context context, PlaybackItem playbackItem,
                                ViewGroup container) {
       super(context, playbackItem, container);
    }

    @Override
    public String getPluginId() {
        return ObmeLiaXOPlayerPlugin.PLAYER_PLUGIN_ID;
    }

    @Override
    public View getRenderingView() {
        // Returns null when no external holder was given but the surface step of prepare has not
        // run yet.
        if(surfaceHolder != null) {
            throw new IllegalStateException("Cannot ask for Rendering View when using custom surface holder");
        }
        return surfaceWrapper;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder)
            throws UnsupportedOperationException {
        // Takes effect only if it is set before configureSurface runs; setting it later stores the
        // holder without attaching it, and getRenderingView then throws.
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void setSecureSurface(boolean secureSurface) {
       this.secureSurface = secureSurface;
    }

    @Override
    public Object getRawPlayer() {
        return mediaPlayer;
    }

    @Override
    protected void handlePrepareRequest() throws Exception {
        // createMediaPlayer returns null unless the agent context is the expected type, and that
        // null becomes an IllegalStateException here.
        mediaPlayer = createMediaPlayer();
        if (mediaPlayer == null ) {
            throw new IllegalStateException("Cannot start XO MediaPlayer without ObmeLia Context");
        }

        // PREPARING is set before the listeners go on and prepareAsync runs, so onBufferingUpdate
        // ignores any buffering updates that arrive while prepare is in progress.
        setState(State.PREPARING);
        attachMediaListeners();
    }

    @Override
    public void signalInitializationCompleted() {
    }

    @Override
    protected void handlePlayRequest() throws Exception {
        // State moves to STARTED before start is called, then the progress reporter begins
        // sampling the cached position.
        setState(State.STARTED);
        mediaPlayer.start();
        startPlaybackProgressReporter();
    }

    @Override
    protected void handlePauseRequest() throws Exception {
        // Pausing also stops the buffering timer, so a pause during an EMPTY period cannot trigger
        // the timeout.
        mediaPlayer.pause();
        setState(State.PAUSED);
        stopPlaybackProgressReporter();
        stopBufferingTimer();
    }

    @Override
    protected void handleSeekRequest(long time, long toleranceBefore, long toleranceAfter) throws Exception {
        // seekTo takes only the target time, so the tolerances are never applied; a zero tolerance
        // on either side only produces this warning.
        if(toleranceBefore == 0 || toleranceAfter == 0) {
            CoreManager.aLog().w("Warning: Native Player does NOT SUPPORT accurate seeking");
        }
        // Seeking stays ACTIVE until MediaListener.onSeekComplete sets it back to NONE.
        setSeekingState(SeekingState.ACTIVE);
        mediaPlayer.seekTo(time);
    }

    @Override
    public boolean isPlaybackRateAdjustmentSupported()
    {
        return false;
    }

    @Override
    public boolean isBitrateCappingSupported()
    {
        return false;
    }

    @Override
    public boolean isOutputPolicyManagementSupported()
    {
        return false;
    }

    @Override
    protected void handlePlayerShutdownRequest() {
        // Despite its name, scheduleProgressUpdate runs the whole shutdown chain that ends in
        // completeShutdown.
        scheduleProgressUpdate();
    }

    @Override
    protected long handleDurationRequest() {
        // Both duration and position come from the base class cache rather than a direct query to
        // the media player.
        return getCachedDuration();
    }

    @Override
    protected BufferedRange handleBufferedDurationRequest() {
        CoreManager.aLog().w("Warning: Request for playable duration is not well supported in native player");
        // The range always has zero width at the current position; for example, at 42000 it
        // returns (42000, 42000).
        long currentTime = handleCurrentTimeRequest();
        return new BufferedRange(currentTime, currentTime);
    }

    @Override
    protected long handleCurrentTimeRequest() {
        return getCachedCurrentPosition();
    }

    @Override
    protected float handlePlaybackRateRequest() {
        return 1.0f;
    }

    @Override
    protected void handlePlaybackRateSetRequest(float rate) {
        CoreManager.aLog().w("Cannot adjust playback speed to " + rate + " as native player does not support variable speed");
    }

    @Override
    protected VideoScalingMode handleScalingModeRequest() {
        return scalingMode;
    }

    @Override
    protected void handleScalingModeSetRequest(VideoScalingMode scalingMode) {
        // ASPECT_STRETCH has no break and falls into ASPECT_FILL, so a stretch request is applied
        // and cached as ASPECT_FILL; any other enum value changes neither the player nor the
        // cached mode.
        switch(scalingMode) {
        case ASPECT_STRETCH:
            CoreManager.aLog().w("Aspect strech not supported - defaulting to aspect fill");
        case ASPECT_FILL:
            mediaPlayer.setVideoScalingMode(2);
            this.scalingMode = VideoScalingMode.ASPECT_FILL;
            break;
        case ASPECT_FIT:
            mediaPlayer.setVideoScalingMode(1);
            this.scalingMode = VideoScalingMode.ASPECT_FIT;
            break;
        }

    }

    @Override
    public List<VideoScalingMode> getSupportedScalingModes() {
        // The list is empty unless AndroidApiLevelUtils.isApi16() is true; it never contains
        // ASPECT_STRETCH, even though a set request for it is accepted as fill.
        List<VideoScalingMode> tmp = new ArrayList<VideoScalingMode>();
        if(AndroidApiLevelUtils.isApi16()) {
            tmp.add(VideoScalingMode.ASPECT_FILL);
            tmp.add(VideoScalingMode.ASPECT_FIT);
        }
        return Collections.unmodifiableList(tmp);
    }

    @Override
    public VariantSessionInformation getCurrentVariantInformation() {
        return null;
    }

    @Override
    protected void handleBitrateCappingSetRequest(int minimumBitrate,
            int maximumBitrate) {
        CoreManager.aLog().w("Bitrate Capping is not supported - ignore request for (" + minimumBitrate + ", " +  maximumBitrate + ")");
    }

    @Override
    public void setRenderingViewVisibility(int visibility)
    {
        // Does nothing with an external holder or before the surface step of prepare has run,
        // because surfaceWrapper is still null.
        if(surfaceWrapper != null) {
            surfaceWrapper.getSurfaceView().setVisibility(visibility);
        }
    }

    @Override
    protected EnumSet<PlaybackOutputPolicy> handleOutputPolicyRequest()
    {
        // Output policies are not supported, so both the query and the set request report an empty
        // set and the requested policies are ignored.
        return EnumSet.noneOf(PlaybackOutputPolicy.class);
    }

    @Override
    protected EnumSet<PlaybackOutputPolicy> handleOutputPolicySetRequest(
            EnumSet<PlaybackOutputPolicy> policies)
    {
        return EnumSet.noneOf(PlaybackOutputPolicy.class);
    }

    @Override
    protected void handleVolumeSetRequest(float volumeLevel) {
        try {
            // The same level goes to both channels; a failure is handed to the base class together
            // with the current mute flag instead of propagating.
            mediaPlayer.setVolume(volumeLevel, volumeLevel);
        }
        catch (Exception e) {
            handleSetVolumeException(volumeLevel, isMuted(), e);
        }
    }

    @Override
    protected long handleBufferingTimeoutRequest() {
        return bufferingTimeout;
    }

    @Override
    protected void handleBufferingTimeoutSetRequest(long bufferingTimeout) {
        CoreManager.aLog().d("Updating MediaPlayer Buffering Timeout to " + bufferingTimeout + " milliseconds");
        this.bufferingTimeout = bufferingTimeout;
        // The warning only notes the current state; the timer is restarted below with the new
        // value whatever the buffer state is.
        if(getBufferState() == BufferState.EMPTY) {
            CoreManager.aLog().w("Warning: MediaPlayer is already buffering - buffer timeout will not take effect til next buffer period");
        }

        startBufferingTimer(this.bufferingTimeout);
    }


    @Override
    public List<AudioTrack>  getAvailableAudioTracks() {
        return new ArrayList<AudioTrack>(audioTracks);
    }

    @Override
    public AudioTrack getAudioTrack() {
        // Returns null before prepare or after release; getAudioTrack is called on the player
        // twice, once for the null check and once for the conversion.
        if(!isValid()) {
            return null;
        }
        if(mediaPlayer.getAudioTrack() != null) {
            return ObmeLiaMediaPluginConverter.QPAudioTrackFromObmeLiaAudioTrack(mediaPlayer.getAudioTrack());
        } else {
            return null;
        }
    }

    @Override
    public void setAudioTrack(AudioTrack audioTrack) {
        if(!isValid()) {
            CoreManager.aLog().w("Player is not currently in valid state");
            return;
        }
        AudioTrack selected = audioTrack;
        // The requested track is matched against the player's current audio track list; when no
        // match is found, defaultAudioTrack from prepare is used instead.
        DRMContent.AudioTrack targetAudioTrack = ObmeLiaMediaPluginConverter.ObmeLiaAudioTrackFromQPAudioTrack(mediaPlayer.getAudioTracks(), selected);
        if(targetAudioTrack == null) {
            CoreManager.aLog().w("Cannot find audio track: " + selected);
            targetAudioTrack = defaultAudioTrack;
        }
        // A failure while switching tracks is logged and not rethrown, so the caller gets no
        // signal that the switch failed.
        try {
            mediaPlayer.setAudioTrack(targetAudioTrack);
        } catch (Exception e) {
            CoreManager.aLog().e("Cannot set audio track: " + targetAudioTrack + " due to " + e);
        }
    }

    @Override
    public List<ClosedCaptionTrack>  getAvailableClosedCaptionTracks() {
        return new ArrayList<ClosedCaptionTrack>(closedCaptionTracks);
    }

    @Override
    public ClosedCaptionTrack getClosedCaptionTrack() {
        if(!isValid()) {
            return null;
        }
        // The player has one current subtitle slot shared by closed captions and subtitles, so the
        // getter checks mType to decide whether the current track belongs to this kind.
        DRMContent.SubtitleTrack track = mediaPlayer.getSubtitleTrack();
        if(track != null && track.mType == DRMContent.SubtitleTrackType.CLOSED_CAPTIONS) {
            return ObmeLiaMediaPluginConverter.QPClosedCaptionTrackFromObmeLiaSubtitleTrack(track);
        } else {
            return null;
        }
    }

    @Override
    public void setClosedCaptionTrack(ClosedCaptionTrack track) {
        if(!isValid()) {
            CoreManager.aLog().w("Player is not currently in valid state");
            return;
        }
        // A null track turns off all four channels, indexes 0 to 3, which are the same indexes
        // loadTrackLists gives its four blank cea608 tracks.
        if(track == null) {
            for(int i = 0; i < 4; i++) {
                mediaPlayer.setupClosedCaptionTrack(i, false);
            }
        } else {
            // The track's index selects the channel, so a blank track built with index 2 enables
            // channel 2.
            mediaPlayer.setupClosedCaptionTrack(track.getIndex(), true);
        }
    }


    @Override
    public List<SubtitleTrack>  getAvailableSubtitleTracks() {
        return new ArrayList<SubtitleTrack>(subtitleTracks);
    }

    @Override
    public SubtitleTrack getSubtitleTrack() {
        if(!isValid()) {
            return null;
        }
        DRMContent.SubtitleTrack track = mediaPlayer.getSubtitleTrack();
        // Same check as getClosedCaptionTrack but for SUBTITLE; when the current track is a closed
        // caption track, this returns null.
        if(track != null && track.mType == DRMContent.SubtitleTrackType.SUBTITLE) {
            return ObmeLiaMediaPluginConverter.QPSubtitleTrackFromObmeLiaSubtitleTrack(track);
        } else {
            return null;
        }
    }

    @Override
    public void setSubtitleTrack(SubtitleTrack subtitleTrack) {
        if(!isValid()) {
            CoreManager.aLog().w("Player is not currently in valid state");
            return;
        }
        // When the lookup fails, the target stays null and that null is still passed to
        // setSubtitleTrack; setAudioTrack differs here, because it switches to the default track
        // instead.
        DRMContent.SubtitleTrack targetSubtitleTrack = ObmeLiaMediaPluginConverter.ObmeLiaSubtitleTrackFromQPSubtitleTrack(mediaPlayer.getSubtitleTracks(), subtitleTrack);
        if(targetSubtitleTrack == null) {
            CoreManager.aLog().w("Cannot find subtitle track: " + subtitleTrack);
        }
        try {
            mediaPlayer.setSubtitleTrack(targetSubtitleTrack);
        } catch (Exception e) {
            CoreManager.aLog().e("Cannot set subtitle track: " + targetSubtitleTrack + " due to " + e);
        }
    }


    private MediaPlayer createMediaPlayer() {
       // The media player is only available when the agent context is an
       // ObmeLiaMediaPlayerContext. Otherwise null is returned, and handlePrepareRequest
       // turns that into an IllegalStateException.
       Object playerContext = mPlaybackItem.getPlaybackItemCore().getAgentContext();
       MediaPlayer player = null;

       // The context is kept in mediaContext only when the type check passes.
       if(playerContext instanceof ObmeLiaMediaPlayerContext) {
           mediaContext = (ObmeLiaMediaPlayerContext)playerContext;
           player = mediaContext.getMediaPlayer();
       }
       return player;
    }


    private void attachMediaListeners() throws Exception {
        // Every listener is registered before prepareAsync, so onPrepared and any early error or
        // buffering callback cannot be missed.
        mediaPlayer.setOnPreparedListener(mediaListener);
        mediaPlayer.setOnVideoSizeChangedListener(mediaListener);
        mediaPlayer.setOnBufferingUpdateListener(mediaListener);
        mediaPlayer.setOnSeekCompleteListener(mediaListener);
        mediaPlayer.setOnCompletionListener(mediaListener);
        mediaPlayer.setOnErrorListener(mediaListener);
        mediaPlayer.setOnInfoListener(mediaListener);
        mediaPlayer.setOnTimedTextListener(mediaListener);

        // Closed captions are enabled before preparing, so caption tracks can appear in the lists
        // that finishPrepare loads.
        mediaPlayer.enableCloseCaptions();
        mediaPlayer.prepareAsync();
    }

    private void setUpRenderingSurface() {
        // Runs on the UI handler because creating a SurfaceViewWrapper and adding holder callbacks
        // work on views; it is started only from onPrepared.
        getUiHandler().post(new PlayerRunnable(this) {

            @Override
            public void execute(PlayerInterface player) throws Exception {
                configureSurface((ObmeLiaXOPlayer)player);
            }



            public void configureSurface(ObmeLiaXOPlayer player) throws Exception {
                // Without an external holder, a SurfaceViewWrapper is generated and the display is
                // attached later in SurfaceCallback.surfaceCreated; with an external holder, the
                // callback is added and the display is attached at once.
                if (player.surfaceHolder == null) {
                    CoreManager.aLog().d("Setting Generated Rendering Surface");
                    player.surfaceWrapper = new SurfaceViewWrapper(player.mContext, player.secureSurface);
                    player.surfaceWrapper.setSurfaceHolderListener(player.surfaceCallback);
                } else {
                    CoreManager.aLog().d("Setting External Rendering Surface");
                    player.surfaceHolder.addCallback(player.surfaceCallback);
                    player.attachSurfaceHolder(player.surfaceHolder);
                }
                // finishPrepare is posted only after the surface is configured, so
                // completePrepareRequest always comes after the surface choice and moves back to
                // the media-player handler.
                player.mediaPlayer.setScreenOnWhilePlaying(true);
                player.finishPrepare();
            }
        });
    }

    private void finishPrepare() {
        getMediaPlayerHandler().post(new PlayerRunnable(this) {

            @Override
            public void execute(PlayerInterface player) throws Exception {
                finish((ObmeLiaXOPlayer)player);
            }

            public void finish(ObmeLiaXOPlayer player) throws Exception {
                // The player's current audio track is captured before any track request can change
                // it, so that setAudioTrack has a fallback.
                player.defaultAudioTrack = player.mediaPlayer.getAudioTrack();
                player.loadTrackLists();
                CoreManager.aLog().d("Completing Prepare Request");
                player.completePrepareRequest();
            }

        });
    }

    /**
     * The progress reporter and buffering timer stop at once on the calling thread, before view
     * removal and release are queued, so no progress or timeout fires during teardown.
     */
    private void scheduleProgressUpdate() {
        CoreManager.aLog().i("Initiating Player " + this + " Shutdown...");
        stopPlaybackProgressReporter();
        stopBufferingTimer();
        removeRenderingView();
    }


    private void removeRenderingView() {
        getUiHandler().post(new PlayerRunnable(this) {

            @Override
            public void execute(PlayerInterface player) throws Exception {
                removeView((ObmeLiaXOPlayer)player);
            }

            public void removeView(ObmeLiaXOPlayer player) throws Exception {
                // The finally block makes sure release is queued even if removing the view throws,
                // so shutdown still reaches completeShutdown.
                try {
                    CoreManager.aLog().i("Shutting down renderer for player " + player);
                    // With an external holder, surfaceWrapper is null and nothing is removed; the
                    // holder's owner keeps its view.
                    if(player.surfaceWrapper != null) {
                        ViewParent parent = player.surfaceWrapper.getParent();
                        if(parent instanceof ViewGroup) {
                            ((ViewGroup)parent).removeView(player.surfaceWrapper);
                        }
                    }
                } catch ( Exception e) {
                    CoreManager.aLog().e("Critical Error player " + this + " renderer shutdown failed to shutdown..." + e);
                } finally {
                    player.releaseMediaPlayer();
                }
            }
        });
    }


    private void releaseMediaPlayer() {
        getMediaPlayerHandler().post(new PlayerRunnable(this) {

            @Override
            public void execute(PlayerInterface player) throws Exception {
                release((ObmeLiaXOPlayer)player);
            }


            public void release(ObmeLiaXOPlayer player) throws Exception {
                try {
                    CoreManager.aLog().i("Shutting down media player " + player);
                    // stop is wrapped separately because it can throw depending on the player
                    // state; catching it lets reset and release still run.
                    if (player.mediaPlayer != null) {
                        try {
                            CoreManager.aLog().d("Stopping Media Player");
                            player.mediaPlayer.stop();
                        } catch(Exception stopException) {
                            CoreManager.aLog().w("Exception thrown while shutting down player: " + stopException);
                        }
                        CoreManager.aLog().d("Resting Media Player");
                        player.mediaPlayer.reset();
                        CoreManager.aLog().d("Releasing Media Player");
                        player.mediaPlayer.release();
                        // Clearing the field makes isValid-guarded callers and getRawPlayer see
                        // that the player is gone.
                        player.mediaPlayer = null;
                    }
                } catch ( Exception e) {
                    CoreManager.aLog().e("Critical Error player " + player + " failed to shutdown..." + e);
                } finally {
                    // completeShutdown runs in finally, so the base class is always told that
                    // shutdown finished, even after an exception.
                    player.completeShutdown();
                }
            }
        });
    }

    /**
     * No-op hook that onInfo calls for quality-level-change events.
     */
    private void onQualityLevelChanged()
    {
        //IGNORE
    }

    /**
     * No-op hook that onInfo calls for bandwidth events.
     */
    private void onBandwidthSample()
    {
        //IGNORE
    }

    @Override
    public @RenderMode int getRenderMode() {
        return 0;
    }

    @Override
    public PlayerVisualTextStyleInterface getVisualTextStyleInterface() {
        // No visual text style interface is provided for this player.
        return null; 
    }

    private void refreshMetadata() {
        // The reload runs on the media-player handler; loadTrackLists always appends four blank
        // tracks, so the closed caption list is never empty here and onClosedCaptionTrackAvailable
        // fires on every refresh.
        if(isValid()) {
           getMediaPlayerHandler().post(new PlayerRunnable(this) {

                @Override
                public void execute(PlayerInterface player) throws Exception {
                    notifyTracks((ObmeLiaXOPlayer)player);
                    
                }

                public void notifyTracks(ObmeLiaXOPlayer player) throws Exception {
                    player.loadTrackLists();
                    if(!player.closedCaptionTracks.isEmpty()) {
                        player.mListeners.onClosedCaptionTrackAvailable();
                    }
                }
               
            });
        }
    }

    /**
     * Builds the new lists in locals and assigns them only at the end, so a getter running at the
     * same time sees either the old lists or the new ones, never a half-built list.
     */
    private void loadTrackLists() {
        List<AudioTrack> newAudioTracks = new ArrayList<AudioTrack>();
        List<SubtitleTrack> newSubTitleTracks = new ArrayList<SubtitleTrack>();
        List<ClosedCaptionTrack> newCloseCaptionTracks = new ArrayList<ClosedCaptionTrack>();

        List<DRMContent.AudioTrack> obmeLiaAudioTracks = mediaPlayer.getAudioTracks();
        List<DRMContent.SubtitleTrack> iSubitleTracks = mediaPlayer.getSubtitleTracks();

        // From ObmeLia Tracks, create the appropriate Subtitle and Closed Caption Tracks
        for(DRMContent.SubtitleTrack isTrack : iSubitleTracks) {
            // Any subtitle track whose type is not CLOSED_CAPTIONS goes to the subtitle list; for
            // example, two caption tracks and one subtitle track give two caption entries and one
            // subtitle entry before the blanks are added.
            if(isTrack.mType == DRMContent.SubtitleTrackType.CLOSED_CAPTIONS) {
                newCloseCaptionTracks.add(ObmeLiaMediaPluginConverter.QPClosedCaptionTrackFromObmeLiaSubtitleTrack(isTrack));
            } else {
                newSubTitleTracks.add(ObmeLiaMediaPluginConverter.QPSubtitleTrackFromObmeLiaSubtitleTrack(isTrack));
            }
        }

        // From ObmeLia Tracks, create the appropriate AudioTrack
        for(DRMContent.AudioTrack isTrack : obmeLiaAudioTracks) {
            newAudioTracks.add(ObmeLiaMediaPluginConverter.QPAudioTrackFromObmeLiaAudioTrack(isTrack));
        }

        // Always create 4 blank Closed Caption 608 Tracks for 608 support
        for(int i = 0; i < 4; i++) {
            // For example, i = 2 builds a track with language code "Track:2", index 2 and internal
            // id "2"; with two caption tracks from the player, the final list holds six entries.
            newCloseCaptionTracks.add(new ClosedCaptionTrack.Builder().setType("cea608").setLanguageCode("Track:" + i).setIndex(i).setInternalId(Integer.toString(i)).build());
        }

        this.closedCaptionTracks = newCloseCaptionTracks;
        this.subtitleTracks = newSubTitleTracks;
        this.audioTracks = newAudioTracks;
    }

    private void attachSurfaceHolder(SurfaceHolder holder) {
        try {
            // A setDisplay failure does not propagate; it aborts playback with a plugin
            // initialization error.
            mediaPlayer.setDisplay(holder);
        } catch (Exception e) {
            abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_PLUGIN_INITIALIZATION_ERROR).setErrorDescription("Set display exception occurred inside Plugin Player").build());
        }
    }

    /**
     * Registered for all eight listener interfaces, and each callback first resolves the weak
     * reference before touching the player.
     */
    private static final class MediaListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnTimedTextListener, MediaPlayer.OnVideoSizeChangedListener {

        private final WeakReference<ObmeLiaXOPlayer> playerRef;

        public MediaListener(WeakReference<ObmeLiaXOPlayer> playerRef) {
            this.playerRef = playerRef;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            ObmeLiaXOPlayer player = playerRef.get();
            if (player != null) {
                // Starts the surface step of prepare; if the player has been collected, prepare
                // goes no further.
                player.setUpRenderingSurface();
            } else {
                CoreManager.aLog().w("InsideXO Prepare Completed - player is dead");
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            ObmeLiaXOPlayer player = playerRef.get();
            if (player != null) {
                player.completePlayback();
            } else {
                CoreManager.aLog().w("InsideXO Completed Playback, but player is dead");
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, MediaPlayer.OnErrorEventType what, Object extra) {
            ObmeLiaXOPlayer player = playerRef.get();
            if (player != null) {
                player.abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Aborting player with an error due to xo native player error inside Plugin Player").setInternalError(new ObmeLiaErrorInfo.Builder(what, extra).build()).build());
            } else {
                CoreManager.aLog().w("InsideXO received error (" + what + ", " + extra + ")  - player is dead");
            }
            return true;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            ObmeLiaXOPlayer player = playerRef.get();
            // Updates are dropped while PREPARING and once the player is invalid, so the buffer
            // state machine runs only during playback.
            if(player == null || player.getState() == State.PREPARING || !player.isValid()) {
               return;
            }
            BufferState currentBufferingState = player.getBufferState();
            // Playback position as a whole percentage of duration; for example, position 30000 of
            // duration 120000 gives 25. When the duration is 0, the float division gives Infinity
            // or NaN, which Math.round turns into Integer.MAX_VALUE or 0.
            int playbackPercentage = Math.round(1.0f * mp.getCurrentPosition() / mp.getDuration() * 100);
            // Reaching 100 percent always moves the state to FULL and stops the timer, whatever
            // the current state was, unless it is already FULL.
            if(currentBufferingState != BufferState.FULL && percent == 100) {
                // Buffered to the end - queue is full - unblock playback
                CoreManager.aLog().d("[buffer] buffer becomes full");
                player.setBufferState(BufferState.FULL);
                player.stopBufferingTimer();
            } else if(currentBufferingState == BufferState.EMPTY) {
                CoreManager.aLog().d("[buffer] Playback Percent: " + playbackPercentage + " buffered percent: " + percent);

                // Leaving EMPTY needs a lead of at least 2 points; with playback at 25, a buffered
                // value of 27 moves to ACTIVE, and 26 stays EMPTY.
                if((percent - playbackPercentage) >= 2) {
                    CoreManager.aLog().d("[buffer] from empty to active, Playback Percent:" + playbackPercentage + " buffered percent: " + percent);
                    player.setBufferState(BufferState.ACTIVE);
                    player.stopBufferingTimer();
                }
            } else if (currentBufferingState == BufferState.ACTIVE) {
                // With playback at 25, a buffered value of 26 drops to EMPTY and starts the
                // timeout, while 27 keeps ACTIVE; FULL is never left by this callback.
                if ( percent - playbackPercentage < 2 ) {
                    CoreManager.aLog().d("[buffer] from active to empty, Playback Percent:" + playbackPercentage + " buffered percent: " + percent);
                    player.setBufferState(BufferState.EMPTY);
                    player.startBufferingTimer(player.bufferingTimeout);
                }
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, MediaPlayer.OnInfoEventType what, Object extra) {
            ObmeLiaXOPlayer player = playerRef.get();
            if (player == null) {
                return true;
            }
            switch (what) {
            case MEDIA_INFO_UNKNOWN:
                CoreManager.aLog().w("Unknown Media Info (What: " + what + ", Extra:" + extra + ")");
                break;
            case MEDIA_INFO_STARTED_AS_NEXT:
                CoreManager.aLog().d("The player was started because it was used as the next player for another player, which just completed playback.");
                break;
            case MEDIA_INFO_VIDEO_RENDERING_START:
                CoreManager.aLog().d("VIDEO_RENDERING_START: The player just pushed the very first video frame for rendering.");
                break;
            case MEDIA_INFO_VIDEO_TRACK_LAGGING:
                CoreManager.aLog().w("The video is too complex for the decoder: it can't decode frames fast enough.");
                player.reportMinorPlaybackError(new PlaybackMinorError.Builder(PlaybackMinorErrorCode.VIDEO_LAG).setErrorDescription("The video is too complex for the decoder: it can't decode frames fast enough."));
                break;
            case MEDIA_INFO_BUFFERING_START:
                CoreManager.aLog().w("MediaPlayer is temporarily pausing playback internally in order to buffer more data.");
                break;
            case MEDIA_INFO_BUFFERING_END:
                CoreManager.aLog().w("MediaPlayer is resuming playback after filling buffers.");
                break;
            case MEDIA_INFO_BAD_INTERLEAVING:
                CoreManager.aLog().w("Bad interleaving means that a media has been improperly interleaved or not interleaved at all, e.g has all the video samples first then all the audio ones.");
                break;
            case MEDIA_INFO_NOT_SEEKABLE:
                CoreManager.aLog().w("The media cannot be seeked (e.g live stream)");
                player.reportMinorPlaybackError(new PlaybackMinorError.Builder(PlaybackMinorErrorCode.UNSUPPORTED_FEATURE).setErrorDescription("The media cannot be seeked (e.g live stream)"));
                break;
            // Timed-text errors and subtitle timeouts are both reported with
            // CHUNK_DOWNLOAD_FAILURE.
            case MEDIA_INFO_TIMED_TEXT_ERROR:
                CoreManager.aLog().w("Failed to handle timed text track properly.");
                player.reportMinorPlaybackError(new PlaybackMinorError.Builder(PlaybackMinorErrorCode.CHUNK_DOWNLOAD_FAILURE).setErrorDescription("Failed to handle timed text track properly."));
                break;
            case MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                CoreManager.aLog().w("Subtitle track was not supported by the media framework.");
                player.reportMinorPlaybackError(new PlaybackMinorError.Builder(PlaybackMinorErrorCode.UNSUPPORTED_TRACK).setErrorDescription("Subtitle track was not supported by the media framework."));
                break;
            case MEDIA_INFO_SUBTITLE_TIMED_OUT:
                CoreManager.aLog().w("Reading the subtitle track takes too long.");
                player.reportMinorPlaybackError(new PlaybackMinorError.Builder(PlaybackMinorErrorCode.CHUNK_DOWNLOAD_FAILURE).setErrorDescription("Reading the subtitle track takes too long."));
                break;
            case MEDIA_INFO_METADATA_UPDATE:
                CoreManager.aLog().d("A new set of metadata is available.");
                // A metadata update is the only path, besides prepare, by which the track lists
                // get rebuilt.
                player.refreshMetadata();
                break;
            case MEDIA_INFO_BANDWIDTH:
                CoreManager.aLog().d("Bandwidth sample information is available.");
                player.onBandwidthSample();
                break;
            case MEDIA_INFO_VIDEO_QUALITY_LEVEL_CHANGE:
                CoreManager.aLog().d("Video bitrate used by player changed.");
                player.onQualityLevelChanged();
                break;
            case MEDIA_INFO_THIRD_PARTY_INFORMATIONAL_MESSAGE:
                CoreManager.aLog().d("Third Pary Information: " + extra);
                break;
            default:
                break;
            }
            return true;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            ObmeLiaXOPlayer player = playerRef.get();
            if (player != null && player.isValid()) {
                CoreManager.aLog().d("Seeking Complete");
                player.setSeekingState(SeekingState.NONE);
            }
        }

        @Override
        public void onSubtitle(MediaPlayer mp, Subtitle subtitle) {
            CoreManager.aLog().d("Subtitle Available: " + subtitle.getFullText());
        }

       @Override
       public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
           final ObmeLiaXOPlayer player = playerRef.get();
           if (player != null && player.isValid()) {
               player.getUiHandler().post(new PlayerRunnable(player) {

                   @Override
                   public void execute(PlayerInterface player) throws Exception {
                       applyVideoSize((ObmeLiaXOPlayer)player);
                   }

                   public void applyVideoSize(ObmeLiaXOPlayer player) throws Exception {
                       if(player.surfaceWrapper != null) {
                           player.surfaceWrapper.setVideoSize(width, height);
                       }
                   }
               });
           }
       }
    }

    /**
     * Added both to the generated SurfaceViewWrapper and to an external holder, so it handles
     * surface creation and destruction in both modes.
     */
    private static class SurfaceCallback implements SurfaceHolder.Callback {

        private WeakReference<ObmeLiaXOPlayer> playerRef;

        public SurfaceCallback(WeakReference<ObmeLiaXOPlayer> playerRef) {
            this.playerRef = playerRef;
        }

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            final ObmeLiaXOPlayer player = playerRef.get();
            if (player != null) {
                CoreManager.aLog().d("Surface Created for SurfaceHolder");
                player.getUiHandler().post(new PlayerRunnable(player) {

                    @Override
                    public void execute(PlayerInterface player) throws Exception {
                        attach((ObmeLiaXOPlayer)player);
                    }

                    public void attach(ObmeLiaXOPlayer player) throws Exception {
                        player.attachSurfaceHolder(holder);
                    }
                });

            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            CoreManager.aLog().d("Surface Changed for SurfaceHolder");
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            ObmeLiaXOPlayer player = playerRef.get();
            if (player != null) {
                CoreManager.aLog().d("Surface Destroyed for SurfaceHolder");
                player.getUiHandler().post(new PlayerRunnable(player) {

                    @Override
                    public void execute(PlayerInterface player) throws Exception {
                        releaseSurface((ObmeLiaXOPlayer)player);
                    }

                    public void releaseSurface(ObmeLiaXOPlayer player) throws Exception {
                        if(AndroidApiLevelUtils.isApi14()) {
                            Surface surface = holder.getSurface();

                            if(surface != null) {
                                surface.release();
                            }
                        }
                    }
                });
            }
        }
    }
}
