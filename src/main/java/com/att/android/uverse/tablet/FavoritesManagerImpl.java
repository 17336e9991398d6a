/*
 * Keeps the user's favorite channels, shows, series, cast members and teams in step with the
 * server. Local favorite and unfavorite requests are merged into in-memory lists, and the whole
 * lists are sent back. Every server call and queue change runs as a task on one single-thread
 * executor, so a task always runs after those submitted before it. Fetches and sends end with the
 * same three steps in order: delete sent tasks, check for pending ones, notify listeners. The
 * cache and the task queue answer status queries, and two flags mark a failed fetch or a lost
 * connection.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.content.SharedPreferences;

import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.model.favorite.FavoriteableTeam;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesResult;
import com.att.android.uverse.mra.json.myuverse.SetFavoritesJsonMRAResult;
import com.att.android.uverse.mra.json.myuverse.SetFavoritesResponseJson;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateModifierException;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.tablet.mra.NetworkAsyncTaskWithError;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteChannelsProvider;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Built over the web service layer, integrates the usage of the FavoritesCache.
 * Offering a mechanism to mark the resources to be favorite/unfavorite. 
 */
@Singleton
@Instrumented
public class FavoritesManagerImpl implements FavoritesManager, FavoriteStateModifier, FavoriteStateProvider, FavoriteChannelsProvider {

	private static final String TAG = FavoritesManagerImpl.class.getSimpleName();

	/**
	 * Shared-preferences key for the server's last-update time; reading it when it was never
	 * stored yields 0, the same value a forced fetch sends.
	 */
	private static final String PREF_FAVORITES_LAST_UPDATED = "PREF_FAVORITES_LAST_UPDATED";

	/**
	 * Set when an update finished while no listener was registered; the next addFavoriteListener
	 * call then starts a fetch.
	 */
	private boolean _mustUpdateFavorites = false;
	/**
	 * Cleared when a fetch or send fails; while false, getStatus reports INVALID_FAVORITES for
	 * every item.
	 */
	private boolean _gettingFavoritesValid = true;
	/**
	 * Follows network events; while false, getStatus reports INVALID_CONNECTION unless
	 * INVALID_FAVORITES already applies.
	 */
	private boolean _connectionValid = true;
	private UtilityContext _Context;
	private MRAWebService _mraWebService;
	private SharedPreferences _sharedPreferences;
	private FavoritesCache _favoritesCache;

	/**
	 * Copy-on-write, so getStatus can iterate it from a caller's thread while executor tasks add
	 * and remove items.
	 */
	private List<FavoriteableItem> _tasksQueue; // favorite or unfavorite task queue
	/**
	 * Also hosts FetchFavoritesTask and every listener notification, so these are ordered with
	 * queue and send tasks.
	 */
	private ExecutorService _executor; // makes sure to run tasks sequentially
	/**
	 * Copy-on-write, so updateListeners can remove null entries while iterating without a
	 * ConcurrentModificationException.
	 */
	private List<FavoriteUpdatesListener> _favoriteUpdatesListeners; // just listens to favorite updates

	// Converters
	private final DTOToFavoriteSeriesConverter dtoToFavoriteSeriesConverter = new DTOToFavoriteSeriesConverter();
	private final DTOToFavoriteShowConverter dtoToFavoriteShowConverter = new DTOToFavoriteShowConverter();
	private final DTOToFavoriteChannelConverter dtoToFavoriteChannelConverter = new DTOToFavoriteChannelConverter();
	private final DTOToFavoriteCastMemberConverter dtoToFavoriteCastMemberConverter = new DTOToFavoriteCastMemberConverter();
	private final DTOToFavoriteTeamConverter dtoToFavoriteTeamConverter = new DTOToFavoriteTeamConverter();

	// Favorites
	private List<FavoriteableItem> _favoriteChannels = new ArrayList<FavoriteableItem>();
	/**
	 * These five lists are what each send round edits and uploads in full; setLocalFavorites
	 * replaces all of them after each server response.
	 */
	private List<FavoriteableItem> _favoriteShows = new ArrayList<FavoriteableItem>();
	private List<FavoriteableItem> _favoriteSeries = new ArrayList<FavoriteableItem>();
	private List<FavoriteableItem> _favoriteCaseMembers = new ArrayList<FavoriteableItem>();
	private List<FavoriteableItem> _favoriteTeams = new ArrayList<FavoriteableItem>();
	private Bus _bus;

	/**
	 * Registering with the bus here lets onNetworkChanged receive network events from construction
	 * on.
	 */
	@Inject
	public FavoritesManagerImpl(UtilityContext utilityContext,
			MRAWebService mraWebService,
			SharedPreferences sharedPreferences,
			FavoritesCache favoritesCache,
			Bus bus) {

		_Context = utilityContext;
		_mraWebService = mraWebService;
		_sharedPreferences = sharedPreferences;
		_favoritesCache = favoritesCache;
		_tasksQueue = new CopyOnWriteArrayList<FavoriteableItem>();
		_executor = Executors.newSingleThreadExecutor();
		_favoriteUpdatesListeners = new CopyOnWriteArrayList<FavoriteUpdatesListener>();
		_bus = bus;
		bus.register(this);
	}

	/**
	 * Updates favorites at server
	 * 
	 * @param preferredChannels
	 * @param favoriteShows
	 * @param preferredSeries
	 * @param preferredCastMembers
	 * @param preferredTeams
	 * @return last update time reported by the server
	 * @throws FavoritesException
	 * @throws MRAException
	 */
	private long setFavoritesAtServer(List<FavoriteableItem> preferredChannels, List<FavoriteableItem> favoriteShows, List<FavoriteableItem> preferredSeries,
			List<FavoriteableItem> preferredCastMembers, List<FavoriteableItem> preferredTeams) throws FavoritesException, MRAException {

		// Sends all five lists plus the stored last-update time. SUCCESS returns the server's new
		// time; any other status ends in a FavoritesException; an MRAException from the call
		// propagates before any flag changes.
		Log.d(TAG, "Setting favorites at server...");

		SetFavoritesJsonMRAResult result = _mraWebService.setFavorites(preferredChannels,
				favoriteShows, preferredSeries, preferredCastMembers,
				preferredTeams, getDBFavoritesLastUpdateTime());

		// The call itself went through, so the failure flag is cleared before the status is
		// judged; the default branch sets it again.
		setGettingFavoritesValid(true);

		SetFavoritesResponseJson data = result.getData();

		switch (result.getStatusCode()) {
		case SUCCESS:
			Log.d(TAG, "Setting favorites at server succeed.");
			return data.getFavLastUpdated(); // exit point
		// The reply carries the server's current lists, which are adopted into preferences, cache
		// and local lists before throwing, so the next round starts from server state.
		case FAVORITES_NOT_IN_SYNC:
			Log.e(TAG, "Setting favorites at server failed, favorites are not synchronized.");
			
			List<FavoriteChannel> channels = dtoToFavoriteChannelConverter.extractFavoriteChannelsFromDTOs(data.getFavoriteChannels());
			List<FavoriteSeries> series = dtoToFavoriteSeriesConverter.extractFavoriteSeriesFromDTOs(data.getFavoriteSeries());
			List<FavoriteShow> shows = dtoToFavoriteShowConverter.extractFavoriteShowsFromDTOs(data.getFavoriteShows());
			List<FavoriteCastMember> castMembers = dtoToFavoriteCastMemberConverter.extractFavoriteCastMembersFromDTOs(data.getFavoriteCastMembers());
			List<FavoriteTeam> teams = dtoToFavoriteTeamConverter.extractFavoriteTeamsFromDTOs(data.getFavoriteTeams());
			
			setDBFavoritesLastUpdateTime(data.getFavLastUpdated());
			setCacheFavorites(channels, series, shows, castMembers, teams);
			setLocalFavorites(channels, series, shows, castMembers, teams);
			// Submitted in this order, the queue cleanup runs before the pending check, so only
			// items left in the queue can start another round.
			deleteSentTasks();
			checkPendingTasks();
			updateListeners(false);

			throw new FavoritesException(
					"Setting favorites at server failed, favorites are not synchronized.");
		// An unknown status marks favorites invalid, so getStatus reports INVALID_FAVORITES until
		// a later fetch or send succeeds.
		default:
			Log.e(TAG, "setting favorites at server failed, received unknown response status code ("+result.getStatusCode()+")");
			setGettingFavoritesValid(false);
			deleteSentTasks();
			checkPendingTasks();
			updateListeners(false);
			throw new FavoritesException(
					"Setting favorites at server failed, received unknown response status code ("+result.getStatusCode()+")");
		}
	}

	/**
	 * Retrieves favorites from server. Once data is obtained, updates DB and
	 * stores them into favorites cache.
	 * 
	 * @throws FavoritesException
	 */
	@Override
	public void getFavoritesFromServer(final boolean force) throws FavoritesException {

		// The fetch runs later on the executor, so this method returns at once and does not throw
		// despite its signature; a failure is only logged, and getFavorites has already set the
		// failure flag.
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					getFavorites(force);
				} catch (FavoritesException e) {
					Log.e(TAG, "Couldn't get Favorites from server");
				}
			}
		};

		_executor.submit(runnable);
	}

	/**
	 * Called as a runnable, gets the favorites from server
	 * 
	 * @throws FavoritesException
	 */
	private void getFavorites(boolean force) throws FavoritesException {

		Log.d(TAG, "Getting favorites from server...");
		// A forced fetch sends 0 instead of the stored time, the same value as when no time was
		// ever stored.
		final long dbUpdateTime = force ? 0 : getDBFavoritesLastUpdateTime();

		GetFavoritesResult getFavoritesResult;
		try {
			getFavoritesResult = _mraWebService.getFavorites(dbUpdateTime);
		} catch (MRAException e) {
			Log.e(TAG, "Getting favorites from server failed.", e);
			setGettingFavoritesValid(false);
			throw new FavoritesException("Getting favorites from server failed.", e);
		}

		setGettingFavoritesValid(true);

		// Synced means the stored lists stand, so only the queue cleanup, pending check and a
		// success notification run.
		if (getFavoritesResult.getStatusCode() == StatusCode.FAVORITES_ARE_SYNCED) {

			Log.d(TAG, "Favorites are synced with server.");

			deleteSentTasks();
			checkPendingTasks();
			updateListeners(true);
			return; // exit point

		} else {

			Log.d(TAG, "Getting favorites from server succeed, updating cache and DB...");

			setDBFavoritesLastUpdateTime(getFavoritesResult.getsFavLastUpdated());

			List<FavoriteChannel> channels = dtoToFavoriteChannelConverter.extractFavoriteChannelsFromDTOs(getFavoritesResult.getFavoriteChannels());
			List<FavoriteSeries> series = dtoToFavoriteSeriesConverter.extractFavoriteSeriesFromDTOs(getFavoritesResult.getFavoriteSeriesDTOs());
			List<FavoriteShow> shows = dtoToFavoriteShowConverter.extractFavoriteShowsFromDTOs(getFavoritesResult.getFavoriteShowDTOs());
			List<FavoriteCastMember> castMembers = dtoToFavoriteCastMemberConverter.extractFavoriteCastMembersFromDTOs(getFavoritesResult.getFavoriteCastMembers());
			List<FavoriteTeam> teams = dtoToFavoriteTeamConverter.extractFavoriteTeamsFromDTOs(getFavoritesResult.getFavoriteTeamsDTOs());

			// The server's lists replace both the cache, which answers status queries, and the
			// local lists, which the next send round edits and uploads.
			setCacheFavorites(channels, series, shows, castMembers, teams);
			setLocalFavorites(channels, series, shows, castMembers, teams);

			deleteSentTasks();
			checkPendingTasks();
			updateListeners(true);
		}
	}

	/**
	 * Copies each list into a new ArrayList typed to FavoriteableItem, so addOrRemoveItem can add
	 * any favoriteable item without touching the lists handed to the cache.
	 */
	private void setLocalFavorites(List<FavoriteChannel> channels,
			List<FavoriteSeries> series, List<FavoriteShow> shows,
			List<FavoriteCastMember> castMembers, List<FavoriteTeam> teams) {

		_favoriteChannels = new ArrayList<FavoriteableItem>(channels);
		_favoriteSeries = new ArrayList<FavoriteableItem>(series);
		_favoriteShows = new ArrayList<FavoriteableItem>(shows);
		_favoriteCaseMembers = new ArrayList<FavoriteableItem>(castMembers);
		_favoriteTeams = new ArrayList<FavoriteableItem>(teams);
	}

	/**
	 * Add item to favorites/unfavorites queue
	 * 
	 * @param favoriteableItem
	 */
	private synchronized void addToQueue(final FavoriteableItem favoriteableItem) {

		// Queuing runs on the executor, so it lands after tasks already submitted. The status is
		// reset to 0 even if the item was queued before. Only the item that brings the queue to
		// size 1 starts a send round; later items wait for the checkPendingTasks after the current
		// round.
		Runnable runnable = new Runnable() {
			public void run() {
				Log.d(TAG, "Adding to task queue: " + favoriteableItem.getType() + " : " + favoriteableItem.hashCode());
				favoriteableItem.setStatus(0);
				_tasksQueue.add(favoriteableItem);
				if (_tasksQueue.size() == 1) {
					sendFavorites();
				}
			}
		};

		_executor.submit(runnable);
	}

	/**
	 * Send pending favorites and unfavorites to server
	 */
	private synchronized void sendFavorites() {

		// Applies each waiting queued item to the local list chosen by its type string, then sets
		// its status to 1. A type matching no case changes no list but still counts as new. If no
		// item was waiting, the round ends without a server call.
		Runnable runnable = new Runnable() {
			public void run() {

				Log.d(TAG, "Sending favorites...");

				boolean newItemsFlag = false;
				for (FavoriteableItem item : _tasksQueue) {
					if (item.isWaiting()) {
						switch (item.getType()) {
						case "TYPE_CHANNEL":
							addOrRemoveItem(item, _favoriteChannels);
							break;
						case "TYPE_SHOW":
							addOrRemoveItem(item, _favoriteShows);
							break;
						case "TYPE_SERIES":
							addOrRemoveItem(item, _favoriteSeries);
							break;
						case "TYPE_CAST_MEMBERS":
							addOrRemoveItem(item, _favoriteCaseMembers);
							break;
						case "TYPE_TEAM":
							addOrRemoveItem(item, _favoriteTeams);
							break;
						}
						item.setStatus(1);
						newItemsFlag = true;
					}
				}

				if (newItemsFlag == false) {
					return; // exit point
				}

				// On success, the new time is stored and a forced fetch is queued, and that fetch
				// cleans the queue, checks pending items and notifies listeners. On failure, the
				// same cleanup runs here with a failure notification.
				try {
					long lastUpdated = setFavoritesAtServer(_favoriteChannels, _favoriteSeries, _favoriteShows, _favoriteCaseMembers, _favoriteTeams);
					setDBFavoritesLastUpdateTime(lastUpdated);
					getFavoritesFromServer(true);
				} catch (FavoritesException  | MRAException e) {
					setGettingFavoritesValid(false);
					deleteSentTasks();
					checkPendingTasks();
					updateListeners(false);
					Log.e(TAG, "Couldn't get Favorites from server");
				}
			}
		};

		_executor.submit(runnable);
	}

	/**
	 * Delete already sent tasks
	 */
	private synchronized void deleteSentTasks() {

		// Walks the queue from the end so that removing index i never shifts an index still to be
		// visited; e.g. with sent items at 0, 1 and 2, it removes 2, then 1, then 0.
		Runnable runnable = new Runnable() {
			public void run() {
				int newSize = _tasksQueue.size() - 1;
				for (int i = newSize; i >= 0; i--) {
					if (_tasksQueue.get(i).isSent()) {
						_tasksQueue.remove(i);
					}
				}
			}
		};

		_executor.submit(runnable);
	}

	/**
	 * Sends pending favorites and unfavorites
	 */
	private void checkPendingTasks() {

		// Runs as its own task so it sees the queue after a previously submitted deleteSentTasks;
		// a non-empty queue starts another send round.
		Runnable runnable = new Runnable() {
			public void run() {
				if (!_tasksQueue.isEmpty()) {
					sendFavorites();
				}
			}
		};

		_executor.submit(runnable);
	}

	/**
	 * Add or remove items to favorites or unfavorited lists.
	 * 
	 * @param item
	 * @param list
	 */
	private void addOrRemoveItem(FavoriteableItem item, List<FavoriteableItem> list) {

		// Removal loops because List.remove(Object) drops only the first equal element; e.g. a
		// list holding the item twice needs two passes.
		if (item.isWaiting()) {
			if (item.toFavorite()) {
				list.add(item);
			} else {
				while (list.contains(item)) {
					list.remove(item);
				}
			}
		}
	}

	/**
	 * Informs that getting favorites from server is OK or NOT
	 * 
	 * @param b true if getting favorites succeeded
	 */
	private synchronized void setGettingFavoritesValid(boolean b) {
		_gettingFavoritesValid = b;
	}

	/**
	 * Informs that the connection with servers are OK or NOT
	 * 
	 * @param b true if the connection is available
	 */
	private synchronized void setValidConnection(boolean b) {
		_connectionValid = b;
	}

	/**
	 * Stores listeners for any favorite change
	 */
	@Override
	public void addFavoriteListener(FavoriteUpdatesListener favoriteUpdatesListener) {
		// Null and duplicate listeners are ignored. Adding one triggers an unforced fetch only
		// when an update finished while none was registered.
		if (favoriteUpdatesListener == null) {
			return;
		}
		if (_favoriteUpdatesListeners.contains(favoriteUpdatesListener)) {
			return;
		}
		_favoriteUpdatesListeners.add(favoriteUpdatesListener);

		// an update happened while nobody was listening
		if (_mustUpdateFavorites == true) {
			try {
				getFavoritesFromServer(false);
			} catch (FavoritesException e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Remove listener for any favorite change
	 */
	@Override
	public void removeFavoriteListener(FavoriteUpdatesListener favoriteUpdatesListener) {
		if (favoriteUpdatesListener == null) {
			return;
		}
		_favoriteUpdatesListeners.remove(favoriteUpdatesListener);
	}

	// favorite/unfavorite methods
	@Override
	public void favoriteChannel(FavoriteableChannel preferredChannel) throws FavoriteStateModifierException {
		// Each favorite and unfavorite method stores the wanted state on the item itself and
		// queues that same object. getStatus later finds it by equals and reports
		// IN_PROGRESS_ADDING or IN_PROGRESS_REMOVING.
		preferredChannel.setToFavorite(true);
		addToQueue(preferredChannel);
	}

	@Override
	public void unfavoriteChannel(FavoriteableChannel preferredChannel) throws FavoriteStateModifierException {
		preferredChannel.setToFavorite(false);
		addToQueue(preferredChannel);
	}

	@Override
	public void favoriteShow(FavoriteableShow favoriteShow) throws FavoriteStateModifierException {
		favoriteShow.setToFavorite(true);
		addToQueue(favoriteShow);
	}

	@Override
	public void unfavoriteShow(FavoriteableShow favoriteShow) throws FavoriteStateModifierException {
		favoriteShow.setToFavorite(false);
		addToQueue(favoriteShow);
	}

	@Override
	public void favoriteSeries(FavoriteableSeries preferredSeries) throws FavoriteStateModifierException {
		preferredSeries.setToFavorite(true);
		addToQueue(preferredSeries);
	}

	@Override
	public void unfavoriteSeries(FavoriteableSeries preferredSeries) throws FavoriteStateModifierException {
		preferredSeries.setToFavorite(false);
		addToQueue(preferredSeries);
	}

	@Override
	public void favoriteCastMember(FavoriteableCastMember preferredCastMember) throws FavoriteStateModifierException {
		preferredCastMember.setToFavorite(true);
		addToQueue(preferredCastMember);
	}

	@Override
	public void unfavoriteCastMember(FavoriteableCastMember preferredCastMember) throws FavoriteStateModifierException {
		preferredCastMember.setToFavorite(false);
		addToQueue(preferredCastMember);
	}

	@Override
	public void favoriteTeam(FavoriteableTeam preferredTeam) throws FavoriteStateModifierException {
		preferredTeam.setToFavorite(true);
		addToQueue(preferredTeam);
	}

	@Override
	public void unfavoriteTeam(FavoriteableTeam preferredTeam) throws FavoriteStateModifierException {
		preferredTeam.setToFavorite(false);
		addToQueue(preferredTeam);
	}

	/**
	 * General method helper
	 * 
	 * @param preferredItem
	 * @param cache
	 * @return status
	 */
	private FavoriteStatus getStatus(FavoriteableItem preferredItem, boolean cache) {
		// Checks run in a fixed order: failed fetch, then lost connection, then a queued request
		// for an equal item, and only then the cache answer. E.g. a channel the cache holds as
		// favorite but queued for removal reports IN_PROGRESS_REMOVING.
		if (_gettingFavoritesValid == false) {
			return FavoriteStatus.INVALID_FAVORITES;
		}
		if (_connectionValid == false) {
			return FavoriteStatus.INVALID_CONNECTION;
		}
		for (FavoriteableItem item : _tasksQueue) {
			if (preferredItem.equals(item)) {
				if (item.toFavorite()) {
					return FavoriteStatus.IN_PROGRESS_ADDING;
				}
				return FavoriteStatus.IN_PROGRESS_REMOVING;
			}
		}
		if (cache) {
			return FavoriteStatus.FAVORITE;
		}
		return FavoriteStatus.NOT_FAVORITE;
	}

	// Getters for favorite status
	@Override
	public FavoriteStatus getChannelFavoriteState(FavoriteableChannel preferredChannel) {
		// The cache lookup is done here and passed in as a boolean, so every item type shares the
		// same precedence rules in getStatus.
		return getStatus(preferredChannel, _favoritesCache.isFavoriteChannel(preferredChannel));
	}

	@Override
	public FavoriteStatus getShowFavoriteState(FavoriteableShow favoriteShow) {
		return getStatus(favoriteShow, _favoritesCache.isShowFavorite(favoriteShow));
	}

	@Override
	public FavoriteStatus getSeriesFavoriteState(FavoriteableSeries preferredSeries) {
		return getStatus(preferredSeries, _favoritesCache.isSeriesFavorite(preferredSeries));
	}

	@Override
	public FavoriteStatus getCastMemberFavoriteState(FavoriteableCastMember preferredCastMember) {
		return getStatus(preferredCastMember, _favoritesCache.isCastMemberFavorite(preferredCastMember));
	}

	@Override
	public FavoriteStatus getTeamFavoriteState(FavoriteTeam favoriteTeam) {
		return getStatus(favoriteTeam, _favoritesCache.isTeamFavorite(favoriteTeam));
	}

	@Override
	public List<FavoriteChannel> getFavoriteChannels() {
		// Answers from the cache alone; requests still waiting in the queue are not reflected.
		return _favoritesCache.getFlatClonedFavoriteChannels();
	}

	/**
	 * Retrieves the last updated time from DB.
	 * 
	 * @return time
	 */
	private long getDBFavoritesLastUpdateTime() {
		return _sharedPreferences.getLong(PREF_FAVORITES_LAST_UPDATED, 0);
	}

	/**
	 * Stores lastUpdateMillis into DB.
	 * 
	 * @param lastUpdateMillis
	 */
	private void setDBFavoritesLastUpdateTime(long lastUpdateMillis) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a read in the next task already sees the new time.
		_sharedPreferences.edit().putLong(PREF_FAVORITES_LAST_UPDATED, lastUpdateMillis).apply();
	}

	/**
	 * Stores new lists of favorites into favorites cache.
	 * 
	 * @param favoriteChannelList
	 * @param favoriteSeriesList
	 * @param favoriteShowList
	 * @param favoriteCastMemberList
	 * @param favoriteTeamList
	 */
	private void setCacheFavorites(List<FavoriteChannel> favoriteChannelList, List<FavoriteSeries> favoriteSeriesList,
			List<FavoriteShow> favoriteShowList, List<FavoriteCastMember> favoriteCastMemberList, List<FavoriteTeam> favoriteTeamList) {

		_favoritesCache.storeFavorites(favoriteChannelList, favoriteSeriesList, favoriteShowList, favoriteCastMemberList, favoriteTeamList);
	}

	/**
	 * Warns favorite listeners of any change in the set of favorites.
	 * 
	 * @param b whether the update succeeded
	 */
	private void updateListeners(boolean b) {
		
		// With no listener, the update is remembered for the next addFavoriteListener. Otherwise
		// each notifyFavoriteChange is submitted as its own executor task and runs after tasks
		// already queued. The flag passed in only appears in this log line.
		Log.d(TAG, "Updating favorites success to listeners: "+b);
		
		if (_favoriteUpdatesListeners.isEmpty()) {
			_mustUpdateFavorites = true; // the next added listener triggers a refresh
			return;
		}
		_mustUpdateFavorites = false;
		for (final FavoriteUpdatesListener l : _favoriteUpdatesListeners) {
			if (l == null) {
				_favoriteUpdatesListeners.remove(l);
				continue;
			}
			Runnable runnable = new Runnable() {
				public void run() {
					l.notifyFavoriteChange();
				}
			};
			_executor.submit(runnable);
		}
	}

	/**
	 * In charge of verify any network change and updates the listeners.
	 * 
	 * @param event
	 */
	@Subscribe
	public void onNetworkChanged(NetworkStateChangedEvent event) {
		// The network type "No Connection" marks the connection lost and notifies listeners of
		// failure; any other type restores the connection and queues a forced fetch.
		if (event.getNetworkType().equals("No Connection")) {
			setValidConnection(false);
			updateListeners(false);
		} else {
			setValidConnection(true);
			try {
				getFavoritesFromServer(true);
			} catch (FavoritesException e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * _CurrentlyUpdating keeps initialize from starting a second fetch task while one is running;
	 * _IsInitialized becomes true only after a fetch task succeeds.
	 */
	private boolean _CurrentlyUpdating;
	private boolean _IsInitialized;
	
	/**
	 * Initializes the services needed to set and retrieve favorites
	 */
	@Override
	public void initialize() {
		// The task runs on the same single-thread executor, so its fetch is ordered with queue and
		// send tasks.
		if (!_CurrentlyUpdating) {
			new FetchFavoritesTask(_Context).executeOnExecutor(_executor);
		}
	}
	
	/**
	 * @return if the favorite services had been previously initialized
	 */
	@Override
	public boolean isInitialized() {
		return _IsInitialized;
	}
	
	/**
	 * Task used to fetch favorites once
	 */
	private class FetchFavoritesTask extends NetworkAsyncTaskWithError<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			android.util.Log.i(TAG, "Fetching favorites...");
			_CurrentlyUpdating = true;
		}

		/**
		 * Constructing a task resets both flags, so isInitialized reads false from here until this
		 * task succeeds; onPreExecute then sets _CurrentlyUpdating.
		 */
		public FetchFavoritesTask(Context context) {
			super(context);
			_CurrentlyUpdating = false;
			_IsInitialized = false;
		}

		@Override
		protected Void tryInBackground(Void... params) throws MRAException {
			try {
				// Runs the fetch directly on the executor thread, so its server errors reach
				// onFail.
				getFavorites(true);
			} catch (FavoritesException e) {
				Log.e(TAG, e.getMessage());
				// Only a FavoritesException wrapping an MRAException is rethrown; other
				// FavoritesExceptions are logged and the task returns normally.
				if (e.getCause() instanceof MRAException) {
					throw (MRAException) e.getCause();
				}
			}
			return null;
		}

		@Override
		protected void onSucceed(Void result) {
			Log.i(TAG, "Succeeded to fetch favorites.");
			_IsInitialized = true;
			// Bus subscribers learn the outcome through FetchFavoritesEvent; onFail posts it with
			// false.
			_bus.post(new FetchFavoritesEvent(true));
		}

		@Override
		protected void onFail(Exception e) {
			_bus.post(new FetchFavoritesEvent(false));
			Log.e(TAG, "Failed to fetch favorites.", e);
		}

		@Override
		protected void onFinish() {
			// Clearing the flag here lets a later initialize start another fetch task.
			_CurrentlyUpdating = false;
		}

	}
	
	/**
	 * Event posted after fetching favorites.
	 */
	public class FetchFavoritesEvent {
		
		private boolean success;
		
		public FetchFavoritesEvent(boolean success) {
			this.success = success;
		}
		
		public boolean isSuccess() {
			return success;
		}
		
	}
}
