/*
 * Watches playback time and, once the adjusted time passes the next program's start, notifies
 * program-time listeners and signals the program loader. On each tick it reads the next program's
 * start and end from the player's loader, converts them from milliseconds to seconds, and adds the
 * manifest's program start offset to the current time before comparing. On a crossing it builds
 * one event carrying the next program's start and end, hands it to every registered listener of
 * the program-time type, and then sends a message to the loader's handler.
 */
package com.ads.bitmovinbridge;

import android.os.Handler;
import android.util.Log;

import com.mirovio.mkplayer.BasePlayer;
import com.mirovio.mkplayer.MKPProgramLoader;
import com.mirovio.mkplayer.MKPlayer;
import com.mirovio.mkplayer.event.data.MKPProgramTimeChangedEvent;
import com.mirovio.mkplayer.event.listeners.OnMKProgramTimeChangedListener;
import com.mirovio.mkplayer.event.listeners.OnMKTimeChangeListener;
import com.mirovio.mkplayer.model.MKProgramInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgramBoundaryListener implements OnMKTimeChangeListener {

    @Override
    public void onTimeChanged(double currentTime) {
        MKProgramInfo nextProgram = null;
        MKPProgramLoader loader = this.player.getMProgram();
        if (loader != null) {
            nextProgram = loader.getNextProgramData();
        }
        // Convert the program dates from milliseconds to seconds
        Long startDate = nextProgram != null ? nextProgram.getNextProgramStartDate() : null;
        // A missing program or date becomes 0.0; otherwise, e.g., 90000 ms becomes 90.0 s.
        double nextStartDate = startDate != null ? startDate.longValue() / 1000.0D : 0.0D;
        Long endDate = nextProgram != null ? nextProgram.getNextProgramEndDate() : null;
        double nextEndDate = endDate != null ? endDate.longValue() / 1000.0D : 0.0D;
        // The check runs only when the loader reports a next program; otherwise the tick does
        // nothing.
        boolean hasNextProgram = false;
        if (nextProgram != null && nextProgram.getNextProgram()) {
            hasNextProgram = true;
        }
        if (hasNextProgram) {
            BasePlayer basePlayer = this.player.getBasePlayer();
            // Adds the manifest program start offset, which is 0 when there is no base player.
            // E.g. 30 s + 1000 s = 1030 s against a start of 1020 s counts as crossed.
            double currentPlayerTime = currentTime + (basePlayer != null ? basePlayer.getProgramStartTimeFromManifestInSec() : 0.0D);
            // Double.compare returns 1 only when the first value is strictly greater, so reaching
            // exactly the start does not fire. Nothing records a crossing, so every later tick
            // past the same start fires again until the loader reports a different next program.
            if (Double.compare(currentPlayerTime, nextStartDate) == 1) {
                Log.i(this.player.getTAG(), "Program boundary crossed");
                MKEventDispatcher playerListener = this.player.getMPlayerListener();
                if (playerListener != null) {
                    MKPProgramTimeChangedEvent event = new MKPProgramTimeChangedEvent(nextStartDate, nextEndDate);
                    // Matching listeners are copied out first. Iterating a CopyOnWriteArrayList
                    // walks a snapshot, so listeners added or removed during dispatch do not
                    // change this round.
                    CopyOnWriteArrayList listeners = playerListener.listeners;
                    ArrayList<OnMKProgramTimeChangedListener> programListeners = new ArrayList<>();
                    for (Object listener : listeners) {
                        if (listener instanceof OnMKProgramTimeChangedListener) {
                            programListeners.add((OnMKProgramTimeChangedListener) listener);
                        }
                    }
                    for (OnMKProgramTimeChangedListener programListener : programListeners) {
                        programListener.onProgramTimeChanged(event);
                    }
                }
                MKPProgramLoader mProgram = this.player.getMProgram();
                if (mProgram != null) {
                    Handler handler = mProgram.getHandler();
                    if (handler != null) {
                        // Sent only after all listeners have run, and only if both the loader and
                        // its handler exist.
                        handler.sendEmptyMessage(103);
                    }
                }
            }
        }
    }

    /**
     * Supplies the loader, base player, log tag and event dispatcher, all read afresh on each
     * tick.
     */
    public final MKPlayer player;

    public ProgramBoundaryListener(MKPlayer mkPlayer) {
        super();
        this.player = mkPlayer;
    }

}
