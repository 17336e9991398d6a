/*
 * Describes a VOD series as a whole: title, description, artwork, popularity, publication time,
 * ids, network, provider and show flags, and its lists of extras and episodes. The lists use
 * wildcard element types, so callers can read elements but cannot add non-null ones.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

import com.att.android.uverse.model.ShowExtendedCommonTypes;

import java.util.List;

public interface EnhancedVODSeries extends ShowExtendedCommonTypes {
	String getSeriesTitle();
	String getShowCardUrl();
	float getPopularity();
	long getPublicationDate();
    String getSeriesDescription();
	int getProviderFlags();
	List<? extends EnhancedVODSeriesExtra> getExtras();
	List<? extends EnhancedVODSeriesEpisode> getEpisodes();
	int getShowFlags();
	String getVodSeriesId();
	String getSeriesLocator();
	int getSeriesId();
	int getShowFlags2();
	int getNetworkId();
}
