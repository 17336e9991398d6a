/*
 * Shows on-demand TV shows in a tab: onResume registers with the event bus, fills the shared
 * vodShows field from a cache and calls loadVodData, and catalog update events call loadVodData
 * again. loadData posts the use case call to a background executor, and the use case answers
 * through the presenter callbacks. Those callbacks switch to the UI thread to refresh the cache,
 * filter flags, list and loading state. getAdapter sorts and filters vodShows into a new adapter.
 * onCreate must run first, because it fetches the use case and executor that loadData and
 * onDestroy rely on.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.database.LanguageSettingsProvider;
import com.att.android.uverse.database.VODQueryManager;
import com.att.android.uverse.tablet.CategoryFilterValue;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.event.VODCatalogUpdatedEvent;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODTVShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODShowsAdapter;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowsPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODTVShowsPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.utils.SortFilterController;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.otto.Subscribe;

public class VODTVShowsFragment extends VODShowsContentFragment implements
        VODTVShowsPresenter {

    private static final String TAG = VODTVShowsFragment.class.getSimpleName();

    /**
     * Fetched in onCreate and only called from the background executor's thread in loadData.
     */
    private GetVODTVShowsUseCase getVODTVShowsUseCase;


    @Inject
    @Named("VODTVShowsCache")
    private VODCache<VODShowPresentationModel> tvShowsCache;

    @Inject
    private UnenforcedBus eventBus;

    @Inject
    private LanguageSettingsProvider _languageSettingsProvider;

    /**
     * Created by name in onCreate and quit in onDestroy, so it lives as long as the fragment.
     */
    private BackgroundExecutor backgroundExecutor;


    /**
     * Get a new instance of this fragment
     *
     * @return the vod tv shows fragment
     */
    public static VODTVShowsFragment newInstance() {
        return new VODTVShowsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVODTVShowsUseCase = useCaseProvider
                .getUseCase(GetVODTVShowsUseCase.class);

        backgroundExecutor = backgroundExecutorProvider
                .getBackgroundExecutor("VODTVShowsFragmentExecutor");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the register call in onResume so catalog events are only handled while the
        // fragment is resumed.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.register(this);

        retrieveDataFromCache();

        loadVodData();
    }

    private void retrieveDataFromCache() {
        // Overwrites the vodShows field that getAdapter reads, so a resume starts from the cached
        // list rather than whatever was held before.
        vodShows = tvShowsCache.get();
    }

    @Subscribe
    public void onVODCatalogUpdatedEvent(final VODCatalogUpdatedEvent event) {
        // The handler is switched to the UI thread because it shows a toast and reloads the list.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only upgrade events show the message; every update event reloads the data.
                if (event.isUpgrade()) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.vod_catalog_upgrade_message),
                            Toast.LENGTH_SHORT).show();
                }

                loadVodData();
            }
        });
    }

    /**
     * Builds a fresh adapter from vodShows each call, applying the user's sort type, the genre
     * flags, language filtering (off when the provider reports filtering active) and whether the
     * last filter is the new category.
     */
    @Override
    protected VODShowsAdapter getAdapter() {
        // instantiate the adapter
        // We need to get the user's selected sort type from the model
        VODQueryManager.VODSortType currentSortType = getVODSortType();

        // Setup filter for sorting
        SortFilterController sortFilterController = new SortFilterController(
                vodShows, standardGenreFlag, extendedGenreFlag,
                currentSortType, !_languageSettingsProvider
                .isLanguageFilteringActive(), getLastFilterValue().equals(CategoryFilterValue.getNewCategory(getContext())));

        return new VODShowsAdapter(getActivity(),
                sortFilterController.getSortedFilteredList(),
                currentSortType);
    }

    @Override
    protected void loadData() {
        // The use case call runs off the UI thread; results come back later through
        // onGetVODTVShowsSuccess or onGetVODTVShowsFailure.
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                getVODTVShowsUseCase.getVODTVShows(VODTVShowsFragment.this);
            }
        });
    }

    // *************************************************************
    // Presenter Methods
    // *************************************************************

    @Override
    public void onGetVODTVShowsSuccess(
            final VODShowsPresentationModel vodShowsPresentationModel) {
        // With no activity the fragment is detached, so the result is dropped and neither the
        // cache nor the view is touched.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Caching first lets the next resume start from this list.
                    tvShowsCache.cache(vodShowsPresentationModel
                            .getVODShowPresentationModelList());

                    updateFilterShowFlags(
                            vodShowsPresentationModel.getShowFlags(),
                            vodShowsPresentationModel.getShowFlags2(), false);

                    setVODShowPresentationModelList(vodShowsPresentationModel
                            .getVODShowPresentationModelList());

                    hideLoading();

                    // Hides any failure message left by an earlier load.
                    noResultsTextView.setVisibility(View.GONE);
                }
            });
        }
    }

	@Override
    public void onGetVODTVShowsFailure(final String error) {
        // Same detach check as the success path; the error is not even logged when detached.
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /* print error here */
                    Log.e(TAG, "onGetVODTVShowsFailure: " + error);

                    // The text comes from the resource id that getFailureResultText supplies.
                    noResultsTextView.setText(getString(getFailureResultText()));
                    noResultsTextView.setVisibility(View.VISIBLE);

                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the executor created in onCreate once the fragment is destroyed.
        backgroundExecutor.quit();
    }

    @Override
    public String getScreenTitle() {
        return "On Demand";
    }

    @Override
    public String getTabTitle() {
        return "TV Shows";
    }
}
