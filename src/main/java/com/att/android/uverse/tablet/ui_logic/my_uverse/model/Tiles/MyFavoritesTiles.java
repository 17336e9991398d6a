/*
 * Groups the favorite tiles for a home page into four arrays: channels, combined series-and-shows,
 * cast members and teams, each handed out through a getter. The constructor merges the separate
 * series and show arrays into one. writeToParcel writes the four arrays, and isAllEmpty reports
 * whether there is anything to show.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.util.Log;

public class MyFavoritesTiles implements Parcelable {
    private HomePageFavoriteTile[] favoriteChannelTiles;
    private HomePageFavoriteTile[] favoriteSeriesAndShowsTiles;
    private HomePageFavoriteTile[] favoriteCastMemberTiles;
    private HomePageFavoriteTile[] favoriteTeamsTiles;

    public MyFavoritesTiles(HomePageFavoriteTile[] favoriteChannelProgramsTiles, HomePageFavoriteTile[] favoriteSeriesTiles, HomePageFavoriteTile[] favoriteShowsTiles, HomePageFavoriteTile[] favoriteCastMemberTiles, HomePageFavoriteTile[] favoriteTeamsTiles) {
        this.favoriteChannelTiles = favoriteChannelProgramsTiles;
        // series tiles first, then show tiles, in one array
        favoriteSeriesAndShowsTiles = new HomePageFavoriteTile[favoriteSeriesTiles.length + favoriteShowsTiles.length];
        // i keeps counting across both loops; e.g. 2 series and 3 show tiles give a length-5 array
        // with series at indexes 0-1 and shows at 2-4. Both input arrays must be non-null, because
        // .length is read on them; the channel, cast and team arrays may be null.
        int i = 0;
        for (int j = 0; j < favoriteSeriesTiles.length; j++) {
            this.favoriteSeriesAndShowsTiles[i] = favoriteSeriesTiles[j];
            i++;
        }
        for (int j = 0; j < favoriteShowsTiles.length; j++) {
            this.favoriteSeriesAndShowsTiles[i] = favoriteShowsTiles[j];
            i++;
        }
        this.favoriteCastMemberTiles = favoriteCastMemberTiles;
        this.favoriteTeamsTiles = favoriteTeamsTiles;
    }

    protected MyFavoritesTiles(Parcel in) {

    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<MyFavoritesTiles> CREATOR = new Creator<MyFavoritesTiles>() {
        @Override
        public MyFavoritesTiles createFromParcel(Parcel in) {
            return new MyFavoritesTiles(in);
        }

        @Override
        public MyFavoritesTiles[] newArray(int size) {
            return new MyFavoritesTiles[size];
        }
    };

    public HomePageFavoriteTile[] getFavoriteSeriesAndShowsTiles() {
        return favoriteSeriesAndShowsTiles;
    }

    public HomePageFavoriteTile[] getFavoriteChannelTiles() {
        return favoriteChannelTiles;
    }

    public HomePageFavoriteTile[] getFavoriteCastMemberTiles() {
        return favoriteCastMemberTiles;
    }

    public HomePageFavoriteTile[] getFavoriteTeamsTiles() {
        return favoriteTeamsTiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Log.i("MyFavoriteTiles", "writeToParcel");
        // The arrays are written in a fixed order: channels, series-and-shows, cast, teams.
        // Parcel.writeArray writes each element through writeValue, so every tile must be a type a
        // Parcel can hold.
        parcel.writeArray(this.favoriteChannelTiles);
        parcel.writeArray(this.favoriteSeriesAndShowsTiles);
        parcel.writeArray(this.favoriteCastMemberTiles);
        parcel.writeArray(this.favoriteTeamsTiles);
    }

    /**
     * True only when all four groups are null or zero-length; a single tile in any group makes it
     * false.
     */
    public boolean isAllEmpty() {
        if (isEmpty(favoriteChannelTiles) && isEmpty(favoriteSeriesAndShowsTiles) && isEmpty(favoriteCastMemberTiles) && isEmpty(favoriteTeamsTiles))
            return true;
        else
            return false;
    }

    private boolean isEmpty(Object[] data) {

        if (data == null || data.length == 0) {
            return true;
        }
        return false;
    }


}
