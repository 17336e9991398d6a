package com.att.android.uverse.tablet.quickplay;

import com.ixletor.att.playback.ATTPlaybackSessionEventListener;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;

import java.util.ArrayList;

/**
 * Fans playback session events out to every registered ATTPlaybackSessionEventListener, in the
 * order they were added.
 */
public class QPPlaybackEventListenerHub implements ATTPlaybackSessionEventListener {

    /**
     * Add and remove lock on this. Null and duplicate listeners are ignored, so each listener sees
     * each event once.
     */
    private final ArrayList<ATTPlaybackSessionEventListener> mListeners = new ArrayList<ATTPlaybackSessionEventListener>();

    public void addListener(ATTPlaybackSessionEventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(ATTPlaybackSessionEventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    private ArrayList<ATTPlaybackSessionEventListener> snapshot() {
        synchronized (this) {
            return new ArrayList<ATTPlaybackSessionEventListener>(mListeners);
        }
    }

    // --------------------------------------------------------------------------------------------
    // LISTENERS FOR SESSION EVENTS

    /**
     *  Invoked whenever the playback session will update the current seek position.
     */
    @Override
    public void onSeekRequested(long l) {

        // The requested seek position is forwarded unchanged. Like every loop here, dispatch
        // iterates over a copy taken under the lock, so listeners may be added or removed from
        // inside a callback.
        for (ATTPlaybackSessionEventListener listener : snapshot()) {
            listener.onSeekRequested(l);
        }
    }

    /**
     * Invoked whenever streaming media has been buffered.
     */
    @Override
    public void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange) {

        for (ATTPlaybackSessionEventListener listener : snapshot()) {
            listener.onPlaybackBufferedDurationChanged(bufferedRange);
        }
    }

    /**
     *  Invoked whenever the playback session noticed the variant (bitrate) has been changed.
     */
    @Override
    public void onVariantChanged(VariantSessionInformation variantSessionInformation) {

        for (ATTPlaybackSessionEventListener listener : snapshot()) {
            listener.onVariantChanged(variantSessionInformation);
        }
    }

    /**
     *  Invoked whenever the playback session has obtained the actual playback URL.
     */
    @Override
    public void onPlaybackURLObtained(String playbackUrl) {

        // The URL is passed to listeners as received, with no null or empty check.
        for (ATTPlaybackSessionEventListener listener : snapshot()) {
            listener.onPlaybackURLObtained(playbackUrl);
        }
    }

    /**
     *  Invoked whenever the playback session noticed a timed meta-data updated.
     */
    @Override
    public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation) {

        for (ATTPlaybackSessionEventListener listener : snapshot()) {
            listener.onTimedMetaDataAvailable(metaTagInformation);
        }
    }
}
