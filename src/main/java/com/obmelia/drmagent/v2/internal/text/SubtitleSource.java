/*
 * Holds subtitles per track in insertion order and runs one polling thread. Every 100 ms, deliver
 * asks the listener for the selected track and the playback position. It then takes the first
 * subtitle of that track whose interval contains the position and passes it to onSubtitle, unless
 * it is the same subtitle that was passed last time. start creates the thread and stop interrupts
 * it; clear and reset forget the last delivery. The track map and lastDelivered are guarded by
 * this object's lock, while enabled and listener are volatile and read without the lock.
 */
package com.obmelia.drmagent.v2.internal.text;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.subtitles.Subtitle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subtitles held in Java for a content item, per track. While started and enabled, a thread
 * hands the listener each subtitle of the selected track when the playback position enters it.
 */
public class SubtitleSource {
    /**
     * With a 100 ms poll, a subtitle reaches the listener up to about 100 ms after its interval
     * begins.
     */
    private static final long POLL_INTERVAL_MS = 100;

    /** What the source needs from the player, and where subtitles go. */
    public interface Listener {
        DRMContent.SubtitleTrack getSelectedSubtitleTrack();

        long getCurrentPosition();

        void onSubtitle(Subtitle subtitle);
    }

    /**
     * LinkedHashMap keeps tracks in the order they were first added, which is the order
     * getSubtitleTracks returns; adding an existing track again replaces its subtitles but keeps
     * its position.
     */
    private final Map<DRMContent.SubtitleTrack, List<Subtitle>> tracks =
            new LinkedHashMap<DRMContent.SubtitleTrack, List<Subtitle>>();
    private volatile boolean enabled = true;
    private volatile Listener listener;
    /**
     * Non-null only between start and stop; it is accessed under the lock.
     */
    private Thread thread;
    /**
     * Compared by identity in deliver, so a subtitle is not passed again while the position stays
     * inside it.
     */
    private Subtitle lastDelivered;

    public synchronized void addSubtitleTrack(final DRMContent.SubtitleTrack track, final List<Subtitle> subtitles) {
        // The list is copied, so later changes by the caller do not affect delivery; a null list
        // throws.
        tracks.put(track, new ArrayList<Subtitle>(subtitles));
    }

    public synchronized boolean hasSubtitleTracks() {
        return !tracks.isEmpty();
    }

    public synchronized List<DRMContent.SubtitleTrack> getSubtitleTracks() {
        return new ArrayList<DRMContent.SubtitleTrack>(tracks.keySet());
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /** Drops all tracks. */
    public synchronized void clear() {
        tracks.clear();
        lastDelivered = null;
    }

    /** Forgets which subtitle was handed out last, so delivery starts afresh. */
    public synchronized void reset() {
        lastDelivered = null;
    }

    public synchronized void start() {
        // A second start while the thread is running returns at once, so each source has at most
        // one polling thread.
        if (thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Both exits are needed: an interrupt during sleep clears the flag and throws, so
                // it is caught, while an interrupt at any other point is seen by the loop
                // condition.
                while (!Thread.currentThread().isInterrupted()) {
                    deliver();
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (final InterruptedException e) {
                        return;
                    }
                }
            }
        }, "SubtitleSource");
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            // stop does not wait for the thread to end, so one more deliver may run after it
            // returns; clearing the field lets a later start create a new thread.
            thread.interrupt();
            thread = null;
        }
    }

    private void deliver() {
        // The listener is read once into a local, so a concurrent setListener cannot swap it
        // partway through one delivery.
        final Listener current = listener;
        if (current == null || !enabled) {
            return;
        }
        // The listener is queried before the lock is taken, so calls out of this object never run
        // while the lock is held.
        final DRMContent.SubtitleTrack selected = current.getSelectedSubtitleTrack();
        final long position = current.getCurrentPosition();
        Subtitle due = null;
        synchronized (this) {
            // Tracks are found by the map's key equality; a selection of NO_SUBTITLE_TRACK or an
            // unknown track finds no list and delivers nothing.
            final List<Subtitle> subtitles = tracks.get(selected);
            if (subtitles == null) {
                return;
            }
            for (final Subtitle subtitle : subtitles) {
                // The first match wins when intervals overlap: with subtitles at 0–2000 and
                // 1500–3000 and a position of 1800, the first one is chosen.
                if (subtitle.getInterval().contains(position)) {
                    due = subtitle;
                    break;
                }
            }
            // If the position then leaves every interval, lastDelivered is kept, so returning to
            // that same subtitle does not deliver it again until reset, clear or another subtitle
            // in between.
            if (due == null || due == lastDelivered) {
                return;
            }
            lastDelivered = due;
        }
        // The callback runs after the lock is released, so the listener can call back into this
        // source.
        current.onSubtitle(due);
    }
}
