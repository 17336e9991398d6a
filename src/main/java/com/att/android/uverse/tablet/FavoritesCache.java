/*
 * Writable favorites cache layered over the read-only FavoritesCacheProvider queries.
 * storeFavorites loads all five categories (channels, series, shows, cast members and teams) in
 * one call. The remove methods drop single entries, and clearCache empties everything.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;

import java.util.List;

public interface FavoritesCache extends FavoritesCacheProvider {

    /**
     * Store the given favorites in this object
     */
    void storeFavorites(List<FavoriteChannel> favoriteChannels, List<FavoriteSeries> favoriteSeries, List<FavoriteShow> favoriteShows, List<FavoriteCastMember> favoriteCastMembers, List<FavoriteTeam> teams);

    void removeFavoriteChannel(FavoriteChannel favoriteChannel);

    void removeFavoriteSeries(FavoriteSeries favoriteSeries);

    void removeFavoriteShow(FavoriteShow favoriteShow);

    void removeFavoriteTeam(FavoriteTeam favoriteTeam);

    void clearCache();

    void unfavoriteCastMember(FavoriteableCastMember favoriteableCastMember);
}
