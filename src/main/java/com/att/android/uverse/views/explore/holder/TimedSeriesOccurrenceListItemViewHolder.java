/*
 * Holds the name, season and episode number, and channel and time text views of one scheduled
 * series episode row.
 */
package com.att.android.uverse.views.explore.holder;

import android.widget.TextView;

public class TimedSeriesOccurrenceListItemViewHolder {
	
	public TextView seriesOccurrenceNameTextView;
	public TextView seriesOccurrenceSeasonEpisodeNumberTextView;
	public TextView seriesOccurrenceChannelTimeTextView;
	
	
	
	/**
	 * The fields are public and not final, so a caller may replace any of these views after
	 * construction.
	 */
	public TimedSeriesOccurrenceListItemViewHolder(
			TextView seriesOccurrenceNameTextView,
			TextView seriesOccurrenceSeasonEpisodeNumberTextView,
			TextView seriesOccurrenceChannelTimeTextView) {
		super();
		this.seriesOccurrenceNameTextView = seriesOccurrenceNameTextView;
		this.seriesOccurrenceSeasonEpisodeNumberTextView = seriesOccurrenceSeasonEpisodeNumberTextView;
		this.seriesOccurrenceChannelTimeTextView = seriesOccurrenceChannelTimeTextView;
	}
		

}
