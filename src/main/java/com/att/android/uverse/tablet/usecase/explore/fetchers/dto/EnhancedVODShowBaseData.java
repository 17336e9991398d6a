/*
 * Provides the common read-only view of a VOD show that the other show and episode views extend.
 * It covers titles, cast, description, times, flags, popularity, artwork and the show's ids on its
 * VOD network. It is Serializable and redeclares equals and hashCode as part of its contract.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

import com.att.android.uverse.model.ShowExtendedCommonTypes;

import java.io.Serializable;

public interface EnhancedVODShowBaseData extends Serializable, ShowExtendedCommonTypes {
    String getShowTitle();

    String getCast();

    long getDuration();

    long getExpiryDate();

    long getOriginalAirDate();

    int getShowFlags();

    String getShowLocator();

    long getShowYear();

    long getPublicationDate();

    int getShowFlags2();

    String getShowDescription();

    String getShowCardUrl();

    String getFreeWheelId();

    int getProviderFlags();

    float getPopularity();

    String getVODShowId();

    int getVODNetworkId();

    int getShowId();
    
    @Override
	public boolean equals(Object object);
	@Override
	public int hashCode();
}
