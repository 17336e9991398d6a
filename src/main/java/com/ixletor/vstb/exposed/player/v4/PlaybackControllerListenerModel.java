/*
 * Relays each playback controller event to every listener registered with the model, so one object
 * passed as a PlaybackControllerListener fans a single call out to many. Each event method wraps
 * the call in a Runnable and gives it to post(), and the listener list is read only when that
 * Runnable runs, not when the event is raised. Arguments are captured in the Runnable: primitives
 * such as positions and flags keep the value they had at the call, while objects are shared by
 * reference. Within one event, listeners are called in the order getListeners() returns them.
 */
package com.ixletor.vstb.exposed.player.v4;

import android.os.Handler;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

/**
 * Forwards playback controller events to all registered {@link PlaybackControllerListener}s, each
 * event posted through the {@link ListenerModel}. With no listeners it ignores every event, so a
 * subclass overrides the ones it needs.
 */
public class PlaybackControllerListenerModel extends ListenerModel<PlaybackControllerListener>
    implements PlaybackControllerListener {

    /**
     * Sets no callback handler, leaving post() to whatever ListenerModel uses without one.
     */
    public PlaybackControllerListenerModel() {
    }

    /**
     * The handler goes to setCallbackHandler() in the constructor, so it is in place before the
     * first event can be raised through this object.
     */
    public PlaybackControllerListenerModel(Handler handler) {
        setCallbackHandler(handler);
    }

    /**
     * Both arguments are final so the anonymous Runnable may capture them. They reach every
     * listener unchanged and in the same order, with no null check, so a null item is handed on as
     * null.
     */
    @Override
    public void onMediaAuthorized(final PlaybackItem playbackItem, final MediaPlaybackProperties mediaPlaybackProperties) {
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners() is called inside run(), so a listener added or removed after the
                // event was raised but before the Runnable runs is affected by that change. An
                // exception thrown by one listener leaves this loop, and listeners after it in the
                // list do not receive this event.
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onMediaAuthorized(playbackItem, mediaPlaybackProperties);
                }
            }
        });
    }

    /**
     * Only the item reference is captured, so a listener sees the item's state as it is when run()
     * executes, not as it was when the request was raised.
     */
    @Override
    public void onLicenseRequested(final PlaybackItem playbackItem) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onLicenseRequested(playbackItem);
                }
            }
        });
    }

    @Override
    public void onLicenseAcquired(final PlaybackItem playbackItem) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onLicenseAcquired(playbackItem);
                }
            }
        });
    }

    /**
     * Location and etag are Strings and so immutable: each listener receives exactly the values
     * given at the call, null included.
     */
    @Override
    public void onHttpResponse(final String location, final String etag) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onHttpResponse(location, etag);
                }
            }
        });
    }

    /**
     * The new state is an enum constant, so it cannot change between the call and delivery; a
     * listener that compares it with STARTED, for example, gets the same answer the caller would
     * have.
     */
    @Override
    public void onStateChanged(final PlaybackControllerState playbackControllerState) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onStateChanged(playbackControllerState);
                }
            }
        });
    }

    @Override
    public void onStreamInformationUpdate(final StreamInformation streamInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onStreamInformationUpdate(streamInformation);
                }
            }
        });
    }

    @Override
    public void onSeekingStateChanged(final boolean isSeeking) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onSeekingStateChanged(isSeeking);
                }
            }
        });
    }

    /**
     * currentTime and duration are primitives copied into the Runnable at the call:
     * onPlaybackProgress(5000, 60000) delivers 5000 and 60000 to every listener, even if later
     * progress calls have been made by the time this run() executes.
     */
    @Override
    public void onPlaybackProgress(final long currentTime, final long duration) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onPlaybackProgress(currentTime, duration);
                }
            }
        });
    }

    /**
     * The snapshot time is copied at the call like the progress values, so it stays what the
     * caller passed whatever happens afterwards.
     */
    @Override
    public void onPlaybackStopped(final PlaybackStopReason playbackStopReason, final long currentTimeSnapshot) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onPlaybackStopped(playbackStopReason, currentTimeSnapshot);
                }
            }
        });
    }

    /**
     * Each call captures its own flag, so two quick calls, true then false, post two Runnables and
     * listeners see both values rather than only the latest.
     */
    @Override
    public void onBufferingStateChanged(final boolean isBuffering) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onBufferingStateChanged(isBuffering);
                }
            }
        });
    }

    /**
     * onError and onMinorError go to separate listener methods; neither forwards to the other
     * here, so a listener that wants both kinds must handle both.
     */
    @Override
    public void onError(final ErrorInfo error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void onMinorError(final PlaybackMinorError error) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onMinorError(error);
                }
            }
        });
    }

    @Override
    public void onVariantChanged(final VariantSessionInformation variantSessionInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onVariantChanged(variantSessionInformation);
                }
            }
        });
    }

    @Override
    public void onMediaDescriptorAvailable(final MediaPlaylist mediaPlaylist) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onMediaDescriptorAvailable(mediaPlaylist);
                }
            }
        });
    }

    @Override
    public void onNetworkInformationUpdated(final NetworkInformation networkInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onNetworkInformationUpdated(networkInformation);
                }
            }
        });
    }

    @Override
    public void onPlaybackRateChanged(final float rate) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onPlaybackRateChanged(rate);
                }
            }
        });
    }

    /**
     * BufferedRange has only final fields and no setters, so sharing one instance with several
     * listeners cannot let one listener change what the next one sees.
     */
    @Override
    public void onPlaybackBufferedDurationChanged(final BufferedRange rangeInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onPlaybackBufferedDurationChanged(rangeInfo);
                }
            }
        });
    }

    @Override
    public void onAudioTrackChanged(final AudioTrack audioTrack) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onAudioTrackChanged(audioTrack);
                }
            }
        });
    }

    /**
     * The only event without arguments, so its Runnable captures nothing and listeners learn that
     * a track is available, not which one.
     */
    @Override
    public void onClosedCaptionTrackAvailable() {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onClosedCaptionTrackAvailable();
                }
            }
        });
    }

    @Override
    public void onClosedCaptionTrackChanged(final ClosedCaptionTrack closedCaptionTrack) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onClosedCaptionTrackChanged(closedCaptionTrack);
                }
            }
        });
    }

    @Override
    public void onSubtitleTrackChanged(final SubtitleTrack subtitleTrack) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onSubtitleTrackChanged(subtitleTrack);
                }
            }
        });
    }

    @Override
    public void onTimedMetaDataAvailable(final MetaTagInformation metaTagInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onTimedMetaDataAvailable(metaTagInformation);
                }
            }
        });
    }

    /**
     * previousRoute comes first and currentRoute second, matching the listener signature: a move
     * from INTERNAL_DISPLAY to EXTERNAL_DISPLAY is delivered as (INTERNAL_DISPLAY,
     * EXTERNAL_DISPLAY).
     */
    @Override
    public void onOutputRouteChanged(final VideoRoute previousRoute, final VideoRoute currentRoute) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onOutputRouteChanged(previousRoute, currentRoute);
                }
            }
        });
    }

    /**
     * The three ad session events each forward the caller's AdSession reference; nothing here
     * tracks which sessions started, so an ended or aborted event is forwarded even without a
     * matching started event.
     */
    @Override
    public void onAdSessionStarted(final AdSession adSession) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onAdSessionStarted(adSession);
                }
            }
        });
    }

    @Override
    public void onAdSessionEnded(final AdSession adSession) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onAdSessionEnded(adSession);
                }
            }
        });
    }

    @Override
    public void onAdSessionAborted(final AdSession adSession) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onAdSessionAborted(adSession);
                }
            }
        });
    }

    @Override
    public void onVideoScaleModeChanged(final VideoScalingMode videoScalingMode) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onVideoScaleModeChanged(videoScalingMode);
                }
            }
        });
    }

    /**
     * Like every event method, this returns once post() returns; the listener calls happen only
     * inside run(), whenever that is executed.
     */
    @Override
    public void onHDMIPlugStateChanged(final boolean isPlugged) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackControllerListener listener : getListeners()) {
                    listener.onHDMIPlugStateChanged(isPlugged);
                }
            }
        });
    }
}
