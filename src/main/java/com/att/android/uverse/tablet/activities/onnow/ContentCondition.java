package com.att.android.uverse.tablet.activities.onnow;

import java.util.HashSet;
import java.util.Set;

/**
 * Content Condition enum that represents the various states content can be in
 *
 */
public enum ContentCondition {
    NoParentalControls,
    LiveDisabledByUser,
    OutOfHome,
    LocationRestricted,
    ShowBlackedOut,
    DeviceStreamingNotSupportedByChannel,
    MatureContent,
	TvRatingNotAllowed,
	MovieRatingNotAllowed,
	ChannelNotAllowed,
	UnratedShowNotAllowed,
    CellularStreamingDisabledByUser;
	
    /**
     * Ratings-based restrictions. ChannelNotAllowed is kept out of this set and has its own set
     * below.
     */
    private static Set<ContentCondition> RESTRICTED_CONTENT_TYPES = new HashSet<ContentCondition>() {{
    	add(ContentCondition.TvRatingNotAllowed);
    	add(ContentCondition.MovieRatingNotAllowed);
    	add(ContentCondition.UnratedShowNotAllowed);
   }};
   
    /**
     * Each getter returns the shared static instance itself, not a copy, so a change made through
     * one caller is seen by all callers.
     */
    private static Set<ContentCondition> CHANNEL_NOT_ALLOWED_CONTENT_TYPES = new HashSet<ContentCondition>() {{
    	add(ContentCondition.ChannelNotAllowed);
   }};
   
	/** Types that can be returned based on STB */
	private static Set<ContentCondition> STB_TYPES = new HashSet<ContentCondition>() {{
			add(ContentCondition.ShowBlackedOut);
			// LocationRestricted is also in CHANNEL_TYPES, so these groups overlap and a condition
			// can match more than one.
			add(ContentCondition.LocationRestricted);
	}};

	/** Types that can be returned based on channel */
	private static Set<ContentCondition> CHANNEL_TYPES = new HashSet<ContentCondition>() {{
			add(ContentCondition.NoParentalControls);
			add(ContentCondition.LiveDisabledByUser);
			add(ContentCondition.OutOfHome);
			add(ContentCondition.LocationRestricted);
            add(ContentCondition.CellularStreamingDisabledByUser);
	}};

	/** Types that can be returned for a show recording */
	private static Set<ContentCondition> RECORDED_SHOW_TYPES = new HashSet<ContentCondition>() {{
			// MatureContent is in this set and the mature set but never in the unavailable set.
			add(ContentCondition.MatureContent);
	}};
	
	/** Types that can be returned to treat content state as unavailable */
	private static Set<ContentCondition> UNAVAILABLE_CONTENT_TYPES = new HashSet<ContentCondition>() {{
			// The rating, channel and cellular conditions are not in this set.
			add(ContentCondition.NoParentalControls);
			add(ContentCondition.LiveDisabledByUser);
			add(ContentCondition.OutOfHome);
			add(ContentCondition.LocationRestricted);
			add(ContentCondition.ShowBlackedOut);
			add(ContentCondition.DeviceStreamingNotSupportedByChannel);
	}};
	
	/** Types that can be returned to mature content state */
	private static Set<ContentCondition> MATURE_CONTENT_TYPES = new HashSet<ContentCondition>() {{
			add(ContentCondition.MatureContent);
	}};
	
	public static Set<ContentCondition> getRestrictedContentTypes() {
		return RESTRICTED_CONTENT_TYPES;
	}
	
	public static Set<ContentCondition> getStbTypes() {
		return STB_TYPES;
	}

	public static Set<ContentCondition> getChannelTypes() {
		return CHANNEL_TYPES;
	}

	public static Set<ContentCondition> getRecordedShowTypes() {
		return RECORDED_SHOW_TYPES;
	}
	
	public static Set<ContentCondition> getUnavailableContentTypes() {
		return UNAVAILABLE_CONTENT_TYPES;
	}
	
	public static Set<ContentCondition> getMatureContentTypes() {
		return MATURE_CONTENT_TYPES;
	}

	public static Set<ContentCondition> getChannelNotAllowedContentType() {
		return CHANNEL_NOT_ALLOWED_CONTENT_TYPES;
	}
}
