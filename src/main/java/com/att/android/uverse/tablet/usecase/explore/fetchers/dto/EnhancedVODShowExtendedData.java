/*
 * Widens the VOD show base view with display data: image lists, a release year, thumbnail and
 * swipe urls, broadcast flags, cast members and similar shows. It also carries the channel, tuner
 * position, and start and end times of an airing. Nested interfaces describe the list elements,
 * and each one is Serializable, so the elements themselves do not block serializing the outer
 * view.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

import java.io.Serializable;
import java.util.List;

public interface EnhancedVODShowExtendedData extends EnhancedVODShowBaseData {
	String getPhotoSwipeUrl();
	List<? extends EnhancedVODShowImage> getShowImages();
	int getShowReleaseYear();
	String getShowThumbUrl();
	long getBoradCastFlags();
	/**
	 * getShowTitle is redeclared from the base view with the same signature, so it adds no new
	 * requirement for implementations.
	 */
	@Override
    String getShowTitle();
	long getOriginalAirDate();
	List<? extends EnhancedVODShowCastMember> getCastMembers();
	List<? extends SimilarShow> getSimilarShows();
	int getTunerPosition();
	String getChannelCallSign();
	long getEndTime();
	int getChannelId();
	long getStartTime();

    /**
     * Describes one image of the show, identified by an int id and reached through its url.
     */
    public interface EnhancedVODShowImage extends Serializable {
		String getImageUrl();
		int getImageId();
		
		@Override
		public boolean equals(Object object);
		@Override
		public int hashCode();
	}
	/**
	 * Describes one cast member: name, role title, character, the start and end years of the role,
	 * an availability flag, one celebrity image and a list of cast images.
	 */
	public interface EnhancedVODShowCastMember extends Serializable {
		String getName();
		String getRoleTitle();
		long getRoleEndYear();
		long getRoleStartYear();
		String getCharacter();
		CelebrityImage getCelebrityImage();
		int getCastId();
		List<? extends CastImage> getCastImages();
		int getCastAvailableFlag();
		
		public interface CastImage extends Serializable {
			String getImageUrl();
			
			int getImageId();
			
			@Override
			public boolean equals(Object object);
			@Override
			public int hashCode();
		}
		public interface CelebrityImage extends Serializable {
			String getCelebrityImageURL();
			String getImageCredit();
			
			@Override
			public boolean equals(Object object);
			@Override
			public int hashCode();
		}
		
		@Override
    	public boolean equals(Object object);
    	@Override
    	public int hashCode();
	}
	/**
	 * Describes a show listed as similar, carrying its VOD show, VOD series, series, show and
	 * network ids along with a title and subtitle. Its two flag words are long here, while the
	 * base view declares them as int.
	 */
	public interface SimilarShow extends Serializable {
		String getVODShowId();
		String getShowTitle();
		String getVODSeriesId();
		int getSeriesId();
		int getNetworkId();
		long getShowFlags();
		String getShowSubtitle();
		int getShowId();
		long getShowFlags2();
		
		public boolean equals(Object object);
		public int hashCode();
	}
	@Override
	public boolean equals(Object object);
	@Override
	public int hashCode();
}
