/*
 * Declares a cache of watched video-on-demand progress that stays in step with a remote service. A
 * caller starts it with initialize, reads watched state and progress by identifier, sends show or
 * episode updates and deletions that may throw MRAException, and registers listeners that hear
 * when the cached content changes.
 */
package com.att.android.uverse.tablet.vod.watched;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;

import java.util.List;

public interface VODWatchedManager {

    /**
     * In the shown implementation this runs after the cached list has been rebuilt, on the thread
     * that did the rebuild.
     */
    public interface VODWatchedManagerListener {
        void onVODWatchedContentChanged();
    }

    void initialize();

    void addListener(VODWatchedManagerListener listener);
    void removeListener(VODWatchedManagerListener listener);

    boolean isWatched(VODIdentifier vodIdentifier);
    boolean hasWatchedEpisode(VODIdentifier vodIdentifier);

    void updateVODWatchedList(VODShowIdentifier vodShowIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException;
    void updateVODWatchedList(VODEpisodeIdentifier vodEpisodeIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException;
    int getLastPlayedPosition(VODIdentifier vodIdentifier);

    int getVODPercentageWatched(VODIdentifier vodIdentifier);
    int getDuration(VODIdentifier vodIdentifier);

    /**
     * The flag decides whether a refresh that rebuilds the cache also tells listeners.
     * getLocalVodWatched reads the cache with no server call.
     */
    List<VODWatchedEntity> getVODWatchedList(boolean notifyListeners) throws MRAException;
    List<VODWatchedEntity> getLocalVodWatched();

    void deleteVODWatchedItem(VODShowIdentifier vodShowIdentifier) throws MRAException;
    void deleteVODWatchedItem(VODEpisodeIdentifier vodEpisodeIdentifier) throws MRAException;
}
