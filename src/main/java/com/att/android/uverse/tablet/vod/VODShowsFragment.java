/*
 * Generic base for on demand show grids: it inflates the shared layout, holds the show list and
 * views, and switches between the progress bar, the grid and the empty-results text. Sort and
 * genre state live here for subclasses to set. Subclasses supply the empty-results text and the
 * adapter, and setUpAdapter is called whenever the list or its ordering changes.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODShowsAdapter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.List;

public abstract class VODShowsFragment<T> extends VODFragmentBase {

    private static final String TAG = VODShowsFragment.class.getSimpleName();

    protected List<T> vodShows;
    protected LinearLayout vodShowsLayout;
    protected View vodShowsContainer;
    protected GridView vodShowsGridView;
    protected TextView noResultsTextView;
    protected VODShowsAdapter vodShowsGridViewAdapter;
    protected ProgressBar loadingProgress;
    protected SortType selectedSortType;
    protected Integer standardGenreFlag;
    protected Integer extendedGenreFlag;

    // Save the scroll position so it can be restored
    protected int scrollPosition;

    @Inject
    protected BackgroundExecutorProvider backgroundExecutorProvider;

    @Inject
    @UseCaseProviderBindingAnnotation
    protected UseCaseProvider useCaseProvider;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vod_shows, container, false);

        vodShowsLayout = (LinearLayout) rootView.findViewById(R.id.vod_shows_layout);
        vodShowsContainer = rootView.findViewById(R.id.vod_shows_container);

        loadingProgress = (ProgressBar) rootView.findViewById(R.id.vod_shows_progress);
        // Both the progress bar and the empty text start hidden; showLoading, hideLoading and
        // setUpAdapter switch them later.
        loadingProgress.setVisibility(View.GONE);

        vodShowsGridView = (GridView) rootView.findViewById(R.id.vod_shows_grid_view);

        noResultsTextView = (TextView) rootView.findViewById(R.id.vod_shows_no_results);
        noResultsTextView.setVisibility(View.GONE);
        noResultsTextView.setText(getEmptyResultsText());

        return rootView;
    }

    protected abstract int getEmptyResultsText();

    protected int getFailureResultText() {
        return R.string.vod_fragment_shows_error;
    }


    protected void showLoading() {
        // The whole container is hidden while loading, not only the grid, so the empty text is
        // hidden too.
        vodShowsContainer.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
        vodShowsContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void setViewType(VODFragment.ViewType viewType) {
        this.viewType = viewType;
    }


    /**
     * Returns while detached, since getString needs the fragment attached. A null list hides the
     * grid; an empty list shows the empty text instead; otherwise the grid stays visible.
     */
    protected void setUpAdapter() {
        if (getActivity() == null) return;

        if (vodShows != null) {
            vodShowsGridView.setVisibility(View.VISIBLE);
            vodShowsGridViewAdapter = getAdapter();

            // keep the grid position when the adapter is replaced
            final int firstVisiblePos = vodShowsGridView.getFirstVisiblePosition();
            vodShowsGridView.setAdapter(vodShowsGridViewAdapter);
            // The posted runnable reapplies the captured first visible position after the new
            // adapter is set, e.g. a grid scrolled to item 12 stays at item 12 after a sort
            // change.
            vodShowsGridView.post(new Runnable() {
                @Override
                public void run() {
                    vodShowsGridView.setSmoothScrollbarEnabled(false);
                    vodShowsGridView.setSelection(firstVisiblePos);
                }
            });

            if (vodShows.size() <= 0) {
                noResultsTextView.setText(getString(getEmptyResultsText()));
                noResultsTextView.setVisibility(View.VISIBLE);
                vodShowsGridView.setVisibility(View.GONE);
            }
            else {
                noResultsTextView.setVisibility(View.GONE);
            }
        } else {
            vodShowsGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every setUpAdapter call to get the adapter for the current vodShows.
     */
    abstract VODShowsAdapter getAdapter();
}
