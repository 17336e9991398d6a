/*
 * Shows the on-demand shows of one network, optionally limited to a category, as given by
 * serialized use case args in the fragment's arguments. Results and their two show-flag values are
 * cached under a key built from those args, so each network and category pair keeps its own entry.
 * On resume the cached list and flags are restored and loadVodData is called. loadData runs the
 * network-shows use case on a named background executor with this fragment as presenter, and the
 * callbacks return to the UI thread to cache and display the result or to show failure text.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.view.View;

import com.att.android.uverse.database.VODQueryManager;
import com.att.android.uverse.tablet.CategoryFilterValue;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.VODShowsAdapter;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseBaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.VODKeyValueCache;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowsPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.utils.SortFilterController;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VOD Shows for a single network
 */
public class VODNetworkShowsFragment extends VODShowsContentFragment implements VODNetworkShowsPresenter {

    public static final String TAG = VODNetworkShowsFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the use case args; loadData, getAdapter and
     * generateCacheKey read them back from it.
     */
    protected static final String GET_VOD_NETWORK_SHOWS_USE_CASE_ARGS = "GET_VOD_NETWORK_SHOWS_USE_CASE_ARGS";

    @Inject
    @Named("VODNetworkShowsCache")
    private VODKeyValueCache<VODShowPresentationModel> networkShowsCache;

    /**
     * Stores per key a two-entry list of show flags, written by cacheShowFlags and read back in
     * retrieveDataFromCache.
     */
    @Inject
    @Named("VODNetworkShowFlagsCache")
    private VODKeyValueCache<Integer> vodNetworkShowFlagsCache;

    private GetVODNetworkShowsUseCase getVODNetworkShowsUseCase;
    private BackgroundExecutor backgroundExecutor;

    /**
     * Returns a new instance of this fragment.
     * @param args Args for the call to get VOD Shows
     * @return a new instance of the fragment
     */
    public static VODNetworkShowsFragment newInstance(GetVODNetworkShowsUseCaseBaseArgs args){
        VODNetworkShowsFragment f = new VODNetworkShowsFragment();
        Bundle args2 = new Bundle();
        // The args must be Serializable to go into the Bundle, and through setArguments they are
        // kept when the fragment is re-created.
        args2.putSerializable(GET_VOD_NETWORK_SHOWS_USE_CASE_ARGS, args);
        f.setArguments(args2);

        return f;
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVODNetworkShowsUseCase = useCaseProvider.getUseCase(GetVODNetworkShowsUseCase.class);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("VODNetworkShowsFragmentExecutor");
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onResume() {
        super.onResume();
        retrieveDataFromCache();
        loadVodData();
    }

    private void retrieveDataFromCache(){
        // Both reads use the same key as the writes in onGetVODNetworkShowsSuccess, so only data
        // for this network and category is restored.
        vodShows = networkShowsCache.get(generateCacheKey());
        List<Integer> flags = vodNetworkShowFlagsCache.get(generateCacheKey());
        // The list written by cacheShowFlags always has exactly two entries, so indexes 0 and 1
        // exist whenever it is non-empty.
        if(flags != null && !flags.isEmpty()){
            updateFilterShowFlags(flags.get(0), flags.get(1), false);
        }
    }

    /* Inherited method. See superclass for spec */
    @Override
    protected VODShowsAdapter getAdapter() {
        VODQueryManager.VODSortType type = getVODSortType();
        SortFilterController sortFilterController = new SortFilterController(vodShows, standardGenreFlag, extendedGenreFlag,
                type, false, getLastFilterValue().equals(CategoryFilterValue.getNewCategory(getContext())));
        VODShowsAdapter vodShowsAdapter = new VODShowsAdapter(getActivity(), sortFilterController.getSortedFilteredList(), type);
        // The subscribed state comes from the stored args, which must be a
        // GetVODNetworkShowsUseCaseArgs for this cast to succeed.
        vodShowsAdapter.setSubscribed(((GetVODNetworkShowsUseCaseArgs)getArguments().getSerializable(GET_VOD_NETWORK_SHOWS_USE_CASE_ARGS)).isSubscribed());
        return vodShowsAdapter;

    }

    /* Inherited method. See superclass for spec */
    @Override
    protected void loadData() {
        // The args are read on the calling thread and captured as final for the background
        // runnable.
        final GetVODNetworkShowsUseCaseArgs args =
                (GetVODNetworkShowsUseCaseArgs) getArguments().getSerializable(GET_VOD_NETWORK_SHOWS_USE_CASE_ARGS);

        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                getVODNetworkShowsUseCase.getVODNetworkShows(args, VODNetworkShowsFragment.this);
            }
        });
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onGetVODNetworkShowsSuccess(final VODShowsPresentationModel vodShowsPresentationModel) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // List and flags are cached before the UI is updated, so a later onResume for
                    // this network and category can restore both.
                    networkShowsCache.cache(generateCacheKey(), vodShowsPresentationModel.getVODShowPresentationModelList());
                    cacheShowFlags(vodShowsPresentationModel.getShowFlags(), vodShowsPresentationModel.getShowFlags2());
                    updateFilterShowFlags(vodShowsPresentationModel.getShowFlags(), vodShowsPresentationModel.getShowFlags2(), false);
                    setVODShowPresentationModelList(vodShowsPresentationModel.getVODShowPresentationModelList());
                    hideLoading();
                }
            });
        }
    }

    private void cacheShowFlags(int showFlags1, int showFlags2){
        // showFlags goes to index 0 and showFlags2 to index 1, matching the order in which
        // retrieveDataFromCache passes them to updateFilterShowFlags.
        List<Integer> flags = new ArrayList<>(Arrays.asList(showFlags1, showFlags2));
        vodNetworkShowFlagsCache.cache(generateCacheKey(), flags);
    }

    /* Inherited method. See superclass for spec */
    @Override
    public void onGetVODNetworkShowsFailure(final String error) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "Failed to get VOD network shows: " + error);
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
 
    private String generateCacheKey() {
        GetVODNetworkShowsUseCaseArgs args = (GetVODNetworkShowsUseCaseArgs)getArguments().getSerializable(GET_VOD_NETWORK_SHOWS_USE_CASE_ARGS);
        StringBuilder cacheKey = new StringBuilder();
        // The key is the network id, followed by a bar and the category id when one is set:
        // network 12 with category 5 gives "12|5", and with no category just "12".
        cacheKey.append(Integer.toString(args.getNetworkId())).append(args.getCategoryId() == null ? "" : "|" + args.getCategoryId());
        return cacheKey.toString();
    }
}
