/*
 * Bundles the child views of one on-demand series episode row: artwork, a new-item badge, network
 * name, episode name, season and episode number, and a watched-progress bar. Every field is final
 * and is set once in the constructor, so a holder stays tied to the views it was built with.
 */
package com.att.android.uverse.views.explore.holder;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class OnDemandSeriesOccurrenceListItemViewHolder {
	
	public final ImageView seriesOccurrenceImageView;
	public final ImageView isNewSeriesOccurrenceImageView; 
	public final TextView seriesNetworkNameTextView; 
	public final TextView seriesOccurrenceEpisodeNameTextView;
	public final TextView seriesOccurrenceSeasonEpisodeNumberTextView; 
	public final ProgressBar percentageWatchedProgressBar;
	
	
	
	/**
	 * Arguments are stored in declaration order. Swapping two of the same type, such as the two
	 * ImageViews or any of the three TextViews, still compiles but binds the wrong view.
	 */
	public OnDemandSeriesOccurrenceListItemViewHolder(
			ImageView seriesOccurrenceImageView,
			ImageView isNewSeriesOccurrenceImageView,
			TextView seriesNetworkNameTextView,
			TextView seriesOccurrenceEpisodeNameTextView,
			TextView seriesOccurrenceSeasonEpisodeNumberTextView,
			ProgressBar percentageWatchedProgressBar) {
		super();
		this.seriesOccurrenceImageView = seriesOccurrenceImageView;
		this.isNewSeriesOccurrenceImageView = isNewSeriesOccurrenceImageView;
		this.seriesNetworkNameTextView = seriesNetworkNameTextView;
		this.seriesOccurrenceEpisodeNameTextView = seriesOccurrenceEpisodeNameTextView;
		this.seriesOccurrenceSeasonEpisodeNumberTextView = seriesOccurrenceSeasonEpisodeNumberTextView;
		this.percentageWatchedProgressBar = percentageWatchedProgressBar;
	}
		

}
