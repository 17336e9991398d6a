/*
 * In-memory FavoritesCache, shared as a Guice singleton, that holds one map per favorite category.
 * storeFavorites replaces each category wholesale, the remove and query methods work on single
 * entries, and the getters hand back fresh lists. Channels, shows and cast members are keyed by
 * the item's hashCode(), teams by name id and series by FavoriteSeriesId, so a query matches only
 * when the queried object produces the same key as the stored one. None of the maps is
 * synchronized.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteSeriesId;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Singleton
public class FavoritesCacheImpl implements FavoritesCache {

	/**
	 * Keyed by hashCode(), not by the object, so two channels with the same hash code occupy one
	 * slot and the one stored later replaces the earlier.
	 */
	private Map<Integer,FavoriteChannel> _favoriteChannels = new HashMap<>();
	private Map<Integer,FavoriteShow> _favoriteShows = new HashMap<>();
	private Map<Integer,FavoriteCastMember> _favoriteCastMembers = new HashMap<>();
    /**
     * Keyed by name id; the DTO converter drops teams whose id is not positive.
     */
    private Map<Integer,FavoriteTeam> _favoriteTeams = new HashMap<>();

	// Looks keys up by equals() alone, without relying on their hash codes
	private Map<FavoriteSeriesId, FavoriteSeries> _favoriteSeries = new HashMap<FavoriteSeriesId, FavoriteSeries>() {
		@Override
		public boolean containsKey(Object key) {

			// Keys that are not a FavoriteSeriesId, including null, are never reported present.
			if(!(key instanceof FavoriteSeriesId)) {
				return false;
			}

			FavoriteSeriesId expectedKey = (FavoriteSeriesId)key;
			// The scan is linear in the number of stored series. put, get and remove are not
			// overridden and keep HashMap's usual hashed lookup.
			Set<FavoriteSeriesId> favoriteSeriesIdSet = _favoriteSeries.keySet();
			for(FavoriteSeriesId favoriteSeriesId : favoriteSeriesIdSet) {
				if(expectedKey.equals(favoriteSeriesId)) {
					return true;
				}
			}
			return false;
		}
	};

	@Inject
	public FavoritesCacheImpl() {}

    @Override
    public void storeFavorites(List<FavoriteChannel> favoriteChannels, List<FavoriteSeries> favoriteSeries, List<FavoriteShow> favoriteShows, List<FavoriteCastMember> castMembers, List<FavoriteTeam> teams) {
		// Each store step clears its map before filling it, so this call replaces all five
		// categories, and an empty list empties that category. A null list throws inside the loop,
		// and any categories stored before it stay replaced.
		storeChannels(favoriteChannels);
		storeSeries(favoriteSeries);
		storeShows(favoriteShows);
		storeCastMembers(castMembers);
        storeTeams(teams);
    }

    private void storeTeams(List<FavoriteTeam> teams) {
        _favoriteTeams.clear();
        for(FavoriteTeam favoriteTeam: teams) {
            _favoriteTeams.put(favoriteTeam.getNameId(), favoriteTeam);
        }
    }

    private void storeCastMembers(List<FavoriteCastMember> castMembers) {
		_favoriteCastMembers.clear();
		for(FavoriteCastMember cast : castMembers) {
			_favoriteCastMembers.put(cast.hashCode(), cast);
		}
	}

	private void storeShows(List<FavoriteShow> shows) {
		_favoriteShows.clear();
		for(FavoriteShow show : shows) {
			_favoriteShows.put(show.hashCode(), show);
		}
	}

	private void storeSeries(List<FavoriteSeries> series) {
        _favoriteSeries.clear();
		for(FavoriteSeries serie : series) {
			// A later series with an equal id replaces the earlier entry.
			_favoriteSeries.put(serie.getFavoriteSeriesId(), serie);
		}
	}

	private void storeChannels(List<FavoriteChannel> channels) {
        _favoriteChannels.clear();
		for(FavoriteChannel channel : channels) {
			_favoriteChannels.put(channel.hashCode(), channel);
		}
	}

	@Override
	public void removeFavoriteChannel(FavoriteChannel favoriteChannel) {
		// Removal recomputes the key from the argument's hashCode(), so any object with the same
		// hash code removes the stored channel.
		_favoriteChannels.remove(favoriteChannel.hashCode());
	}

	@Override
	public void removeFavoriteSeries(FavoriteSeries favoriteSeries) {
		_favoriteSeries.remove(favoriteSeries.getFavoriteSeriesId());
	}

	@Override
	public void removeFavoriteShow(FavoriteShow favoriteShow) {
		_favoriteShows.remove(favoriteShow.hashCode());
	}

    @Override
    public void removeFavoriteTeam(FavoriteTeam favoriteTeam) {
        _favoriteTeams.remove(favoriteTeam.getNameId());
    }

    @Override
	public boolean isFavoriteChannel(FavoriteableChannel favoriteableChannel) {
		if(favoriteableChannel != null) {
			// Matches when the favoriteable's hashCode() equals that of a stored FavoriteChannel;
			// null returns false.
			return _favoriteChannels.containsKey(favoriteableChannel.hashCode());
		}
		else {
			return false;
		}
	}

	@Override
	public boolean hasFavoriteChannels() {
		return !_favoriteChannels.isEmpty();
	}

	@Override
	public List<FavoriteChannel> getFlatClonedFavoriteChannels() {
		// Returns a new list over the current values in HashMap iteration order, so changes to the
		// list do not touch the cache.
		return new ArrayList<>(_favoriteChannels.values());
	}

	@Override
	public boolean isSeriesFavorite(FavoriteableSeries favoriteSeries) {
		if(favoriteSeries != null) {
			// This goes through the overridden containsKey above.
			return _favoriteSeries.containsKey(favoriteSeries.getFavoriteSeriesId());
		}
		else {
			return false;
		}
	}

	@Override
	public boolean hasFavoriteSeries() {
		return !_favoriteSeries.isEmpty();
	}

	@Override
	public List<FavoriteSeries> getFlatClonedFavoriteSeries() {
		return new ArrayList<>(_favoriteSeries.values());
	}

	@Override
	public boolean isShowFavorite(FavoriteableShow favoriteShow) {
		if(favoriteShow != null) {
			return _favoriteShows.containsKey(favoriteShow.hashCode());
		}
		else {
			return false;
		}

	}

	@Override
	public boolean hasFavoriteShows() {
		return !_favoriteShows.isEmpty();
	}

	@Override
	public List<FavoriteShow> getFlatClonedFavoriteShows() {
		return new ArrayList<>(_favoriteShows.values());
	}

	@Override
	public boolean isCastMemberFavorite(FavoriteableCastMember favoriteCastMember) {
		if(favoriteCastMember != null) {
			return _favoriteCastMembers.containsKey(favoriteCastMember.hashCode());
		}
		else {
			return false;
		}

	}

	@Override
	public boolean hasFavoriteCastMembers() {
		return !_favoriteCastMembers.isEmpty();
	}

	@Override
	public List<FavoriteCastMember> getAllFavoriteCastMembers() {
		return new ArrayList<>(_favoriteCastMembers.values());
	}

    @Override
    public boolean isTeamFavorite(FavoriteTeam favoriteTeam) {
        if(favoriteTeam != null) {
            // Matches by name id alone, so another team object with the same id counts as a
            // favorite.
            return _favoriteTeams.containsKey(favoriteTeam.getNameId());
        }
        else {
            return false;
        }
    }

    @Override
    public boolean hasFavoriteTeams() {
        return !(_favoriteTeams.isEmpty());
    }

    @Override
    public List<FavoriteTeam> getFlatClonedFavoriteTeams() {
        return new ArrayList<>(_favoriteTeams.values());
    }

	@Override
	public void clearCache() {
		// Unlike storeFavorites, nothing is refilled, so every has query returns false afterward.
		_favoriteChannels.clear();
		_favoriteSeries.clear();
		_favoriteShows.clear();
		_favoriteCastMembers.clear();
		_favoriteTeams.clear();
	}

	@Override
	public void unfavoriteCastMember(FavoriteableCastMember favoriteableCastMember) {

	}
}
