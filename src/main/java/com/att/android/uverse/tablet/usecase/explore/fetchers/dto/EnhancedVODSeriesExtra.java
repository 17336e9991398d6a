/*
 * Describes one extra inside an EnhancedVODSeries listing, with its own id, the VOD show id it
 * relates to, its timing fields and two flag words.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

import com.att.android.uverse.model.ShowExtendedCommonTypes;

public interface EnhancedVODSeriesExtra extends ShowExtendedCommonTypes {
	String getExtraTitle();
	long getExpiryDate();
	int getDuration();
	String getExtraDescription();
	long getPublicationDate();
	int getShowFlags();
	String getExtraId();
	int getShowFlags2();	
	String getVodShowId();
}
