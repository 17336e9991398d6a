/*
 * Passes each repository call straight to the injected VODWatchedManager and relays the manager's
 * change callback to this repository's own listeners. It is registered with the manager only while
 * it has listeners of its own: it adds itself when the first arrives and removes itself when the
 * list becomes empty.
 */
package com.att.android.uverse.tablet.vod.watched;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class VODWatchedRepositoryImpl implements VODWatchedRepository, VODWatchedManager.VODWatchedManagerListener {

    /**
     * A plain ArrayList, iterated in onVODWatchedContentChanged on whichever thread ran the
     * manager's rebuild.
     */
    private List<VODWatchedRepositoryListener> listeners;
    private VODWatchedManager _vodWatchedManager;

    @Inject
    public VODWatchedRepositoryImpl(VODWatchedManager vodWatchedManager) {
        listeners = new ArrayList<>();
        _vodWatchedManager = vodWatchedManager;
    }

    @Override
    public void addListener(VODWatchedRepositoryListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // Registers with the manager when the first listener arrives. A repeated add while the
        // size is 1 calls the manager again, and the manager's own contains check ignores the
        // duplicate.
        if(listeners.size() == 1) {
            _vodWatchedManager.addListener(this);
        }
    }

    @Override
    public void removeListener(VODWatchedRepositoryListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }

        // Also runs when the list was already empty; the manager's removeListener does nothing if
        // this was not registered.
        if(listeners.isEmpty()) {
            _vodWatchedManager.removeListener(this);
        }
    }

    @Override
    public void updateVODPercentageWatched(VODShowIdentifier vodShowIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException {
        _vodWatchedManager.updateVODWatchedList(vodShowIdentifier, percentageWatched, lastPlayedPositionSeconds);
    }

    @Override
    public void updateVODPercentageWatched(VODEpisodeIdentifier vodEpisodeIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException {
        _vodWatchedManager.updateVODWatchedList(vodEpisodeIdentifier, percentageWatched, lastPlayedPositionSeconds);
    }

    @Override
    public int getVODPercentageWatched(VODIdentifier vodIdentifier) {
        return _vodWatchedManager.getVODPercentageWatched(vodIdentifier);
    }

    @Override
    public int getDuration(VODIdentifier vodIdentifier) {
        return _vodWatchedManager.getDuration(vodIdentifier);
    }

    @Override
    public int getLastPlayedPosition(VODIdentifier vodIdentifier) {
        return _vodWatchedManager.getLastPlayedPosition(vodIdentifier);
    }

    @Override
    public List<VODWatchedEntity> getAllVODWatched() throws MRAException {
        // Refreshes from the server without notifying, so this repository's listeners do not hear
        // about changes this call brings in.
        return _vodWatchedManager.getVODWatchedList(false);
    }

    @Override
    public List<VODWatchedEntity> getLocalVodWatched() {
        return _vodWatchedManager.getLocalVodWatched();
    }

    @Override
    public void deleteVODWatchedItem(VODShowIdentifier vodShowIdentifier) throws MRAException {
        _vodWatchedManager.deleteVODWatchedItem(vodShowIdentifier);
    }

    @Override
    public void deleteVODWatchedItem(VODEpisodeIdentifier vodEpisodeIdentifier) throws MRAException {
        _vodWatchedManager.deleteVODWatchedItem(vodEpisodeIdentifier);
    }

    @Override
    public void onVODWatchedContentChanged() {
        for(VODWatchedRepositoryListener listener : listeners) {
            listener.onVODWatchedContentChanged();
        }
    }
}
