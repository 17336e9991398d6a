/*
 * Factory for presenters that render a channel's shows into a single vertical RecyclerView, with a
 * progress-or-message view alongside it.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.att.android.uverse.controllers.ChannelExploreCache;
import com.att.android.uverse.framework.view.ProgressBarTextViewToggleView;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.widget.WatchNowView;

public class ChannelExploreSingleShowOccurrencesListPresenterCreator extends ChannelExploreShowOccurrencesListPresenterCreator {

    private ProgressBarTextViewToggleView showOccurrenceProgressBarTextViewToggleView;
    private RecyclerView showOccurrencesRecyclerView;


    public ChannelExploreSingleShowOccurrencesListPresenterCreator(FragmentActivity usingActivity, ChannelExploreCache channelExploreCache, ProgressBarTextViewToggleView showOccurrenceProgressBarTextViewToggleView, RecyclerView showOccurrencesRecyclerView, ImageViewLoader imageViewLoader, WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked) {
        super(usingActivity, channelExploreCache, imageViewLoader, onWatchNowButtonClicked);
        this.showOccurrenceProgressBarTextViewToggleView = showOccurrenceProgressBarTextViewToggleView;
        this.showOccurrencesRecyclerView = showOccurrencesRecyclerView;
        // Done once here rather than per presenter, because every presenter this creator builds
        // shares the same RecyclerView and only replaces its adapter.
        this.showOccurrencesRecyclerView.setLayoutManager(new LinearLayoutManager(usingActivity, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * Each call builds a new presenter whose constructor sets a fresh, empty adapter on the shared
     * RecyclerView; an earlier presenter still holds the same views and can update them until
     * setInvalid is called on it.
     */
    @Override
    public ChannelExploreShowOccurrencesListPresenterAbs createPresenter() {
        return new ChannelExploreSingleShowOccurrencesListPresenter(usingActivity, channelExploreCache, showOccurrenceProgressBarTextViewToggleView, showOccurrencesRecyclerView, imageViewLoader, onWatchNowButtonClicked);
    }
}
