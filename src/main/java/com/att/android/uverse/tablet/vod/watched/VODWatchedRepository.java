/*
 * Declares the data access over the watched video-on-demand list. It covers registering listeners,
 * sending show or episode progress, reading percentage, duration and last position by identifier,
 * fetching the full list from the server or reading the local copy, and deleting an item. Calls
 * that reach the server may throw MRAException.
 */
package com.att.android.uverse.tablet.vod.watched;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;

import java.util.List;

public interface VODWatchedRepository {

    void addListener(VODWatchedRepositoryListener listener);
    void removeListener(VODWatchedRepositoryListener listener);

    void updateVODPercentageWatched(VODShowIdentifier vodShowIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException;
    void updateVODPercentageWatched(VODEpisodeIdentifier vodEpisodeIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException;

    int getVODPercentageWatched(VODIdentifier vodIdentifier);
    int getDuration(VODIdentifier vodIdentifier);
    int getLastPlayedPosition(VODIdentifier vodIdentifier);

    List<VODWatchedEntity> getAllVODWatched() throws MRAException;
    List<VODWatchedEntity> getLocalVodWatched();

    void deleteVODWatchedItem(VODShowIdentifier vodShowIdentifier) throws MRAException;
    void deleteVODWatchedItem(VODEpisodeIdentifier vodEpisodeIdentifier) throws MRAException;
}
