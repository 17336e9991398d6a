/*
 * One watchlist entry: show and series identity, season and episode numbers, flag fields, network,
 * and playback progress given as a duration and a last played position in seconds.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

public interface IWatchlistItem {

    String getSeriesTitle();
    String getShowTitle();
    String getVodShowId();
    String getVodSeriesId();
    String getShowCardURL();
    String getShowLocator();
    int getShowFlags();
    int getShowFlags2();
    int getLastWatched();
    int getSeasonNumber();
    int getEpisodeNumber();
    int getNetworkId();
    int getDurationSeconds();
    int getLastPlayedPositionSeconds();
    String getAvailableFlag();
}
