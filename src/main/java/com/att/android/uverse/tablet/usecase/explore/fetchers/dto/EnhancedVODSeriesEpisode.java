/*
 * Describes one episode inside an EnhancedVODSeries listing: titles, cast, description, air,
 * duration, expiry and publication times, season and episode numbers, locator, ids, artwork url
 * and two flag words.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

import com.att.android.uverse.model.ShowExtendedCommonTypes;

public interface EnhancedVODSeriesEpisode extends ShowExtendedCommonTypes {
	String getCast();
	String getShowTitle();
	long getOriginalAiredDate();
	long getDuration();
	long getExpiryDate();
	int getEpisodeNumber();
	int getShowFlags();
	String getShowLocator();
	int getShowYear();
	long getPublicationDate();
	int getShowFlags2();
	String getShowDescription();
	String getFreewheelId();
	int getSeasonNumber();
	String getVodShowId();
	int getShowId();
	String getShowCardUrl();
}
