package com.ixletor.vstb.exposed.player.v4.info.playback;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.hidden.player.v4.info.DefaultVariantSessionInformation;
import com.ixletor.vstb.hidden.player.v4.info.DefaultVariantSessionStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Container class that encapsulates playback-related information reported by a playback controller.
 */
public class PlaybackInformation {

    /**
     * Must be non-null; the constructor registers a listener on it right away.
     */
    private final PlaybackControllerInternalReference controllerReference;

    private MediaPlaylist playlist;
    private NetworkInformation networkInformation;
    private StreamInformation streamInformation;

    /**
     * Both lists are synchronized per call and are capped at 100 entries by the listener below.
     */
    private List<PlaybackMinorError> playbackErrors;
    private List<VariantSessionStatistics> variantSessionStatistics;

    public PlaybackInformation(PlaybackControllerInternalReference controllerReference)
    {
        this.controllerReference = controllerReference;
        // The listener holds this object only weakly, so the registration alone does not keep it
        // alive.
        this.controllerReference.addInternalListener(new PlaybackControllerListenerImpl(this));

        this.playlist = null;

        this.playbackErrors = Collections.synchronizedList(new ArrayList<PlaybackMinorError>());
        this.variantSessionStatistics = Collections.synchronizedList(new ArrayList<VariantSessionStatistics>());
    }

    /**
     * Retrieves a reference to the MediaPlaylist that is currently being played.
     *
     * @return a reference to MediaPlaylist representing the media being used with the playback controller
     */
    public MediaPlaylist getPlaylist()
    {
        return this.playlist;
    }

    /**
     * Get the current network information as reported by the player.
     *
     * @return Current Network Information as reported by the player, or null if no information is available.
     */
    public NetworkInformation getCurrentNetworkInformation()
    {
        return this.networkInformation;
    }

    /**
     * Retrieves a reference to the StreamInformation object for the media that is currently being played.
     *
     * @return a reference to StreamInformation representing the media being used with the playback controller
     */
    public StreamInformation getCurrentStreamStatistics()
    {
        return this.streamInformation;
    }

    /**
     * Get all {@link PlaybackMinorError} objects that were received during playback.
     *
     * @return all {@link PlaybackMinorError} objects that were received during playback.
     */
    public List<PlaybackMinorError> getPlaybackErrors() {
        // A read-only live view rather than a copy, so it reflects errors added or cleared
        // afterwards.
        return Collections.unmodifiableList(this.playbackErrors);
    }

    /**
     * Get list of variant session information received during the current playback session.
     *
     * @return a list of {@link VariantSessionStatistics} objects that represent
     *  the variant/bitrate information received during playback
     */
    public List<VariantSessionStatistics> getVariantSessionStatistics() {
        return Collections.unmodifiableList(this.variantSessionStatistics);
    }

    /**
     * Get the current variant session statistics.
     *
     * If the returned object is empty, check the Playback Controller state.  The player has likely not
     * been prepared or is in idle/stop mode.
     *
     * @return the current variant session statistics.  Return type will not be null.
     */
    public VariantSessionStatistics getCurrentVariantSessionStatistics() {
        // Never returns null. With no variant yet, it returns a fresh empty default that is not
        // stored, so updates made to it are discarded.
        synchronized (this.variantSessionStatistics) {
            if(!this.variantSessionStatistics.isEmpty()) {
                return this.variantSessionStatistics.get(this.variantSessionStatistics.size() - 1);
            } else {
                return new DefaultVariantSessionStatistics(new DefaultVariantSessionInformation(new JSONObject()));
            }
        }
    }

    /**
     * Get the current variant session information.
     *
     * If the returned object is empty, check the Playback Controller state.  The player has likely not
     * been prepared or is in idle/stop mode.
     *
     * @return the current variant session information.  Return type will not be null.
     */
    public VariantSessionInformation getCurrentVariantSessionInformation()
    {
        return this.getCurrentVariantSessionStatistics().getVariantInformation();
    }

    /**
     * Clear all information related to current playback.
     */
    public void clearInformation()
    {
        // Called when the controller reports NOT_RUNNING, so data from one session does not carry
        // into the next.
        this.networkInformation = null;
        this.streamInformation = null;
        this.playlist = null;
        this.playbackErrors.clear();
        this.variantSessionStatistics.clear();
    }

    @Override
    public String toString()
    {
        return new StringBuilder()
                .append("PlaybackInformation{")
                .append("MediaPlaylist=")
                .append(this.getPlaylist()).append(", ")
                .append("Playback Errors=")
                .append(this.getPlaybackErrors()).append(", ")
                .append("Variant Transitions =")
                .append(this.getVariantSessionStatistics().size())
                .append('}').toString();
    }

    /**
     * Copies controller callbacks into the owning PlaybackInformation. Every callback first checks
     * that the owner is still reachable; if not, it logs a warning and does nothing.
     */
    private static final class PlaybackControllerListenerImpl extends PlaybackControllerListenerModel
    {
        private final WeakReference<PlaybackInformation> informationRef;

        PlaybackControllerListenerImpl(PlaybackInformation ref)
        {
            this.informationRef = new WeakReference<PlaybackInformation>(ref);
        }

        @Override
        public final void onMediaDescriptorAvailable(final MediaPlaylist playlist)
        {
            final PlaybackInformation playbackInformation = this.informationRef.get();
            if(playbackInformation == null) {
                CoreManager.aLog().w(PlaybackInformation.class.getSimpleName() + " ref is null");
                return;
            }

            // Update our PlaybackInformation with the playlist.
            playbackInformation.playlist = playlist;
        }

        @Override
        public final void onMinorError(final PlaybackMinorError error)
        {
            final PlaybackInformation playbackInformation = this.informationRef.get();
            if(playbackInformation == null) {
                CoreManager.aLog().w(PlaybackInformation.class.getSimpleName() + " ref is null");
                return;
            }

            // Update our PlaybackInformation with the error, keeping at most 100 entries.
            playbackInformation.playbackErrors.add(error);
            // Add first, then drop the oldest. When the 101st error arrives, index 0 goes and the
            // size returns to 100.
            if(playbackInformation.playbackErrors.size() > 100) {
                playbackInformation.playbackErrors.remove(0);
            }
        }

        @Override
        public final void onNetworkInformationUpdated(final NetworkInformation newNetworkInfo)
        {
            final PlaybackInformation playbackInformation = this.informationRef.get();
            if(playbackInformation == null) {
                CoreManager.aLog().w(PlaybackInformation.class.getSimpleName() + " ref is null");
                return;
            }

            // Update our PlaybackInformation with network information.
            playbackInformation.networkInformation = newNetworkInfo;

            // The cast holds because onVariantChanged only ever adds
            // DefaultVariantSessionStatistics. Network info is recorded both here and on the
            // current variant's statistics.
            DefaultVariantSessionStatistics current = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            if(current != null) {
                current.updateNetworkInformation(newNetworkInfo);
            }
        }

        @Override
        public final void onStreamInformationUpdate(final StreamInformation streamInformation) {
            final PlaybackInformation playbackInformation = this.informationRef.get();
            if(playbackInformation == null) {
                CoreManager.aLog().w(PlaybackInformation.class.getSimpleName() + " ref is null");
                return;
            }

            // Update our PlaybackInformation with the new stream information.
            playbackInformation.streamInformation = streamInformation;

            // Stream info is kept both as the latest value and on the current variant's
            // statistics.
            DefaultVariantSessionStatistics current = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            if(current != null) {
                current.updateStreamInformation(streamInformation);
            }
        }

        @Override
        public final void onVariantChanged(final VariantSessionInformation newVariantInformation)
        {
            final PlaybackInformation playbackInformation = this.informationRef.get();
            if(playbackInformation == null) {
                CoreManager.aLog().w(PlaybackInformation.class.getSimpleName() + " ref is null");
                return;
            }

            // Update our PlaybackInformation with information about the current variant.
            DefaultVariantSessionStatistics current = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            // This has to run before the add. Afterwards getCurrentVariantSessionStatistics would
            // return the new entry, and the previous variant would never be closed.
            if(current != null) {
                current.closeUpdates();
            }

            playbackInformation.variantSessionStatistics.add(new DefaultVariantSessionStatistics(newVariantInformation));

            // Same cap as the error list: at most 100 variant entries, oldest dropped first.
            if(playbackInformation.variantSessionStatistics.size() > 100) {
                playbackInformation.variantSessionStatistics.remove(0);
            }
        }

        @Override
        public final void onStateChanged(final PlaybackControllerState state)
        {
            final PlaybackInformation playbackInformation = this.informationRef.get();
            if(playbackInformation == null) {
                CoreManager.aLog().w(PlaybackInformation.class.getSimpleName() + " ref is null");
                return;
            }

            if(state == PlaybackControllerState.NOT_RUNNING) {
                playbackInformation.clearInformation();
            }
        }

        @Override
        public final void onPlaybackProgress(final long currentTime, final long playableTime)
        {
            final PlaybackInformation playbackInformation = this.informationRef.get();
            if(playbackInformation == null) {
                CoreManager.aLog().w(PlaybackInformation.class.getSimpleName() + " ref is null");
                return;
            }

            DefaultVariantSessionStatistics current = (DefaultVariantSessionStatistics) playbackInformation.getCurrentVariantSessionStatistics();
            if(current != null) {
                // Progress is credited to the latest variant only.
                current.updateCurrentTime(currentTime);
            }
        }
    }
}
