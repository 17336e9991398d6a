/*
 * Describes one extra attached to a VOD show: its title, id, description, duration, expiry and
 * publication times, and two flag words. It is Serializable and redeclares equals and hashCode as
 * part of its contract, which Object's versions still satisfy at compile time.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

import com.att.android.uverse.model.ShowExtendedCommonTypes;

import java.io.Serializable;

public interface EnhancedShowVODExtra extends ShowExtendedCommonTypes, Serializable {
	String getVODExtraTitle();
	long getVODExtraExpiryDate();
	long getVODExtraDuration();
	String getVODExtraDescription();
	long getVODExtraPublicationDate();
	String getVODExtraId();
	int getShowFlags2();
	int getShowFlags();
	
	@Override
	public boolean equals(Object object);
	@Override
	public int hashCode();
}
