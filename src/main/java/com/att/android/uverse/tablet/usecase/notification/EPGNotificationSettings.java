/*
 * Immutable pair of a series id and a title. It comes with a fluent builder and a static
 * comparator that sorts settings by title.
 */
package com.att.android.uverse.tablet.usecase.notification;

import java.util.Comparator;

public class EPGNotificationSettings{
	
	/**
	 * Casts both arguments, so callers must pass only EPGNotificationSettings objects with
	 * non-null titles. String.compareTo orders by character code, so "Zebra" sorts before "apple".
	 */
	public static Comparator<Object> orderByTitleCaseSensitiveAscending = new Comparator<Object>()
    {
        @Override
        public int compare(Object first, Object second)
        {
        	EPGNotificationSettings firstSettings= (EPGNotificationSettings)first;
        	EPGNotificationSettings secondSettings= (EPGNotificationSettings )second;
        	return firstSettings.getTitle().compareTo(secondSettings.getTitle());        

        }
    };
	
	
	private final int seriesId;
	private final String title;
	
	public EPGNotificationSettings(int seriesId, String title) {
		this.seriesId = seriesId;
		this.title = title;
	}

	public int getSeriesId() {
		return seriesId;
	}

	public String getTitle() {
		return title;
	}
	
	/**
	 * Use this builder to construct a valid EPGNotificationSettings object
	 */
	public static class EPGNotificationSettingsBuilder {
		/**
		 * Builder fields start at 0 and null, so build() without any setter gives seriesId 0 and a
		 * null title. Each setter returns the builder for chaining.
		 */
		private int seriesId;
		private String title;
		
		public EPGNotificationSettings build() {
			return new EPGNotificationSettings(seriesId, title);
		}

		public EPGNotificationSettingsBuilder setSeriesId(int seriesId) {
			this.seriesId = seriesId;
			return this;
		}

		public EPGNotificationSettingsBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

	}
}
