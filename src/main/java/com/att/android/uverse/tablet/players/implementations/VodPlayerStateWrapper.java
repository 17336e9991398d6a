/*
 * Tracks VOD playback state from the player's listener callbacks and saves how much of the tracked
 * title has been watched. The player calls into the listener from getVideoPlayerListener: progress
 * events keep the latest position and duration in seconds. Pause, finish and error events then ask
 * the current tracker to save, and the tracker posts the save to a background executor.
 * trackContent must be called to choose the title; until then the tracker does nothing. Most other
 * interface methods return fixed answers or are empty.
 */
package com.att.android.uverse.tablet.players.implementations;

import android.util.Log;
import android.view.MotionEvent;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackBufferingState;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackNetworkType;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerListener;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerStateWrapper;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifierVisitor;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class VodPlayerStateWrapper implements IVideoPlayerStateWrapper {
    
    /**
     * Set only by listener callbacks; setPlaying ignores its argument, so this reflects what the
     * player reported.
     */
    private boolean isPlaying;
    /**
     * Both values are whole seconds. The background save reads them when it runs, not when it is
     * posted, so a later progress event can change what gets saved.
     */
    private int contentDuration;
    private int contentProgress;
    
    /**
     * Saving strategy, swapped from the empty tracker to a real one by trackContent.
     */
    interface IVodTracker{
        
        void updateVODPercentageWatched();
        
    }
    
    /**
     * Starts as a no-op, so pause, finish or error events before trackContent save nothing and
     * need no null check.
     */
    private IVodTracker vodTracker = new EmptyVodTracker();
    
    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    
    /**
     * Injection fills backgroundExecutorProvider, which VodTracker needs to post its saves.
     */
    public VodPlayerStateWrapper(){
        RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public boolean shouldSwipeChannel() {
        return false;
    }

    @Override
    public boolean shouldShowTransition() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public String getShowText() {
        return null;
    }

    @Override
    public void onPlayerStarted() {       
    }

    @Override
    public void onPlayerStopped() {        
    }

    @Override
    public void playPauseStateChanged() {        
    }

    @Override
    public void onActivityStop() {        
    }

    @Override
    public void showTransition() {        
    }

    @Override
    public boolean isSupportClosedCaption() {
        return true;
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen, boolean sendEvent) {        
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        
    }
    
    @Override
    public void trackContent(VODIdentifier vodIdentifier){
        // Replaces the tracker, so the earlier identifier gets no further saves. Progress and
        // duration are reset, so nothing is saved until the next progress event.
        contentDuration = 0;
        contentProgress = 0;
        vodTracker = new VodTracker(vodIdentifier);
    }
    
    private class VodTracker implements IVodTracker {
        
        /**
         * The title whose progress this tracker saves; it is fixed for the tracker's lifetime.
         */
        private VODIdentifier vodWatchedIdentifier;
        
        @Inject
        private VODWatchedRepository vodWatchedRepository;
        
        public VodTracker(final VODIdentifier vodWatchedIdentifier){
            // Injects vodWatchedRepository into this tracker instance.
            RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);
            this.vodWatchedIdentifier = vodWatchedIdentifier;
        }
        
        @Override
        public void updateVODPercentageWatched(){

            // Duration is 0 before any progress event after trackContent, or when the reported
            // duration is under one second (800 ms / 1000 = 0). In those cases nothing is saved.
            if(contentDuration == 0){
                return;
            }
            
            // The save is posted to a background executor named after this class, so repository
            // work runs off the calling thread.
            backgroundExecutorProvider.getBackgroundExecutor(
                    VodPlayerStateWrapper.class.getSimpleName()).post(new Runnable() {
                @Override
                public void run() {
                    // The visitor picks the repository overload by identifier kind, show or
                    // episode. Both cases catch MRAException and only log it.
                    vodWatchedIdentifier.accept(new VODIdentifierVisitor<Void>(){
                        @Override
                        public Void visit(VODShowIdentifier vodShowIdentifier) {
                            try {
                                vodWatchedRepository.updateVODPercentageWatched(vodShowIdentifier,contentProgress,contentDuration);
                            } catch (MRAException e) {
                                Log.e(VodPlayerStateWrapper.class.getSimpleName(), e.getMessage());
                            }
                            return null;
                        }
                        @Override
                        public Void visit(VODEpisodeIdentifier vodEpisodeIdentifier) {
                            try {
                                vodWatchedRepository.updateVODPercentageWatched(vodEpisodeIdentifier,contentProgress,contentDuration);
                            } catch (MRAException e) {
                                Log.e(VodPlayerStateWrapper.class.getSimpleName(), e.getMessage());
                            }
                            return null;
                        }
                            });
                        }
                    });

        }
    }
    
    private IVideoPlayerListener videoPlayerListener = new IVideoPlayerListener(){

        @Override
        public void onPlaybackStarted() {
            // Started, resumed and prepared all mark playback as running, and none of them
            // triggers a save.
            isPlaying = true;
            
        }

        @Override
        public void onAdvertisementStarted() {            
        }

        @Override
        public void onAdvertisementProgress(int progress, int duration) {            
        }

        @Override
        public void onAdvertisementFinished() {            
        }

        @Override
        public void onPlaybackResumed() {
            isPlaying = true;
        }

        @Override
        public void onPlaybackPrepared() {
            isPlaying = true;
        }

        @Override
        public void onPlaybackPreparing() {            
        }

        @Override
        public void onPlaybackPaused() {
            // Pausing saves the watched percentage, and finish and error below do the same; stop
            // and release only clear the flag.
            isPlaying = false;
            vodTracker.updateVODPercentageWatched();
        }

        @Override
        public void onVideoViewPinchToZoom() {            
        }

        @Override
        public void onVideoViewPinchToZoomOut() {            
        }

        @Override
        public void onPlaybackStopped() {
            isPlaying = false;            
        }

        @Override
        public void onPlaybackFinished() {
            isPlaying = false;
            vodTracker.updateVODPercentageWatched();
        }

        @Override
        public void onPlaybackReleased() {
            isPlaying = false;            
        }

        @Override
        public void onPlaybackError(Object error) {
            isPlaying = false;
            vodTracker.updateVODPercentageWatched();            
        }

        @Override
        public void onPlaybackBuffering(int percent,
                PlaybackBufferingState state) {            
        }

        @Override
        public void onPlaybackProgress(int progress, int duration) {
            //Milliseconds from the sdk, stored as seconds
            contentDuration = duration/1000;
            contentProgress = progress/1000;         
            
        }

        @Override
        public void onVisualTextSupport(boolean hasVisualSupport) {            
        }

        @Override
        public void invalidateVisualText(boolean invalidate) {            
        }

        @Override
        public void onNetworkSwitch(PlaybackNetworkType oldType,
                PlaybackNetworkType newType) {            
        }

        @Override
        public void onVideoViewTouch() {            
        }

        @Override
        public void onVideoTouchEvent(MotionEvent event) {            
        }
        
    };

    @Override
    public IVideoPlayerListener getVideoPlayerListener() {
        
        // The same listener instance is returned on every call, so all of its events update this
        // wrapper's fields.
        return videoPlayerListener;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public long getDurationInSeconds() {

        // An int in seconds widened to long; it is 0 before any progress event and right after
        // trackContent.
        return contentDuration;
    }

    @Override
    public long getProgressInSeconds() {

        return contentProgress;
    }
    
    /**
     * Default tracker that ignores save requests.
     */
    private class EmptyVodTracker implements IVodTracker {

        @Override
        public void updateVODPercentageWatched() {
            
        }
        
    }

}
