/*
 * Shows the on-demand movie catalog, first from a cache and then from a fresh load. On create it
 * gets the movies use case and a named background executor. On resume it registers on the event
 * bus, copies the cached list into vodShows and calls loadVodData. loadData runs the use case off
 * the UI thread with this fragment as presenter, and the callbacks return to the UI thread to
 * update the cache, filter flags, list and empty-state text. Catalog update events, handled only
 * between onResume and onPause, trigger another load.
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
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODMoviesUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODShowsAdapter;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODMoviesPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowsPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.utils.SortFilterController;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.squareup.otto.Subscribe;

/**
 * Movies fragment
 */
public class VODMoviesFragment extends VODShowsContentFragment implements VODMoviesPresenter {

    private static final String TAG = VODMoviesFragment.class.getSimpleName();

    /**
     * Holds the last loaded movie list, so a resumed fragment can show it while the new load runs.
     */
    @Inject
    @Named("VODMoviesCache")
    private VODCache<VODShowPresentationModel> moviesCache;

    @Inject
    private UnenforcedBus eventBus;

    private GetVODMoviesUseCase getVODMoviesUseCase;
    private BackgroundExecutor backgroundExecutor;

    @Inject
    private LanguageSettingsProvider _languageSettingsProvider;

    /**
     * Instantiates a new VODMoviesFragment.
     */
    public VODMoviesFragment() {

    }

    /**
     * Returns a new instance of this fragment.
     * @return a new instance of the fragment
     */
    public static VODMoviesFragment newInstance() {
        return new VODMoviesFragment();
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVODMoviesUseCase = useCaseProvider.getUseCase(GetVODMoviesUseCase.class);
        // Created per fragment instance and quit in onDestroy.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("VODMoviesFragmentExecutor");
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so catalog events are only handled while the
        // fragment is resumed.
        eventBus.unregister(this);
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
        // The cached list is read before the reload starts, so vodShows first holds whatever was
        // cached last.
        retrieveDataFromCache();
        loadVodData();
    }

    private void retrieveDataFromCache(){
        vodShows = moviesCache.get();
    }

    @Subscribe
    public void onVODCatalogUpdatedEvent(final VODCatalogUpdatedEvent vodCatalogUpdatedEvent) {
        // Otto calls subscribers on the thread that posted the event, so the toast and the reload
        // are run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vodCatalogUpdatedEvent.isUpgrade()) {
                    Toast.makeText(getActivity(), getString(R.string.vod_catalog_upgrade_message), Toast.LENGTH_SHORT).show();
                }

                loadVodData();
            }
        });
    }

    /* Inherited method. See superclass for spec */
    @Override
    protected VODShowsAdapter getAdapter() {
        VODQueryManager.VODSortType type = getVODSortType();
        // The controller takes the current list, the genre flags and the sort type; the fifth
        // argument is true only when language filtering is off, and the last is true when the last
        // chosen filter equals the New category.
        SortFilterController sortFilterController = new SortFilterController(vodShows, standardGenreFlag, extendedGenreFlag,
                type, !_languageSettingsProvider.isLanguageFilteringActive(), getLastFilterValue().equals(CategoryFilterValue.getNewCategory(getContext())));
        return new VODShowsAdapter(getActivity(), sortFilterController.getSortedFilteredList(), type);
    }

    /* Inherited method. See superclass for spec */
    @Override
    protected void loadData() {
        // The use case reports back through onGetVODMoviesSuccess or onGetVODMoviesFailure, with
        // this fragment as presenter.
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                getVODMoviesUseCase.getVODMovies(VODMoviesFragment.this);
            }
        });
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onGetVODMoviesSuccess(final VODShowsPresentationModel vodShowsPresentationModel) {
        // The callback can arrive after the fragment has left its activity; then the result is
        // dropped and the cache is left as it was.
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cache is written before the list is set, so a later onResume starts from
                    // this result.
                    moviesCache.cache(vodShowsPresentationModel.getVODShowPresentationModelList());
                    updateFilterShowFlags(vodShowsPresentationModel.getShowFlags(), vodShowsPresentationModel.getShowFlags2(), false);
                    setVODShowPresentationModelList(vodShowsPresentationModel.getVODShowPresentationModelList());
                    hideLoading();
                    noResultsTextView.setVisibility(View.GONE);
                }
            });
        }
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onGetVODMoviesFailure(String error) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the failure text in place of results and stops the loading indicator.
                    noResultsTextView.setText(getString(getFailureResultText()));
                    noResultsTextView.setVisibility(View.VISIBLE);
                    hideLoading();
                }
            });
        }
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the executor created in onCreate.
        backgroundExecutor.quit();
    }

    /* Inherited method. See superclass for spec */
    @Override
    public String getScreenTitle() {
        return "On Demand";
    }

    /* Inherited method. See superclass for spec */
    @Override
    public String getTabTitle() {
        return "Movies";
    }
}
