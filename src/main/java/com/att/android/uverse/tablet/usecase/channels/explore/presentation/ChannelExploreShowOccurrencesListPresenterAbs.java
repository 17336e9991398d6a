/*
 * Shared base for presenters that show a channel's current and scheduled shows in one list,
 * holding the activity, the cache and the latest two row lists.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.controllers.ChannelExploreCache;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;

import java.util.List;

public abstract class ChannelExploreShowOccurrencesListPresenterAbs implements
        ChannelCurrentShowsPresenter,
        ChannelScheduledShowsPresenter {

    /**
     * Volatile so that a setInvalid call from any thread is seen by later checks, including those
     * inside runnables already posted to the UI thread.
     */
    private volatile boolean isValid = true;

    protected final FragmentActivity usingActivity;
    protected final ChannelExploreCache channelExploreCache;

    /**
     * Both stay null until a result, a failure or the cache fills them; the shown subclass reads
     * null as not yet received.
     */
    protected List<ChannelExploreOccurrencesListPM> currentShowOccurrencesListPMs;
    protected List<ChannelExploreOccurrencesListPM> scheduledShowOccurrencesListPMs;

    protected ChannelExploreShowOccurrencesListPresenterAbs(FragmentActivity usingActivity, ChannelExploreCache channelExploreCache) {
        this.usingActivity = usingActivity;
        this.channelExploreCache = channelExploreCache;
    }

    public final void setInvalid() {
        this.isValid = false;
    }

    protected boolean isValid() {
        return isValid;
    }

    public abstract boolean presentCachedShowOccurrencesList();
}
