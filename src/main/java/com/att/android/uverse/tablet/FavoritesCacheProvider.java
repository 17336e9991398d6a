/*
 * Read-only queries over the cached favorites for five categories: channels, teams, series, shows
 * and cast members. Each category has one membership check, one emptiness check and one list
 * getter.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;

import java.util.List;

public interface FavoritesCacheProvider {

    /**
     * In FavoritesCacheImpl every membership check returns false for a null argument.
     */
    boolean isFavoriteChannel(FavoriteableChannel favoriteableChannel);
    boolean hasFavoriteChannels();

    boolean isTeamFavorite(FavoriteTeam favoriteTeam);
    boolean hasFavoriteTeams();

    boolean isSeriesFavorite(FavoriteableSeries favoriteableSeries);
    boolean hasFavoriteSeries();

    boolean isShowFavorite(FavoriteableShow favoriteableShow);
    boolean hasFavoriteShows();

    boolean isCastMemberFavorite(FavoriteableCastMember favoriteableCastMember);
    boolean hasFavoriteCastMembers();

    /**
     * In FavoritesCacheImpl each getter returns a newly built list, so callers can modify it
     * without touching the cache. The cast-member getter has a different name but behaves the same
     * way.
     */
    List<FavoriteChannel> getFlatClonedFavoriteChannels();
    List<FavoriteSeries> getFlatClonedFavoriteSeries();
    List<FavoriteShow> getFlatClonedFavoriteShows();
    List<FavoriteTeam> getFlatClonedFavoriteTeams();
    List<FavoriteCastMember> getAllFavoriteCastMembers();
}
