/*
 * Keeps an in-memory copy of the watched video-on-demand list and keeps it in step with
 * MRAWebService. Each fetch, set and delete sends the last update stamp and stores the stamp the
 * response returns. It then rebuilds the cache from the list the response carries, or refetches
 * when that list is absent. updateVodWatchedShows turns each available server item into a show or
 * episode entity with network data, fills two fresh maps, swaps them in whole and can then tell
 * the listeners. The read methods answer from those maps with no network call.
 */
package com.att.android.uverse.tablet.vod.watched;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.vod.DeleteVODWatchedListResponse;
import com.att.android.uverse.mra.vod.GetVODWatchedListResponse;
import com.att.android.uverse.mra.vod.GetVodWatchedListItem;
import com.att.android.uverse.mra.vod.SetVODWatchedListResponse;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODWatchedIdentifier;
import com.att.android.uverse.tablet.vod.watched.entities.VODEpisodeWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODShowWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Singleton
public class VODWatchedManagerImpl implements VODWatchedManager {
	
    private static final String TAG = VODWatchedManagerImpl.class.getSimpleName();
    /**
     * Sent with each get, set and delete request and replaced by the stamp each response with data
     * returns; it is 0 before the first fetch. Volatile, so the background fetch and caller
     * threads see the latest value.
     */
    private volatile long _watchedListLastUpdated = 0L;
    /**
     * Copy-on-write, so the notify loop in updateVodWatchedShows walks a snapshot, and a listener
     * added or removed during notification does not disturb it.
     */
    private List<VODWatchedManagerListener> _listeners = new CopyOnWriteArrayList<VODWatchedManagerListener>();


    private VODNetworksDataSourceFetcher _vodNetworksDataSourceFetcher;
    /**
     * Keyed by the episode or show identifier built in updateVodWatchedShows. It iterates in
     * server order and is always replaced together with _watchedEntities.
     */
    private volatile Map<VODIdentifier, VODWatchedEntity> _vodWatchedShows;
    /**
     * Holds the same entity objects as _vodWatchedShows, keyed by the VODWatchedIdentifier derived
     * from each identifier; only hasWatchedEpisode reads it. When two items derive the same key,
     * the later entity replaces the value and the key keeps its first position.
     */
    private volatile LinkedHashMap<VODWatchedIdentifier, VODWatchedEntity> _watchedEntities;

	private final MRAWebService _mraWebService;

    private BackgroundExecutorProvider _backgroundExecutorProvider;

	@Inject
	public VODWatchedManagerImpl(MRAWebService mraWebService,
			VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher, BackgroundExecutorProvider backgroundExecutorProvider) {
		_mraWebService = mraWebService;
        // Both maps start empty, so lookups before the first fetch return false or 0 instead of
        // failing on null.
        _vodWatchedShows = new LinkedHashMap<>();
        _watchedEntities = new LinkedHashMap<>();
		_vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
        _backgroundExecutorProvider = backgroundExecutorProvider;
    }

    public void initialize() {
        Log.i(TAG, "initialize");
        // The first fetch runs off the calling thread and does not notify listeners. An
        // MRAException is logged and the cache stays empty until a later call fills it.
        _backgroundExecutorProvider.getBackgroundExecutor(TAG).post(new Runnable() {
            @Override
            public void run() {
                try {
                    getVODWatchedList(false);
                } catch (MRAException e) {
                    Log.e(TAG, "Could not get watched list");
                    Log.e(TAG, e.getMessage());
                }
            }
        });

    }

    public List<VODWatchedEntity> getVODWatchedList(boolean notifyListeners) throws MRAException {
        GetVODWatchedListResponse.GetVODWatchedListResponseJson response = _mraWebService.getVODWatchedList(_watchedListLastUpdated).getData();

        Log.d(TAG + " : Robin", "GetVodWatchedList " + _watchedListLastUpdated);
        // With no data, the stamp and cache stay as they were and the current cache is still
        // returned. If data arrives but its list is null, the stamp advances and
        // updateVodWatchedShows leaves the cache untouched.
        if (response != null) {
            _watchedListLastUpdated = response.getWatchedListLastUpdated();

            Log.i(TAG,"got shows. update list");
            updateVodWatchedShows(response.getVODWatchedShows(), notifyListeners);

            Log.i(TAG, response.toString());
        }

        // Builds a new list on each call, so callers can change it without touching the cache; the
        // entities themselves are shared. Entries keep the server's order.
        List<VODWatchedEntity> responseList = new ArrayList<>();
        responseList.addAll(_vodWatchedShows.values());
        return responseList;
    }

    public List<VODWatchedEntity> getLocalVodWatched() {
        List<VODWatchedEntity> responseList = new ArrayList<>();
        responseList.addAll(_vodWatchedShows.values());
        return responseList;
    }

    /**
     * Returns 0 when the identifier is not cached. The key must be the kind built in
     * updateVodWatchedShows: an episode identifier for items with a series id and non-negative
     * season and episode numbers, a show identifier otherwise. The value is recomputed from
     * position and duration, not the percentage a caller sent.
     */
    public int getVODPercentageWatched(VODIdentifier vodIdentifier) {
        int percentageWatched = 0;

        VODWatchedEntity entity = _vodWatchedShows.get(vodIdentifier);
        if (entity != null) {
            percentageWatched = entity.getPercentageWatched();
        }

        return percentageWatched;
    }

    public int getLastPlayedPosition(VODIdentifier vodIdentifier) {
        int lastPlayedPo = 0;

        VODWatchedEntity entity = _vodWatchedShows.get(vodIdentifier);
        if (entity != null) {
            lastPlayedPo = entity.getLastPlayedPositionSeconds();
        }

        return lastPlayedPo;
    }

    public void updateVODWatchedList(VODShowIdentifier vodShowIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException {
        Log.d(TAG + " : Robin", "SetVodWatchedList \t" + _watchedListLastUpdated + "\t" + vodShowIdentifier.toString());
        Log.i(TAG,"update show");
        // Shows are sent with an empty series id; the episode overload below sends the real one.
        setVODWatchedList(vodShowIdentifier.getVodShowId(), "", vodShowIdentifier.getNetworkId(), vodShowIdentifier.getShowTitle(),
                percentageWatched, lastPlayedPositionSeconds);
    }

    public void updateVODWatchedList(VODEpisodeIdentifier vodEpisodeIdentifier, int percentageWatched, int lastPlayedPositionSeconds) throws MRAException {
        Log.d(TAG + " : Robin", "SetVodWatchedList \t" + _watchedListLastUpdated + "\t" + vodEpisodeIdentifier.toString());
        Log.i(TAG,"update show");
        setVODWatchedList(vodEpisodeIdentifier.getVodShowId(), vodEpisodeIdentifier.getVodSeriesId(), vodEpisodeIdentifier.getNetworkId(), vodEpisodeIdentifier.getShowTitle(),
                percentageWatched, lastPlayedPositionSeconds);
    }

    /**
     * The caller's percentage goes to the server as is; the cached percentage comes back
     * recomputed from position and duration.
     */
    private void setVODWatchedList(String vodShowId, String vodSeriesId, int networkId, String showTitle, int percentageWatched, int lastPlayedPositionSeconds)
            throws MRAException {
        Log.d("RobinVod", showTitle + " : " + percentageWatched + " : " + lastPlayedPositionSeconds);
        SetVODWatchedListResponse response = _mraWebService.setVODWatchedList(_watchedListLastUpdated, vodShowId, vodSeriesId, networkId, showTitle,
                percentageWatched, lastPlayedPositionSeconds);

        // A null response or null data leaves the stamp, cache and listeners untouched. Otherwise
        // the stamp is stored first, so a fallback refetch sends the new one.
        if (response != null && response.getData() != null) {
            _watchedListLastUpdated = response.getData().getWatchedListLastUpdated();
            // When the reply has no list, getVODWatchedList(true) makes a second round trip;
            // listeners are told on both paths.
            if (response.getData().getVODWatchedShows() != null)
                updateVodWatchedShows(response.getData().getVODWatchedShows(), true);
            else
                getVODWatchedList(true);
        }
    }

    public void deleteVODWatchedItem(VODShowIdentifier vodShowIdentifier) throws MRAException {
        Log.d(TAG + " : Robin", "DeleteVodWatchedList \t" + _watchedListLastUpdated + "\t" + vodShowIdentifier);
        // A null identifier is only logged and no server call is made.
        if(vodShowIdentifier != null){
            deleteWatchedShow(vodShowIdentifier.getVodShowId(), "", vodShowIdentifier.getNetworkId());
        }
    }

    public void deleteVODWatchedItem(VODEpisodeIdentifier vodEpisodeIdentifier) throws MRAException {
        Log.d(TAG + " : Robin", "DeleteVodWatchedList \t" + _watchedListLastUpdated + "\t" + vodEpisodeIdentifier);
        if(vodEpisodeIdentifier != null){
            deleteWatchedShow(vodEpisodeIdentifier.getVodShowId(), vodEpisodeIdentifier.getVodSeriesId(), vodEpisodeIdentifier.getNetworkId());
        }
    }

    /**
     * The contains check keeps a listener from being registered, and so notified, twice.
     */
    public void addListener(VODWatchedManagerListener listener) {
        if(!_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    public void removeListener(VODWatchedManagerListener listener) {
        if(_listeners.contains(listener)) {
            _listeners.remove(listener);
        }
    }

    /**
     * True only for an exact key match, so a show identifier does not match an entry stored under
     * an episode identifier.
     */
    public boolean isWatched(VODIdentifier vodIdentifier) {
        return _vodWatchedShows.containsKey(vodIdentifier);
    }

    /**
     * Matching goes through the VODWatchedIdentifier derived from the argument, so any identifier
     * that derives the same key as a cached entry counts.
     */
    public boolean hasWatchedEpisode(VODIdentifier vodIdentifier) {
        // checks if we have any watched episodes in the list
        return _watchedEntities.containsKey(VODWatchedIdentifier.buildIdentifier(vodIdentifier));
    }

    /**
     * Follows the same flow as setVODWatchedList, except that listeners are not told when the
     * reply carries the list, and are told when it falls back to a refetch.
     */
    private void deleteWatchedShow(String vodShowId, String vodSeriesId, int networkId) throws MRAException {
        DeleteVODWatchedListResponse response = _mraWebService.deleteVODWatchedList(_watchedListLastUpdated, vodShowId, vodSeriesId, networkId);

        if (response != null && response.getData() != null) {
            _watchedListLastUpdated = response.getData().getWatchedListLastUpdated();

            Log.i(TAG, "show deleted. update list");
            if (response.getData().getVODWatchedShows() != null)
                updateVodWatchedShows(response.getData().getVODWatchedShows(), false);
            else
                getVODWatchedList(true);

            Log.i(TAG, response.getData().toString());
        }
    }

    private void updateVodWatchedShows(List<GetVodWatchedListItem> vodWatchedShows, boolean notifyListeners) {
        Log.d("RobinVOD", "updateVodWatchedShows");
        if(vodWatchedShows !=null) {
            // The new maps are filled first and then assigned together after the loop. Readers on
            // other threads see either the old or the new complete contents, never a half-built
            // map.
            Map<VODIdentifier, VODWatchedEntity> newVodWatchedShows = new LinkedHashMap<>();
            LinkedHashMap<VODWatchedIdentifier, VODWatchedEntity> newWatchedEntities = new LinkedHashMap<>();

            Log.i(TAG,"clear shows");
            for (GetVodWatchedListItem item : vodWatchedShows) {
                // Only items whose available flag equals "Y" are kept. Any other value drops the
                // item from the cache, so it no longer counts as watched.
                if( item.getAvailableFlag().compareTo("Y")== 0) {
                    Log.i(TAG,"show id:"+ item.getVodShowId() + ",series id:" + item.getVodSeriesId() + ",last watched:"+item.getLastWatched());
                    int seasonNumber = item.getSeasonNumber();
                    int episodeNumber = item.getEpisodeNumber();
                    String vodSeries = item.getVodSeriesId();
                    String networkName = "";
                    int providerFlags = 0;

                    // One network lookup for each kept item. If no entry is found or the lookup
                    // failed, the name stays empty and the provider flags stay 0.
                    Map<Integer, VODNetworkEntity> networks = getNetworks(item.getNetworkId());
                    if(networks != null) {
                        VODNetworkEntity networkEntity = networks.get(item.getNetworkId());
                        if(networkEntity != null) {
                            networkName = networkEntity.getNetworkName();
                            providerFlags = networkEntity.getProviderFlags();
                        }
                    }

                    VODIdentifier vodIdentifier;
                    VODWatchedEntity watchedEntity;

                    // Chooses the entity kind. Season 2, episode 5 with a series id gives an
                    // episode key and entity, and so do season 0 and episode 0. A season or
                    // episode below 0, or an empty series id, gives a show key.
                    if (seasonNumber >= 0 && episodeNumber >= 0 && !vodSeries.isEmpty()) {
                        String seriesTitle = item.getSeriesTitle();

                        vodIdentifier = VODEpisodeIdentifier.buildIdentifier(item.getNetworkId(), item.getVodShowId(), item.getVodSeriesId(),
                                item.getShowTitle(), seriesTitle, seasonNumber, episodeNumber );
                        watchedEntity = getEpisodeEntity(item, networkName, providerFlags);
                        newVodWatchedShows.put(vodIdentifier, watchedEntity);
                    } else {
                        vodIdentifier = VODShowIdentifier.buildIdentifier(item.getNetworkId(), item.getVodShowId(), item.getShowTitle());
                        watchedEntity = getShowEntity(item, networkName, providerFlags);
                        newVodWatchedShows.put(vodIdentifier, watchedEntity);
                    }

                    newWatchedEntities.put(VODWatchedIdentifier.buildIdentifier(vodIdentifier), watchedEntity);
                }
            }

            _vodWatchedShows = newVodWatchedShows;
            _watchedEntities = newWatchedEntities;

            // Listeners run after the swap, on this thread, so they read the new contents.
            if(notifyListeners) {
                for(VODWatchedManagerListener listener : _listeners) {
                    listener.onVODWatchedContentChanged();
                }
            }
        }
    }

    private VODShowWatchedEntity getShowEntity(GetVodWatchedListItem item, String networkName, int providerFlags){
        VODShowWatchedEntity.VODShowWatchedEntityBuilder entityBuilder = new VODShowWatchedEntity.VODShowWatchedEntityBuilder();
        // The percentage is position times 100 divided by duration in integer math, truncated.
        // 1350 of 2700 seconds gives 50, and 100 of 2700 gives 3 (10000/2700 = 3.7). A duration of
        // 0 or less gives 0. No cap is applied, so a position past the duration gives more than
        // 100.
        entityBuilder.setNetworkId(item.getNetworkId())
                .setNetworkName(networkName)
                .setVodShowId(item.getVodShowId())
                .setVodSeriesId(item.getVodSeriesId())
                .setShowTitle(item.getShowTitle())
                .setShowCardURL(item.getShowCardURL())
                .setShowFlags(item.getShowFlags())
                .setShowFlags2(item.getShowFlags2())
                .setProviderFlags(providerFlags)
                .setLastWatched(item.getLastWatched())
                .setPercentageWatched(item.getDurationSeconds() > 0 ? (item.getLastPlayedPositionSeconds()*100)/item.getDurationSeconds() : 0)
                .setDuration(item.getDurationSeconds())
                .setLastPlayedPositionSeconds(item.getLastPlayedPositionSeconds())
                .setAvailableFlag(item.getAvailableFlag());
        return entityBuilder.build();
    }

    private VODEpisodeWatchedEntity getEpisodeEntity(GetVodWatchedListItem item, String networkName, int providerFlags){
        VODEpisodeWatchedEntity.VODEpisodeWatchedEntityBuilder entityBuilder = new VODEpisodeWatchedEntity.VODEpisodeWatchedEntityBuilder();
        // Uses the same fields and percentage formula as getShowEntity, plus the series title and
        // the season and episode numbers.
        entityBuilder.setNetworkId(item.getNetworkId())
                .setNetworkName(networkName)
                .setVodShowId(item.getVodShowId())
                .setShowTitle(item.getShowTitle())
                .setVodSeriesId(item.getVodSeriesId())
                .setSeriesTitle(item.getSeriesTitle())
                .setSeasonNumber(item.getSeasonNumber())
                .setEpisodeNumber(item.getEpisodeNumber())
                .setShowCardURL(item.getShowCardURL())
                .setShowFlags(item.getShowFlags())
                .setShowFlags2(item.getShowFlags2())
                .setProviderFlags(providerFlags)
                .setLastWatched(item.getLastWatched())
                .setPercentageWatched(item.getDurationSeconds() > 0 ? (item.getLastPlayedPositionSeconds()*100)/item.getDurationSeconds() : 0)
                .setDuration(item.getDurationSeconds())
                .setLastPlayedPositionSeconds(item.getLastPlayedPositionSeconds())
                .setAvailableFlag(item.getAvailableFlag());
        return entityBuilder.build();
    }

    /**
     * Starts as an empty map, so when the fetcher throws, the caller sees no network instead of
     * null.
     */
    private Map<Integer, VODNetworkEntity> getNetworks(int networkId) {
        Map<Integer, VODNetworkEntity> networks = new HashMap<>();

        try {
            List<Integer> networkIds = new LinkedList<>();
            networkIds.add(networkId);
            networks = _vodNetworksDataSourceFetcher.getVODNetworks(networkIds);
        } catch (Exception e) {
            Log.d(TAG, "couldn't get networks");
        }

        return networks;
    }

    /**
     * Returns the duration seconds taken from the server item, or 0 when the identifier is not
     * cached.
     */
    public int getDuration(VODIdentifier vodIdentifier) {
        int duration = 0;

        VODWatchedEntity entity = _vodWatchedShows.get(vodIdentifier);
        if (entity != null) {
            duration = entity.getDurationSeconds();
        }

        return duration;
    }
}
