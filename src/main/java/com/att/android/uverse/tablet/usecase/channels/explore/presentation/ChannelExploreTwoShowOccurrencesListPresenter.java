/*
 * Drives two lists on the channel explore screen, one for shows airing now and one for scheduled
 * shows. Each list is a RecyclerView paired with a toggle view that shows either a progress bar or
 * a text message. The constructor gives both lists an empty adapter. The present methods later
 * swap in data, show a no-shows or error message, or restore the lists from the inherited
 * channelExploreCache. Each present method checks isValid() before posting a runnable to the UI
 * thread and again inside it, and writes non-empty lists back to the cache so
 * presentCachedShowOccurrencesList can show them again.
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
import com.att.android.uverse.tablet.widget.WatchNowView.OnWatchNowButtonClicked;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelExploreTwoShowOccurrencesListPresenter extends ChannelExploreShowOccurrencesListPresenterAbs {
	private static final String TAG = ChannelExploreTwoShowOccurrencesListPresenter.class.getSimpleName();

	/**
	 * Each section's toggle view and RecyclerView are kept mutually exclusive: every helper below
	 * makes one of the pair VISIBLE and the other GONE.
	 */
	private final ProgressBarTextViewToggleView currentShowOccurrencesProgressBarTextViewToggleView;
	private RecyclerView currentShowOccurrencesRecyclerView;
	private ChannelExploreShowOccurrencesAdapter currentShowOccurrencesAdapter;

	private final ProgressBarTextViewToggleView scheduledShowOccurrencesProgressBarTextViewToggleView;
	private RecyclerView scheduledShowOccurrencesRecyclerView;
	private ChannelExploreShowOccurrencesAdapter scheduledShowOccurrencesAdapter;

	public ChannelExploreTwoShowOccurrencesListPresenter(FragmentActivity activity,
	                                                     ChannelExploreCache channelExploreCache,

	                                                     ProgressBarTextViewToggleView currentShowOccurrencesProgressBarTextViewToggleView,
	                                                     RecyclerView currentShowOccurrencesRecyclerView,
	                                                     ProgressBarTextViewToggleView scheduledShowOccurrencesProgressBarTextViewToggleView,
	                                                     RecyclerView scheduledShowOccurrencesRecyclerView,
	                                                     ImageViewLoader imageViewLoader,
	                                                     OnWatchNowButtonClicked onWatchNowButtonClicked) {
		// Java runs super first, so the inherited usingActivity read by the initializers is in
		// place. Each RecyclerView field is assigned before its initializer runs, because the
		// initializer attaches the adapter through that field.
		super(activity, channelExploreCache);

		this.currentShowOccurrencesProgressBarTextViewToggleView = currentShowOccurrencesProgressBarTextViewToggleView;
		this.currentShowOccurrencesRecyclerView = currentShowOccurrencesRecyclerView;
		initializeCurrentShowOccurrencesRecyclerView(imageViewLoader, onWatchNowButtonClicked);

		this.scheduledShowOccurrencesProgressBarTextViewToggleView = scheduledShowOccurrencesProgressBarTextViewToggleView;
		this.scheduledShowOccurrencesRecyclerView = scheduledShowOccurrencesRecyclerView;
		initializeScheduledShowOccurrencesRecyclerView(imageViewLoader, onWatchNowButtonClicked);
	}

	private void initializeCurrentShowOccurrencesRecyclerView(ImageViewLoader imageViewLoader,
	                                                          OnWatchNowButtonClicked onWatchNowButtonClicked) {
		// Starting with an empty list gives the RecyclerView an adapter that draws no rows until
		// presentCurrentShows swaps real data in. Both sections' adapters share the same image
		// loader and watch-now callback.
		currentShowOccurrencesAdapter
				= new ChannelExploreShowOccurrencesAdapter(usingActivity,
				imageViewLoader,
				Collections.<ChannelExploreOccurrencesListPM>emptyList(),
				onWatchNowButtonClicked
		);

		currentShowOccurrencesRecyclerView.setAdapter(currentShowOccurrencesAdapter);
	}

	private void initializeScheduledShowOccurrencesRecyclerView(ImageViewLoader imageViewLoader,
	                                                            OnWatchNowButtonClicked onWatchNowButtonClicked) {
		scheduledShowOccurrencesAdapter
				= new ChannelExploreShowOccurrencesAdapter(usingActivity,
				imageViewLoader,
				Collections.<ChannelExploreOccurrencesListPM>emptyList(),
				onWatchNowButtonClicked
		);

		scheduledShowOccurrencesRecyclerView.setAdapter(scheduledShowOccurrencesAdapter);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden view takes no layout space while the toggle view
	 * is shown.
	 */
	private void makeCurrentShowOccurrencesProgressBarTextViewToggleViewVisible() {
		currentShowOccurrencesProgressBarTextViewToggleView.setVisibility(View.VISIBLE);
		currentShowOccurrencesRecyclerView.setVisibility(View.GONE);
	}

	private void makeCurrentShowOccurrencesRecyclerViewVisible() {
		currentShowOccurrencesRecyclerView.setVisibility(View.VISIBLE);
		currentShowOccurrencesProgressBarTextViewToggleView.setVisibility(View.GONE);
	}

	private void makeScheduledShowOccurrencesProgressBarTextViewToggleViewVisible() {
		scheduledShowOccurrencesProgressBarTextViewToggleView.setVisibility(View.VISIBLE);
		scheduledShowOccurrencesRecyclerView.setVisibility(View.GONE);
	}

	private void makeScheduledShowOccurrencesRecyclerViewVisible() {
		scheduledShowOccurrencesRecyclerView.setVisibility(View.VISIBLE);
		scheduledShowOccurrencesProgressBarTextViewToggleView.setVisibility(View.GONE);
	}

	/**
	 * @return true on success
	 */
	@Override
	public boolean presentCachedShowOccurrencesList() {
		// An invalid presenter returns false before any view or field is touched.
		if (!isValid()) {
			Log.d(TAG, "presentCachedShowOccurrencesList() - presenter is INVALID_FAVORITES");
			return false;
		}

		// Both sections show a progress bar first. If either cached list is null, the method
		// returns false with both spinners still showing, and nothing here replaces them.
		makeCurrentShowOccurrencesProgressBarTextViewToggleViewVisible();
		currentShowOccurrencesProgressBarTextViewToggleView.presentProgressBar();
		makeScheduledShowOccurrencesProgressBarTextViewToggleViewVisible();
		scheduledShowOccurrencesProgressBarTextViewToggleView.presentProgressBar();

		// The inherited fields are overwritten with the cache's values, possibly null, whether or
		// not the cache hit. A cached current list paired with a null scheduled list still counts
		// as a miss.
		currentShowOccurrencesListPMs = channelExploreCache.getCurrentShowOccurrencesListPMs();
		scheduledShowOccurrencesListPMs = channelExploreCache.getScheduledShowOccurrencesListPMs();
		if (currentShowOccurrencesListPMs == null || scheduledShowOccurrencesListPMs == null) {
			return false;
		}

		Log.d(TAG, "presentCachedShowOccurrencesList() - presenting cached data");
		// Both calls only post to the UI thread, so the lists appear after this method has already
		// returned true. They also write the same lists back into the cache.
		presentCurrentShows(currentShowOccurrencesListPMs);
		presentGroupedScheduledShows(scheduledShowOccurrencesListPMs);
		return true;
	}

	@Override
	public void presentCurrentShowsFailure() {
		if (!isValid()) {
			Log.d(TAG, "presentCurrentShowsFailure() - presenter is INVALID_FAVORITES");
			return;
		}

		// isValid() is checked again inside the runnable because the presenter can become invalid
		// between posting and running.
		usingActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isValid()) {
					return;
				}
				Log.d(TAG, "presentCurrentShowsFailure()");

				presentCurrentShowsFailureMessage();
			}
		});
	}

	/**
	 * Reuses the toggle view that held the progress bar: making it visible hides the current-shows
	 * list, and the error string is then shown in it.
	 */
	private void presentCurrentShowsFailureMessage() {
		makeCurrentShowOccurrencesProgressBarTextViewToggleViewVisible();
		String message = usingActivity.getString(R.string.channel_explore_currently_airing_error);
		currentShowOccurrencesProgressBarTextViewToggleView.presentTextView(message);
	}

	@Override
	public void presentCurrentShows(final List<ChannelExploreOccurrencesListPM> channelCurrentShowPMs) {
		if (!isValid()) {
			Log.d(TAG, "presentCurrentShows() - presenter is INVALID_FAVORITES");
			return;
		}

		usingActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isValid()) {
					return;
				}
				// For example, an empty list shows the no-shows message and returns early. The
				// cache entry and the adapter's previous contents stay unchanged, and the list
				// stays hidden.
				int listLength = channelCurrentShowPMs.size();
				Log.d(TAG, "presentCurrentShows() with " + listLength + " items");

				if (listLength == 0) {
					presentNoCurrentShowsMessage();
					return;
				}

				makeCurrentShowOccurrencesRecyclerViewVisible();

				// The cache keeps the caller's list, while the field and the adapter get a
				// separate ArrayList copy. Later changes to the caller's list therefore do not
				// reach the field or the adapter.
				channelExploreCache.setCurrentShowOccurrencesListPMs(channelCurrentShowPMs);
				currentShowOccurrencesListPMs = new ArrayList<>(channelCurrentShowPMs);
				currentShowOccurrencesAdapter.swapChannelExploreOccurrencesListPMs(currentShowOccurrencesListPMs);
			}
		});
	}

	private void presentNoCurrentShowsMessage() {
		makeCurrentShowOccurrencesProgressBarTextViewToggleViewVisible();
		String message = usingActivity.getString(R.string.channel_explore_currently_airing_no_shows);
		currentShowOccurrencesProgressBarTextViewToggleView.presentTextView(message);
	}

	@Override
	public void presentGroupedScheduledShowsFailure() {
		if (!isValid()) {
			Log.d(TAG, "presentGroupedScheduledShowsFailure() - presenter is INVALID_FAVORITES");
			return;
		}

		usingActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isValid()) {
					return;
				}
				Log.d(TAG, "presentGroupedScheduledShowsFailure()");

				presentScheduledShowsFailureMessage();
			}
		});
	}

	private void presentScheduledShowsFailureMessage() {
		makeScheduledShowOccurrencesProgressBarTextViewToggleViewVisible();
		String message = usingActivity.getString(R.string.channel_explore_scheduled_shows_error);
		scheduledShowOccurrencesProgressBarTextViewToggleView.presentTextView(message);
	}

	@Override
	public void presentGroupedScheduledShows(final List<ChannelExploreOccurrencesListPM> channelScheduledShowPMs) {
		if (!isValid()) {
			Log.d(TAG, "presentGroupedScheduledShows() - presenter is INVALID_FAVORITES");
			return;
		}

		usingActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isValid()) {
					return;
				}
				// Mirrors the current-shows branch. Zero items shows the scheduled no-shows
				// message and skips caching; otherwise the list is cached and a copy is swapped
				// into the scheduled adapter.
				int listLength = channelScheduledShowPMs.size();
				Log.d(TAG, "presentGroupedScheduledShows() with " + listLength + " items");

				if (listLength == 0) {
					presentNoScheduledShowsMessage();
					return;
				}

				makeScheduledShowOccurrencesRecyclerViewVisible();

				channelExploreCache.setScheduledShowOccurrencesListPMs(channelScheduledShowPMs);
				scheduledShowOccurrencesListPMs = new ArrayList<>(channelScheduledShowPMs);
				scheduledShowOccurrencesAdapter.swapChannelExploreOccurrencesListPMs(scheduledShowOccurrencesListPMs);
			}
		});
	}

	private void presentNoScheduledShowsMessage() {
		makeScheduledShowOccurrencesProgressBarTextViewToggleViewVisible();
		String message = usingActivity.getString(R.string.channel_explore_scheduled_no_shows);
		scheduledShowOccurrencesProgressBarTextViewToggleView.presentTextView(message);
	}
}
