/*
 * Holds the activity, cache, the two toggle views and RecyclerViews, the image loader and the
 * watch-now callback, and builds a two-list presenter from them on demand. Both RecyclerViews get
 * vertical LinearLayoutManagers once, at construction, so each presenter it creates only has to
 * attach adapters.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.att.android.uverse.controllers.ChannelExploreCache;
import com.att.android.uverse.framework.view.ProgressBarTextViewToggleView;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.widget.WatchNowView.OnWatchNowButtonClicked;

public class ChannelExploreTwoShowOccurrencesListPresenterCreator extends ChannelExploreShowOccurrencesListPresenterCreator {
	private ProgressBarTextViewToggleView currentShowProgressBarTextViewToggleView;
	private RecyclerView currentShowOccurrencesRecyclerView;

	private ProgressBarTextViewToggleView scheduledShowProgressBarTextViewToggleView;
	private RecyclerView scheduledShowOccurrencesRecyclerView;

	public ChannelExploreTwoShowOccurrencesListPresenterCreator(FragmentActivity usingActivity,
	                                                            ChannelExploreCache channelExploreCache,

	                                                            ProgressBarTextViewToggleView currentShowProgressBarTextViewToggleView,
	                                                            RecyclerView currentShowOccurrencesRecyclerView,
	                                                            ProgressBarTextViewToggleView scheduledShowProgressBarTextViewToggleView,
	                                                            RecyclerView scheduledShowOccurrencesRecyclerView,

	                                                            ImageViewLoader imageViewLoader,
	                                                            OnWatchNowButtonClicked onWatchNowButtonClicked) {
		// The superclass keeps the activity, cache, image loader and watch-now callback, and
		// createPresenter reads them back through inherited fields.
		super(usingActivity, channelExploreCache, imageViewLoader, onWatchNowButtonClicked);

		this.currentShowProgressBarTextViewToggleView = currentShowProgressBarTextViewToggleView;
		this.currentShowOccurrencesRecyclerView = currentShowOccurrencesRecyclerView;
		// A RecyclerView lays out no rows without a layout manager. The false argument keeps items
		// in top-to-bottom order instead of reversing them.
		this.currentShowOccurrencesRecyclerView.setLayoutManager(
				new LinearLayoutManager(usingActivity, LinearLayoutManager.VERTICAL, false)
		);

		this.scheduledShowProgressBarTextViewToggleView = scheduledShowProgressBarTextViewToggleView;
		this.scheduledShowOccurrencesRecyclerView = scheduledShowOccurrencesRecyclerView;
		this.scheduledShowOccurrencesRecyclerView.setLayoutManager(
				new LinearLayoutManager(usingActivity, LinearLayoutManager.VERTICAL, false)
		);
	}

	@Override
	public ChannelExploreShowOccurrencesListPresenterAbs createPresenter() {
		// Each call returns a new presenter whose constructor builds fresh adapters and sets them
		// on these same RecyclerViews, replacing any adapter an earlier presenter attached.
		return new ChannelExploreTwoShowOccurrencesListPresenter(usingActivity, channelExploreCache,

				currentShowProgressBarTextViewToggleView,
				currentShowOccurrencesRecyclerView,
				scheduledShowProgressBarTextViewToggleView,
				scheduledShowOccurrencesRecyclerView,

				imageViewLoader,
				onWatchNowButtonClicked
		);
	}
}
