/*
 * Base for factories that keep the activity, cache, image loader and watch-button callback so that
 * a fresh presenter can be built on demand, with subclasses supplying the views.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.controllers.ChannelExploreCache;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.widget.WatchNowView;

public abstract class ChannelExploreShowOccurrencesListPresenterCreator {

    protected final FragmentActivity usingActivity;
    protected final ChannelExploreCache channelExploreCache;
    protected final ImageViewLoader imageViewLoader;
    protected final WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked;


    protected ChannelExploreShowOccurrencesListPresenterCreator(FragmentActivity usingActivity, ChannelExploreCache channelExploreCache, ImageViewLoader imageViewLoader, WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked) {
        this.usingActivity = usingActivity;
        this.channelExploreCache = channelExploreCache;
        this.imageViewLoader = imageViewLoader;
        this.onWatchNowButtonClicked = onWatchNowButtonClicked;
    }


    /**
     * The shown subclass builds a new presenter on each call, so each returned presenter starts
     * out valid.
     */
    public abstract ChannelExploreShowOccurrencesListPresenterAbs createPresenter();
}
