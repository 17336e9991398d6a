/*
 * Renders one channel's current and scheduled shows as a single RecyclerView list, switching to a
 * progress-or-text view while loading, on errors and when there is nothing to show. The two halves
 * arrive through separate callbacks; each one checks validity, posts to the UI thread, stores its
 * list, and the list is redrawn only once both halves are non-null, with current rows first. A
 * failed half counts as an empty list, so the other half can still show, and the error text
 * appears only when both fail. Cached lists can be drawn first through
 * presentCachedShowOccurrencesList.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.ChannelExploreCache;
import com.att.android.uverse.framework.view.ProgressBarTextViewToggleView;
import com.att.android.uverse.framework.view.explore.channel.ChannelExploreShowOccurrencesAdapter;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;
import com.att.android.uverse.tablet.widget.WatchNowView;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelExploreSingleShowOccurrencesListPresenter extends ChannelExploreShowOccurrencesListPresenterAbs {

    private static final String TAG = "ChannelExploreSingleShowOccurrencesListPresenter";

    /**
     * Set inside the failure runnables; the error text needs both to be true, and nothing in this
     * class sets them back to false.
     */
    private boolean currentShowsFailure = false;
    private boolean scheduledShowsFailure = false;

    private final ProgressBarTextViewToggleView showOccurrencesProgressBarTextViewToggleView;
    private final RecyclerView showOccurrencesRecyclerView;
    /**
     * Created once with an empty list; every later redraw swaps rows into this same adapter.
     */
    private ChannelExploreShowOccurrencesAdapter showOccurrencesAdapter;


    public ChannelExploreSingleShowOccurrencesListPresenter(FragmentActivity usingActivity, ChannelExploreCache channelExploreCache, ProgressBarTextViewToggleView showOccurrencesProgressBarTextViewToggleView, RecyclerView showOccurrencesRecyclerView, ImageViewLoader imageViewLoader, WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked) {
        super(usingActivity, channelExploreCache);
        this.showOccurrencesProgressBarTextViewToggleView = showOccurrencesProgressBarTextViewToggleView;
        this.showOccurrencesRecyclerView = showOccurrencesRecyclerView;

        initializeShowOccurrencesRecyclerView(imageViewLoader, onWatchNowButtonClicked);
    }


    private void initializeShowOccurrencesRecyclerView(ImageViewLoader imageViewLoader, WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked) {
        // The empty list gives the RecyclerView an adapter before any results arrive.
        showOccurrencesAdapter = new ChannelExploreShowOccurrencesAdapter(usingActivity, imageViewLoader, Collections.<ChannelExploreOccurrencesListPM>emptyList(), onWatchNowButtonClicked);
        showOccurrencesRecyclerView.setAdapter(showOccurrencesAdapter);
    }


    /**
     * Shows the progress/text view and hides the list, so only one of the two is visible;
     * makeShowOccurrencesRecyclerViewVisible does the reverse.
     */
    private void makeShowOccurrencesProgressBarTextViewToggleViewVisible() {
        showOccurrencesProgressBarTextViewToggleView.setVisibility(View.VISIBLE);
        showOccurrencesRecyclerView.setVisibility(View.GONE);
    }


    private void makeShowOccurrencesRecyclerViewVisible() {
        showOccurrencesRecyclerView.setVisibility(View.VISIBLE);
        showOccurrencesProgressBarTextViewToggleView.setVisibility(View.GONE);
    }


    @Override
    public boolean presentCachedShowOccurrencesList() {
        // Returns false when invalid or when either cached list is missing; in that second case
        // the progress bar stays up until fresh results arrive.
        if (!isValid()) {
            Log.d(TAG, "presentCachedShowOccurrencesList() - presenter is INVALID_FAVORITES");
            return false;
        }

        // Progress goes up first, so a cache miss leaves a loading state on screen.
        makeShowOccurrencesProgressBarTextViewToggleViewVisible();
        showOccurrencesProgressBarTextViewToggleView.presentProgressBar();

        currentShowOccurrencesListPMs = channelExploreCache.getCurrentShowOccurrencesListPMs();
        scheduledShowOccurrencesListPMs = channelExploreCache.getScheduledShowOccurrencesListPMs();

        return presentChannelExploreOccurrencesListPMsIfNeeded(true);
    }


    @Override
    public void presentCurrentShowsFailure() {
        // Validity is checked before posting and again when the posted runnable runs.
        if (!isValid()) {
            Log.d(TAG, "presentCurrentShowsFailure() - presenter is INVALID_FAVORITES");
            return;
        }

        // The failure is recorded and drawn inside the runnable, on the UI thread, because it
        // touches views.
        usingActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (!isValid()) {
                    return;
                }
                Log.d(TAG, "presentCurrentShowsFailure()");
                currentShowsFailure = true;
                // An empty list instead of null lets the scheduled half render alone: with this
                // failure and three scheduled rows, the adapter receives those three rows.
                currentShowOccurrencesListPMs = Collections.emptyList();
                presentShowsFailureMessageIfNeeded();
            }
        });
    }


    private void presentShowsFailureMessageIfNeeded() {
        // If both halves failed, the error text is shown. Otherwise the failed half is already
        // empty, so a normal redraw runs, and it waits if the other half is still null.
        if (currentShowsFailure && scheduledShowsFailure) {
            makeShowOccurrencesProgressBarTextViewToggleViewVisible();
            final String errorMessage = usingActivity.getString(R.string.channel_explore_shows_error);
            showOccurrencesProgressBarTextViewToggleView.presentTextView(errorMessage);
        } else {
            presentChannelExploreOccurrencesListPMsIfNeeded(false);
        }
    }


    @Override
    public void presentCurrentShows(final List<ChannelExploreOccurrencesListPM> channelCurrentShowPMs) {
        if (!isValid()) {
            Log.d(TAG, "presentCurrentShows() - presenter is INVALID_FAVORITES");
            return;
        }

        usingActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (!isValid()) {
                    return;
                }
                Log.d(TAG, "presentCurrentShows() with " + channelCurrentShowPMs.size() + " items");
                // The cache keeps the caller's list while this presenter keeps its own copy, so
                // later changes to the caller's list do not reach the held field.
                channelExploreCache.setCurrentShowOccurrencesListPMs(channelCurrentShowPMs);
                currentShowOccurrencesListPMs = new ArrayList<>(channelCurrentShowPMs);
                presentChannelExploreOccurrencesListPMsIfNeeded(false);
            }
        });
    }


    @Override
    public void presentGroupedScheduledShowsFailure() {
        if (!isValid()) {
            Log.d(TAG, "presentGroupedScheduledShowsFailure() - presenter is INVALID_FAVORITES");
            return;
        }

        usingActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (!isValid()) {
                    return;
                }
                Log.d(TAG, "presentGroupedScheduledShowsFailure()");
                scheduledShowsFailure = true;
                // Mirrors the current-shows failure: an empty list rather than null, so the
                // current rows can still show.
                scheduledShowOccurrencesListPMs = Collections.emptyList();
                presentShowsFailureMessageIfNeeded();
            }
        });
    }


    @Override
    public void presentGroupedScheduledShows(final List<ChannelExploreOccurrencesListPM> channelScheduledShowPMs) {
        if (!isValid()) {
            Log.d(TAG, "presentGroupedScheduledShows() - presenter is INVALID_FAVORITES");
            return;
        }

        usingActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (!isValid()) {
                    return;
                }
                Log.d(TAG, "presentGroupedScheduledShows() with " + channelScheduledShowPMs.size() + " items");
                channelExploreCache.setScheduledShowOccurrencesListPMs(channelScheduledShowPMs);
                // Copied as with current shows; the redraw below does nothing until the current
                // half has arrived.
                scheduledShowOccurrencesListPMs = new ArrayList<>(channelScheduledShowPMs);
                presentChannelExploreOccurrencesListPMsIfNeeded(false);
            }
        });
    }


    private boolean presentChannelExploreOccurrencesListPMsIfNeeded(boolean isCached) {
        // Null means that half has not arrived yet; returning false leaves the views as they are.
        if (currentShowOccurrencesListPMs == null || scheduledShowOccurrencesListPMs == null) {
            return false;
        }

        if (isCached) {
            Log.d(TAG, "presentChannelExploreOccurrencesListPMsIfNeeded() - presenting cached data");
        }

        // Both lists are empty either when there is no data at all or when one half failed and the
        // other returned no rows; in both cases the no-shows text replaces the list.
        if (currentShowOccurrencesListPMs.isEmpty() && scheduledShowOccurrencesListPMs.isEmpty()) {
            presentNoShowsMessage();
        } else {
            makeShowOccurrencesRecyclerViewVisible();
            final List<ChannelExploreOccurrencesListPM> channelExploreOccurrencesListPMs = new ArrayList<>();
            // Current rows come first, then scheduled rows; a title plus two current rows and four
            // scheduled rows gives the adapter seven items.
            channelExploreOccurrencesListPMs.addAll(currentShowOccurrencesListPMs);
            channelExploreOccurrencesListPMs.addAll(scheduledShowOccurrencesListPMs);
            showOccurrencesAdapter.swapChannelExploreOccurrencesListPMs(channelExploreOccurrencesListPMs);
        }

        return true;
    }


    /**
     * Reuses the progress/text view for the message and hides the list.
     */
    private void presentNoShowsMessage() {
        makeShowOccurrencesProgressBarTextViewToggleViewVisible();
        final String noShowsMessage = usingActivity.getString(R.string.channel_explore_no_shows);
        showOccurrencesProgressBarTextViewToggleView.presentTextView(noShowsMessage);
    }
}
