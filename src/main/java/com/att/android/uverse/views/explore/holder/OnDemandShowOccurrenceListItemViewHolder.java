/*
 * Bundles the child views of one on-demand show row, plus the arguments used to look up how much
 * of that show was watched. Unlike the series holder, the fields are not final, so any caller can
 * replace them after construction.
 */
package com.att.android.uverse.views.explore.holder;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;

public class OnDemandShowOccurrenceListItemViewHolder {
	
	public ImageView showOccurrenceImageView;
	public ImageView isNewShowOccurrenceImageView; 
	public TextView showNetworkNameTextView; 
	public TextView showNameTextView;
	public ProgressBar percentageWatchedProgressBar;
	/**
	 * Each new holder starts with the NULL constant of this type instead of a null reference, and
	 * keeps it until a caller assigns real arguments.
	 */
	public GetShowPercentageWatchedUseCaseArgs getShowPercentageWatchedUseCaseArgs = GetShowPercentageWatchedUseCaseArgs.NULL;
	
	
	
	/**
	 * The parameters keep series-style names but fill the show fields in order: the fourth
	 * parameter becomes showNameTextView.
	 */
	public OnDemandShowOccurrenceListItemViewHolder(
			ImageView seriesOccurrenceImageView,
			ImageView isNewSeriesOccurrenceImageView,
			TextView seriesNetworkNameTextView,
			TextView seriesOccurrenceEpisodeNameTextView,
			ProgressBar percentageWatchedProgressBar) {
		super();
		this.showOccurrenceImageView = seriesOccurrenceImageView;
		this.isNewShowOccurrenceImageView = isNewSeriesOccurrenceImageView;
		this.showNetworkNameTextView = seriesNetworkNameTextView;
		this.showNameTextView = seriesOccurrenceEpisodeNameTextView;
		this.percentageWatchedProgressBar = percentageWatchedProgressBar;
	}
	
		

}
