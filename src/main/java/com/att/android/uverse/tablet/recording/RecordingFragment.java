/*
 * Shows a two-tab screen of recorded and scheduled DVR recordings, plus a line giving the free DVR
 * space. For each request it builds arguments from the current tab and sort order and looks them
 * up in an injected presentation-model cache. On a miss, a background executor runs the recordings
 * use case, and the presenter fills the current tab's list on the UI thread. DVR space is fetched
 * on a separate executor and saved in instance state. Error, broadcast and cache-state listeners
 * are registered in onStart and removed in onStop, and cache changes clear the model cache and
 * reload. Selecting a row fills a child fragment in multi-pane layouts or starts a show explore
 * activity otherwise.
 */
package com.att.android.uverse.tablet.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.database.BaseCacheStateListener;
import com.att.android.uverse.database.CacheState;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.home.TileMetaDataToExploredShowTabAndTitleHelper;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.prefs.TabletSavedStateSettings;
import com.att.android.uverse.tablet.services.CacheMonitorService;
import com.att.android.uverse.tablet.services.RecordingServiceHelper;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetDvrSpaceUseCase;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetRecordingsUseCase;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetRecordingsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetRecordingsUseCaseArgsBuilder;
import com.att.android.uverse.tablet.usecase.recording.recordings.RecordingsGroupCriteriaOptions;
import com.att.android.uverse.tablet.usecase.recording.recordings.RecordingsPresenter;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.DvrSpacePresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.FlatCollapsedRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.GetDvrSpacePresenter;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingShowGroupTitlePresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingShowPresentationModelVisitor;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * RecordingFragment displays a recycler view list of all recordings user has.
 * <p/>
 * Subclass of {@link UverseFragment}
 * <p/>
 * Implements {@link TabHost.OnTabChangeListener}
 */
public class RecordingFragment extends UverseFragment implements TabHost.OnTabChangeListener, RecordingsRecyclerViewAdapter.RecordingItemClickListener {

    /**
     * Bundle key for the last DVR space model. If onActivityCreated finds it, it redisplays that
     * model and skips a new fetch.
     */
    private static final String DVR_SPACE_PRESENTATION_MODEL_ARG = "DVR_SPACE_PRESENTATION_MODEL_ARG";
    /**
     * Tab tags. onTabChanged treats only this recordings tag specially, and any other tag id is
     * handled as the scheduled tab.
     */
    private static final String TAG_RECORDINGS_TAB = "tag_recordings_tab";
    private static final String TAG_SCHEDULED_TAB = "tag_scheduled_tab";
    /**
     * Bundle keys for the selected list position and the selected row's recording unique, written
     * in onSaveInstanceState and read back in onCreate.
     */
    private static final String SAVED_SELECTED_POSITION = "selected_position";
    private static final String SAVED_SELECTED_GUID = "selected_guid";
    /**
     * Tab indexes. They must match the order of the addTab calls, because they pick both the
     * initial tab and the tab title views that populateCounts rewrites.
     */
    private static final int RECORDING_TAB_INDEX = 0;
    private static final int SCHEDULED_TAB_INDEX = 1;

    /**
     * Position used when nothing is saved and after every tab change. Because preserveSelectedItem
     * requires position < size, a list with a single row never gets auto-selected by this default
     * (1 is not below 1).
     */
    private static final int DEFAULT_SELECTED_POSITION = 1;

    private static final String TAG = "RecordingFragment";
    private static final String SHOW_RECORDINGS_FRAGMENT_TAG = "SHOW RECORDINGS_FRAGMENT_TAG";
    private static final String DIALOG_TAG_DELETE_ROW_LOADING_ERROR = "deleteRowTagError";
    private static final String DIALOG_TAG_DELETE_ROW_LOADING = "deleteRowTag";

    /**
     * Bundle keys that carry the in-progress delete request across recreation. They are restored
     * in onActivityCreated.
     */
    private static final String SAVED_DELETE_BROADCAST_ID = "RecordingFragment:currentlyDeletingBroadcastID";
    private static final String SAVED_DELETE_REQUEST_ID = "RecordingFragment:currentlyDeletingRequestID";
    private static final String AVAILABLE_SPACE_DIALOG_FRAGMENT_TAG = "AVAILABLE_SPACE_DIALOG_FRAGMENT_TAG";

    private TabHost tabHost;
    private TextView emptyListViewText;
    private RecyclerView recordingRecyclerView;
    private RecyclerView scheduledRecyclerView;
    /**
     * Points at either recordingRecyclerView or scheduledRecyclerView, and only
     * updateCurrentRecyclerView changes it, based on viewingMode. Every populate and error path
     * writes to the view it holds.
     */
    private RecyclerView currentRecyclerView;
    private SortButtonState sortState;
    private RecordingStatus viewingMode;
    @Inject
    private TabletSavedStateSettings savedStateSettings;
    /**
     * Last selected row, as a position and a recording unique. preserveSelectedItem prefers the
     * unique when a row with it is found and falls back to the position otherwise.
     */
    private int lastSelectedItemPosition = DEFAULT_SELECTED_POSITION;//for multiple view
    /**
     * Reset to "" on every tab change through clearSavedListPosition.
     */
    private String lastSelectedItemUnique = "";

    /**
     * Taken from useCaseProviderNew once in onCreate and reused for every recordings request.
     */
    private GetRecordingsUseCase getRecordingsUseCase;
    /**
     * Used only for GetDvrSpaceUseCase, and looked up anew on each DVR space fetch. The annotated
     * useCaseProviderNew below supplies the recordings use case.
     */
    @Inject
    private UseCaseProvider useCaseProvider;
    /**
     * Runs the DVR space fetch. It is separate from backgroundExecutor, which runs recordings
     * retrieval.
     */
    @Inject
    private Executor executor;
    /**
     * Created in onCreate under this class's simple name. Recordings retrieval is posted to it,
     * and it is quit in onDestroy.
     */
    private BackgroundExecutor backgroundExecutor;
    @Inject
    private DataManager dataManager;
    private TabHost.TabSpec recordingsTabSpec;
    /**
     * True when the inflated layout contains the episodes container. It decides between the
     * child-fragment and activity paths on selection.
     */
    private boolean isMultiPaneLayout;
    @Inject
    private ImageViewLoader imageViewLoader;

    /**
     * Maps request arguments to built presentation models. It is filled on the UI thread by the
     * presenter and cleared on cache updates, DVR broadcasts, low memory and a finishing activity.
     */
    @Inject
    private RecordingPresentationModelCache recordingPresentationModelCache;
    @Inject
    private ErrorListener errorListener;
    @Inject
    private CacheState cacheState;
    @Inject
    private MRAWebService mraWebService;
    @Inject
    private RecordingServiceHelper recordingServiceHelper;
    @Inject
    @UseCaseProviderBindingAnnotation
    private UseCaseProvider useCaseProviderNew;
    @Inject
    private RecordingAdapterImageLoaderHelperProvider recordingAdapterImageLoaderHelperProvider;
    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;


    /**
     * The broadcast and request of a delete in progress. Integer.MIN_VALUE and null mean none;
     * both are reset on a matching error and restored from saved state.
     */
    private BroadcastID currentlyDeletingBroadcastID;
    private int currentlyDeletingRequestID = Integer.MIN_VALUE;

    private TileMetaDataToExploredShowTabAndTitleHelper tileMetaDataToExploredShowTabAndTitleHelper;
    /**
     * Last DVR space model received. It is stored even when the view is gone, so
     * onSaveInstanceState can still save it.
     */
    public DvrSpacePresentationModel dvrSpacePresentationModel;

    /**
     * Shared by every presenter instance. It counts consecutive empty results to limit forced
     * cache refreshes to three before resetting.
     */
    private int retryGetRecordings = 0;

    /**
     * Sort order chosen from the menu. It is persisted in savedStateSettings and mapped to a
     * grouping criterion in getGroupingCriteriaAccordingToView.
     */
    @SuppressWarnings("unused")
    public enum SortButtonState {
        Date,
        Alpha
    }

    /**
     * Reacts only to service errors whose request id equals currentlyDeletingRequestID; errors for
     * other requests are ignored.
     */
    private ErrorListener.RecordingErrorListener recordingErrorListener = new ErrorListener.RecordingErrorListener() {
        @Override
        public void onRecordingServiceError(int requestId, Exception error) {
            // Tracking is cleared before the activity check, so even a detached fragment stops
            // waiting for this delete.
            if (requestId == currentlyDeletingRequestID) {
                currentlyDeletingBroadcastID = null;
                currentlyDeletingRequestID = Integer.MIN_VALUE;

                if (getActivity() == null) {
                    return;
                }
                // The loading dialog is dismissed only if it is still added, and then an error
                // alert replaces it under its own tag.
                DialogFragment f = (DialogFragment) getChildFragmentManager().findFragmentByTag(DIALOG_TAG_DELETE_ROW_LOADING);
                if (f != null && f.isAdded()) {
                    f.dismiss();
                }
                AlertDialogFragment.newInstance(R.string.recording_row_erase_recording_dialog_error_title, R.string.recording_row_erase_recording_dialog_error_message, R.string.recording_row_erase_recording_dialog_error_button_text).show(getChildFragmentManager(), DIALOG_TAG_DELETE_ROW_LOADING_ERROR);
            }
        }

        // Conflict callbacks have no effect on this screen.
        @Override
        public void onRecordingConflict(int requestID, DVRShow confictingShow) {

        }
    };


    /**
     * Runs on every DVR cache update. It always refreshes the free space, reloads recordings when
     * anything changed, and closes the delete loading dialog once the tracked broadcast is gone.
     */
    private BaseCacheStateListener mCacheStateListener = new BaseCacheStateListener() {
        @Override
        public void onDvrCacheUpdated(int changeDescription, ArrayList<BroadcastID> suspendedBroadcastIDsAdded, ArrayList<BroadcastID> suspendedBroadcastIDsRemoved, ArrayList<BroadcastID> singleBroadcastIDsRemoved, ArrayList<DVRecording> recordings) {

            // Space is refetched on every update, even one that reports no changes.
            executeGetDvrSpaceOnBackground();

            // Reloads only when at least one single broadcast was removed or recordings were
            // supplied. An update with both lists empty keeps the cached models.
            if (singleBroadcastIDsRemoved.size() > 0 || recordings.size() > 0) {
                clearCacheAndUpdateRecordingData();
            }

            // With no delete in progress the id is null, so this matches only if the removed list
            // itself holds a null.
            if (singleBroadcastIDsRemoved.contains(currentlyDeletingBroadcastID)) {
                FragmentManager fm = getChildFragmentManager();
                if (fm != null) {
                    Fragment fragment = fm.findFragmentByTag(DIALOG_TAG_DELETE_ROW_LOADING);
                    if (fragment != null) {
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove(fragment);
                        // Allowing state loss keeps the removal from throwing when the update
                        // arrives after the fragment's state was saved.
                        ft.commitAllowingStateLoss();
                    }
                }
            }
        }
    };

    /**
     * Restores viewing mode, selection and sort state, and obtains the use case and background
     * executor. onCreateView and onResume rely on all of these already being set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);// Set Menu Options
        // Must run before initRecyclerViews, because updateCurrentRecyclerView picks the list from
        // viewingMode.
        setViewingMode(savedStateSettings.getRecordingFragmentSelectedType());
        restoreSelectedListItemPosition(savedInstanceState);
        sortState = savedStateSettings.getRecordingSortType();
        tileMetaDataToExploredShowTabAndTitleHelper = new TileMetaDataToExploredShowTabAndTitleHelper();
        getRecordingsUseCase = useCaseProviderNew.getUseCase(GetRecordingsUseCase.class);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(getClass().getSimpleName());
    }

    /**
     * Builds the two tabs, selects the saved one, detects multi-pane mode and wires both lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recording, container, false);

        // TabHost control
        tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs to a TabHost that is found by id rather than
        // provided by a TabActivity.
        tabHost.setup();

        // Create the tabs
        recordingsTabSpec = tabHost.newTabSpec(TAG_RECORDINGS_TAB);
        recordingsTabSpec.setContent(R.id.fragment_recording_listViewContainer);
        recordingsTabSpec.setIndicator(getString(R.string.recordings).toUpperCase());

        TabHost.TabSpec scheduledTabSpec = tabHost.newTabSpec(TAG_SCHEDULED_TAB);
        scheduledTabSpec.setContent(R.id.fragment_scheduled_listViewContainer);
        scheduledTabSpec.setIndicator(getString(R.string.scheduled).toUpperCase());

        tabHost.addTab(recordingsTabSpec);
        tabHost.addTab(scheduledTabSpec);

        //select right tab based on presentation mode
        tabHost.setCurrentTab(savedStateSettings.getRecordingFragmentSelectedType() == RecordingStatus.Recorded ? RECORDING_TAB_INDEX : SCHEDULED_TAB_INDEX);

        // Registered only after setCurrentTab, so selecting the initial tab does not run
        // onTabChanged. That handler would otherwise wipe the restored selection and log a tab
        // switch.
        tabHost.setOnTabChangedListener(this);
        emptyListViewText = (TextView) v.findViewById(R.id.fragment_recording_emptyTextView);

        //for multiple view.
        isMultiPaneLayout = v.findViewById(R.id.recording_episodesFragmentContainer) != null;
        // Needs viewingMode from onCreate so the correct list becomes currentRecyclerView.
        initRecyclerViews(v);
        return v;
    }

    /**
     * Restores delete tracking, then either shows a saved DVR space model or starts a fresh fetch.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without saved state the delete fields keep their defaults of null and Integer.MIN_VALUE.
        if (savedInstanceState != null) {
            currentlyDeletingBroadcastID = (BroadcastID) savedInstanceState.getSerializable(SAVED_DELETE_BROADCAST_ID);
            currentlyDeletingRequestID = savedInstanceState.getInt(SAVED_DELETE_REQUEST_ID, Integer.MIN_VALUE);
        }

        if (savedInstanceState != null) {
            DvrSpacePresentationModel dvrSpacePresentationModel = (DvrSpacePresentationModel) savedInstanceState.getSerializable(DVR_SPACE_PRESENTATION_MODEL_ARG);
            if (dvrSpacePresentationModel != null) {
                dvrSpaceReceived(dvrSpacePresentationModel);
                // Returning here skips the network fetch; the cache listener refreshes the space
                // later on updates.
                return;
            }
        }

        executeGetDvrSpaceOnBackground();
    }

    /**
     * Reloads on every resume. The data comes from the cache when present, otherwise from a
     * background request.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateRecordingData();
        startNewRelicStartScreenTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        sendNewRelicEndScreenTime();
    }

    /**
     * The use case is fetched inside the runnable on the injected executor. A null use case ends
     * silently, leaving the previous text in place.
     */
    private void executeGetDvrSpaceOnBackground() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final GetDvrSpaceUseCase useCase = useCaseProvider.getUseCase(GetDvrSpaceUseCase.class);
                if (useCase == null) {
                    return;
                }

                // Both callbacks hand off to helpers that post to the UI thread, so they may be
                // called from any thread.
                useCase.retrieveDvrSpace(new GetDvrSpacePresenter() {
                    @Override
                    public void onDvrSpaceReceived(DvrSpacePresentationModel dvrSpacePresentationModel) {
                        dvrSpaceReceived(dvrSpacePresentationModel);
                    }

                    @Override
                    public void onFailure() {
                        failedToGetDvrSpace();
                    }
                });
            }
        });
    }

    /**
     * Shows the "unknown" space text on the UI thread. It does nothing if the view is already
     * destroyed.
     */
    private void failedToGetDvrSpace() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View v = getView();
                if (v == null) {
                    return;
                }

                TextView availableSpaceView = (TextView) v.findViewById(R.id.recordings_availableSpace);
                if (availableSpaceView != null) {
                    availableSpaceView.setText(getString(R.string.recording_available_space_unknown));
                }
            }
        });
    }

    /**
     * Stores the model first, so it survives into saved state even without a view. It then sets
     * the HTML text and a click that opens the space dialog.
     */
    private void dvrSpaceReceived(final DvrSpacePresentationModel dvrSpacePresentationModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RecordingFragment.this.dvrSpacePresentationModel = dvrSpacePresentationModel;
                View v = getView();
                if (v == null) {
                    return;
                }

                TextView availableSpaceView = (TextView) v.findViewById(R.id.recordings_availableSpace);
                if (availableSpaceView != null) {
                    // The model supplies markup, and Html.fromHtml turns it into styled text.
                    availableSpaceView.setText(Html.fromHtml(dvrSpacePresentationModel.getAvailablePercentsSpaceUnderListString()));
                    availableSpaceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogFragment dialogFragment = AvailableSpaceDialogFragment.newInstance(dvrSpacePresentationModel);
                            dialogFragment.show(getChildFragmentManager(), AVAILABLE_SPACE_DIALOG_FRAGMENT_TAG);
                        }
                    });
                }
            }
        });
    }

    /**
     * Both tab containers hold a list with the same id. Each is looked up inside its own
     * container, renamed, and given its own adapter, which shares one image loader helper and
     * calls back to this fragment.
     */
    private void initRecyclerViews(View v) {
        RecordingAdapterImageLoaderHelper imageLoaderHelper = recordingAdapterImageLoaderHelperProvider.getImageLoaderHelper(v.getResources());

        recordingRecyclerView = (RecyclerView) v.findViewById(R.id.fragment_recording_listViewContainer).findViewById(R.id.recording_recycler_view);
        // Distinct ids keep the two lists apart in Android's per-id view state saving.
        recordingRecyclerView.setId(R.id.recording_recycler_view_id);
        recordingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recordingRecyclerView.setAdapter(new RecordingsRecyclerViewAdapter(imageViewLoader, this, imageLoaderHelper));

        scheduledRecyclerView = (RecyclerView) v.findViewById(R.id.fragment_scheduled_listViewContainer).findViewById(R.id.recording_recycler_view);
        scheduledRecyclerView.setId(R.id.scheduled_recycler_view_id);
        scheduledRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        scheduledRecyclerView.setAdapter(new RecordingsRecyclerViewAdapter(imageViewLoader, this, imageLoaderHelper));

        // Must come last, after both lists exist.
        updateCurrentRecyclerView();
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.RECORDINGS;
    }

    /**
     * Pairs with onStop. The error listener, the DVR broadcast receiver and the cache listener are
     * active only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        errorListener.addRecordingListener(recordingErrorListener);

        IntentFilter i = new IntentFilter(CacheMonitorService.ACTION_CACHE_MONITOR_DVR_UPDATED);
        // The receiver must be registered here before onStop unregisters it, since unregistering a
        // receiver that is not registered throws.
        getActivity().registerReceiver(mDvrCacheUpdatedReceiver, i);

        cacheState.addCacheStateListener(mCacheStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        errorListener.removeRecordingListener(recordingErrorListener);
        getActivity().unregisterReceiver(mDvrCacheUpdatedReceiver);
        cacheState.removeCacheStateListener(mCacheStateListener);
    }

    /**
     * Any DVR-updated broadcast discards all cached models and reloads the current tab.
     */
    private BroadcastReceiver mDvrCacheUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive, dvrCacheUpdatedReceiver. Reloading data");
            clearCacheAndUpdateRecordingData();
        }
    };

    /**
     * Cached models are cleared only when the activity is finishing, so a configuration change can
     * reuse them. The background executor is always quit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity().isFinishing() && recordingPresentationModelCache != null) {
            recordingPresentationModelCache.clear();
        }

        backgroundExecutor.quit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.recordings_menu, menu);
        setupSortMenuItem(menu);
    }

    /**
     * Toggles the sort order. The item title is then set to the option the next tap will apply;
     * for example, going from Alpha to Date makes the title offer alphabetical sorting.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.recordings_menu_sort_option) {
            if (sortState == SortButtonState.Alpha) {
                setSort(SortButtonState.Date);
                item.setTitle(getResources().getString(R.string.recordings_menu_sort_alphabetically));
                _newRelicWrapper.reportUiButtonTapped("Recordings", "Sort A-Z", "Scheduled by Sort A-Z");
            } else {
                setSort(SortButtonState.Alpha);
                item.setTitle(getResources().getString(R.string.recordings_menu_sort_by_date));
                _newRelicWrapper.reportUiButtonTapped("Recordings", "Sort: Date", "Scheduled by Sort: Date");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the selection and the DVR space model, which may be null if none has arrived yet.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSelectedItemPositionToState(outState);
        outState.putSerializable(DVR_SPACE_PRESENTATION_MODEL_ARG, dvrSpacePresentationModel);
    }

    private void saveSelectedItemPositionToState(Bundle outState) {
        outState.putInt(SAVED_SELECTED_POSITION, lastSelectedItemPosition);
        outState.putString(SAVED_SELECTED_GUID, lastSelectedItemUnique);
    }

    /**
     * A missing bundle keeps the field defaults; missing keys fall back to "" and
     * DEFAULT_SELECTED_POSITION.
     */
    private void restoreSelectedListItemPosition(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        setSelectedPosition(
                savedInstanceState.getString(SAVED_SELECTED_GUID, ""),
                savedInstanceState.getInt(SAVED_SELECTED_POSITION, DEFAULT_SELECTED_POSITION)
        );
    }

    /**
     * After clearing, the next updateRecordingData misses the cache and refetches in the
     * background.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        recordingPresentationModelCache.clear();
    }

    /**
     * The order matters. The selection is reset, the mode is switched and persisted, then the
     * screen timer of the tab being left is ended and a new one started, and only then is the list
     * swapped and reloaded.
     */
    @Override
    public void onTabChanged(String tabId) {
        clearSavedListPosition();

        final String segmentName;
        //if we ever need segment index switch for switch (tabId) and test each corresponding view.getId()
        if (tabId.equals(TAG_RECORDINGS_TAB)) {
            // Any tag other than the recordings tag falls into the scheduled branch.
            segmentName = "RECORDED";
            _newRelicWrapper.reportUiButtonTapped("Recordings", "Recorded", "Recorded tapped");
            setViewingMode(RecordingStatus.Recorded);
        } else { //on scheduled tab
            segmentName = "SCHEDULED";
            _newRelicWrapper.reportUiButtonTapped("Recordings", "Scheduled", "Scheduled tapped");
            setViewingMode(RecordingStatus.Scheduled);
        }

        mFlurry.logEvent(FlurryEvent.REC_SEGMENT_SELECTED, FlurryHelper.simpleMap("SEGMENT_NAME", segmentName));

        savedStateSettings.setRecordingFragmentSelectedType(viewingMode);

        // Runs after viewingMode has already changed, which is why the TabChanged variant names
        // the opposite tab.
        sendNewRelicEndScreenTimeTabChanged();
        startNewRelicStartScreenTime();

        updateCurrentRecyclerView();

        // Loads data for the newly selected tab using the args built from the new mode.
        updateRecordingData();
    }

    /**
     * Ends the screen-time event of the tab currently shown; it is used on pause.
     */
    private void sendNewRelicEndScreenTime() {
        if (viewingMode == RecordingStatus.Recorded) {
            _newRelicWrapper.endScreenTimeEvent("Recordings", "Recorded", getOrientation());
        } else {
            _newRelicWrapper.endScreenTimeEvent("Recordings", "Scheduled", getOrientation());
        }
    }

    /**
     * Called after viewingMode was switched, so it ends the tab just left. For example, switching
     * to Scheduled sets the mode to Scheduled, and this ends the "Recorded" event.
     */
    private void sendNewRelicEndScreenTimeTabChanged() {
        if (viewingMode == RecordingStatus.Recorded) {
            _newRelicWrapper.endScreenTimeEvent("Recordings", "Scheduled", getOrientation());
        } else {
            _newRelicWrapper.endScreenTimeEvent("Recordings", "Recorded", getOrientation());
        }
    }

    private void startNewRelicStartScreenTime() {
        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    private void clearSavedListPosition() {
        // Clear the list selection
        setSelectedPosition("", DEFAULT_SELECTED_POSITION);

    }

    private void updateCurrentRecyclerView() {
        if (viewingMode == RecordingStatus.Recorded) {
            currentRecyclerView = recordingRecyclerView;
        } else {
            currentRecyclerView = scheduledRecyclerView;
        }
    }

    /**
     * Posts to the UI thread because presenter callbacks may arrive from the background executor.
     */
    private void showErrorTextOnUiThread(final RecyclerView currentRecyclerView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorText(currentRecyclerView);
            }
        });
    }

    /**
     * Records the selection (an empty unique when the row has no show-recordings args), then
     * routes by layout.
     */
    private void itemSelected(PlainRecordingItemDetailsPresentationModel plainItemDetails, int position) {
        GetShowRecordingsUseCaseArgs showRecordingsArgs = plainItemDetails.getGetShowRecordingsUseCaseArgs();
        setSelectedPosition(showRecordingsArgs != null ? showRecordingsArgs.getRecordingUnique() : "", position);
        //load recording for both layouts if is multi pane (left for init and right for manual selection)
        if (isMultiPaneLayout) {
            // Passes the row's args, which may be null, to the child list.
            handleItemSelectedMultiPanel(plainItemDetails.getGetShowRecordingsUseCaseArgs());
        } else { //....Lets start a new Show Explore Activity
            handleItemSelectedSinglePanel(plainItemDetails.getDecentralizeExploreUseCaseArgs(), plainItemDetails.getExploreShowMetaData());
        }
    }

    /**
     * Derives the action bar title from the row's tile metadata and opens the explore activity on
     * its recordings tab.
     */
    private void handleItemSelectedSinglePanel(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, ExploreShowMetaData exploreShowMetaData) {
        ExploredShowActionBarTitle exploredShowActionBarTitle = tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(exploreShowMetaData);
        startActivity(ShowExploreActivity.createIntent(getActivity(), decentralizeExploreUseCaseArgs, ExploredShowTab.RECORDINGS_OCCURRENCES, exploredShowActionBarTitle));
    }

    /**
     * Reuses the child list found by tag, or creates one and places it in the episodes container.
     */
    private void handleItemSelectedMultiPanel(@Nullable GetShowRecordingsUseCaseArgs getRecordingsUseCaseArgs) {
        FragmentManager fm = getChildFragmentManager();

        ShowRecordingsListFragment list = (ShowRecordingsListFragment) fm.findFragmentByTag(SHOW_RECORDINGS_FRAGMENT_TAG);
        if (list != null) {
            list.updateShowRecordings(getRecordingsUseCaseArgs);
        } else {
            list = ShowRecordingsListFragment.newInstance(getRecordingsUseCaseArgs);
            // This can run from a result posted to the UI thread after state was saved, where a
            // plain commit would throw.
            fm.beginTransaction()
                    .replace(R.id.recording_episodesFragmentContainer, list, SHOW_RECORDINGS_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    private void setSelectedPosition(String uniq, int pos) {
        lastSelectedItemPosition = pos;
        lastSelectedItemUnique = uniq;
    }

    /**
     * Like the toggle, the title names the sort option that is not active; any state other than
     * Alpha is treated as Date.
     */
    private void setupSortMenuItem(Menu menu) {
        MenuItem sortMenuItem = menu.findItem(R.id.recordings_menu_sort_option);
        if (sortMenuItem == null) {
            Log.w(TAG, "failed to find sort menu item after inflating it");
            return;
        }

        if (sortState == SortButtonState.Alpha) {
            sortMenuItem.setTitle(R.string.recordings_menu_sort_by_date);
        } else {
            sortMenuItem.setTitle(R.string.recordings_menu_sort_alphabetically);
        }
    }

    /**
     * Only stores the mode. Callers must also call updateCurrentRecyclerView and reload, as
     * onTabChanged does.
     */
    public void setViewingMode(RecordingStatus mode) {
        viewingMode = mode;
    }

    private void clearCacheAndUpdateRecordingData() {
        recordingPresentationModelCache.clear();
        updateRecordingData();
    }

    /**
     * Builds the args, then either populates synchronously from the cache or posts a background
     * request. The presenter captures the args and the list at request time, so a late result is
     * cached under those args and shown in that list.
     */
    private void updateRecordingData() {
        GetRecordingsUseCaseArgs getRecordingsUseCaseArgs = getGetRecordingsUseCaseArgs();
        RecordingsPresentationModel presentationModel = recordingPresentationModelCache.get(getRecordingsUseCaseArgs);
        if (presentationModel != null) {
            populateViews(presentationModel, currentRecyclerView);
        } else {
            // The presenter stores the result in the cache, so a later call with equal args hits
            // the cache.
            executeUseCaseInABackgroundThread(getRecordingsUseCaseArgs, new RecordingsPresenterImpl(getRecordingsUseCaseArgs, currentRecyclerView));
        }
    }

    /**
     * Args combine the request mode from the tab with the grouping from the sort order.
     */
    private GetRecordingsUseCaseArgs getGetRecordingsUseCaseArgs() {
        GetRecordingsUseCaseArgs.RequestMode requestMode = getRequestModeAccordingToViewState();
        RecordingsGroupCriteriaOptions recordingsGroupCriteriaOptions = getGroupingCriteriaAccordingToView();

        return new GetRecordingsUseCaseArgsBuilder()
                .setRequestMode(requestMode)
                .setGroupCriteriaOption(recordingsGroupCriteriaOptions)
                .build();
    }

    private void executeUseCaseInABackgroundThread(final GetRecordingsUseCaseArgs getRecordingsUseCaseArgs, final RecordingsPresenterImpl recordingsPresenter) {
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                getRecordingsUseCase.retrieveRecordings(getRecordingsUseCaseArgs, recordingsPresenter);
            }
        });
    }

    /**
     * Any state other than Alpha or Date, including null, falls back to alphabetical grouping.
     */
    private RecordingsGroupCriteriaOptions getGroupingCriteriaAccordingToView() {
        if (sortState == SortButtonState.Alpha) {
            return RecordingsGroupCriteriaOptions.ALPHABETICAL;
        } else if (sortState == SortButtonState.Date) {
            return RecordingsGroupCriteriaOptions.DATE;
        }

        return RecordingsGroupCriteriaOptions.ALPHABETICAL;
    }

    /**
     * Any mode other than Recorded or Scheduled, including null, is requested as Recorded.
     */
    private GetRecordingsUseCaseArgs.RequestMode getRequestModeAccordingToViewState() {
        if (viewingMode == RecordingStatus.Recorded) {
            return GetRecordingsUseCaseArgs.RequestMode.Recorded;
        } else if (viewingMode == RecordingStatus.Scheduled) {
            return GetRecordingsUseCaseArgs.RequestMode.Scheduled;
        }

        return GetRecordingsUseCaseArgs.RequestMode.Recorded;
    }

    /**
     * Persists and logs the new order, scrolls the current list to the top, then reloads with the
     * new grouping.
     */
    private void setSort(SortButtonState state) {
        sortState = state;
        savedStateSettings.setRecordingSortType(sortState);
        final String segmentName = (sortState == SortButtonState.Date) ? "DATE" : "A-Z";
        mFlurry.logEvent(FlurryEvent.REC_SEGMENT_SELECTED, FlurryHelper.simpleMap("SEGMENT_NAME", segmentName));

        currentRecyclerView.scrollToPosition(0);
        updateRecordingData();
    }

    /**
     * The empty-list text depends on the tab widget's current tag rather than on the list passed
     * in. Only the passed list is hidden.
     */
    private void showErrorText(RecyclerView currentRecyclerView) {
        if (tabHost.getCurrentTabTag().equals(recordingsTabSpec.getTag())) {
            emptyListViewText.setText(R.string.recording_empty_recording_listview_text);
        } else {
            emptyListViewText.setText(R.string.recording_empty_scheduled_listview_text);
        }

        emptyListViewText.setVisibility(View.VISIBLE);
        currentRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Tab counts come first, then the list, then reselection in multi-pane mode.
     */
    private void populateViews(RecordingsPresentationModel model, RecyclerView currentRecyclerView) {
        populateCounts(model);
        populateList(model, currentRecyclerView);
        preserveSelectedItem(model, lastSelectedItemPosition);//for multiple view.
    }

    /**
     * In multi-pane mode only, reselects the saved row so the side panel shows it. For example,
     * with 6 rows, a saved position of 1 and a unique that matches row 4, row 4 is selected.
     */
    private void preserveSelectedItem(RecordingsPresentationModel model, int pos) {//for multiple view fill out Show presentation fragment
        final List<RecordingItemPresentationModel> modelsList = model.getRequestedRecordingItemsPresentationModels();

        // The saved position is checked before the unique lookup, so an out-of-range position
        // skips reselection even if the unique would match.
        if (!isPositionValid(pos, modelsList) || !isMultiPaneLayout) {
            return;
        }
        // -1 means no row has the saved unique, so the saved position is used as it stands.
        int posByUnique = getPositionByUnique(modelsList); // try to find item by guid
        if (posByUnique > -1) {
            pos = posByUnique;
        }

        // Null when that row is a group title or a null model, in which case nothing is selected.
        PlainRecordingItemDetailsPresentationModel plainRecordingItemDetailsPresentationModel = extractPlainRecordingItemDetailsPresentationModel(pos, modelsList);
        if (plainRecordingItemDetailsPresentationModel == null) {
            return;
        }

        //if we already have the selected item and some one reached here reselect selected item for multiple view.
        itemSelected(plainRecordingItemDetailsPresentationModel, pos);
    }

    /**
     * Scans every row and keeps the last index whose recording unique equals
     * lastSelectedItemUnique. Rows that are not plain details, or that lack show-recordings args,
     * are skipped.
     */
    private int getPositionByUnique(List<RecordingItemPresentationModel> modelsList) {
        int posByUnique = -1;
        for (int i = 0; i < modelsList.size(); i++) {
            PlainRecordingItemDetailsPresentationModel plainRecordingItemDetailsPresentationModel = extractPlainRecordingItemDetailsPresentationModel(i, modelsList);
            if (plainRecordingItemDetailsPresentationModel == null
                    || plainRecordingItemDetailsPresentationModel.getGetShowRecordingsUseCaseArgs() == null) {
                continue;
            }
            if (plainRecordingItemDetailsPresentationModel.getGetShowRecordingsUseCaseArgs().getRecordingUnique().equals(lastSelectedItemUnique)) {
                posByUnique = i;
            }
        }
        return posByUnique;
    }

    /**
     * Maps a row to its plain details through the visitor. Flat collapsed rows are returned as
     * plain details, while group titles and null models give null.
     */
    private PlainRecordingItemDetailsPresentationModel extractPlainRecordingItemDetailsPresentationModel(int pos, List<RecordingItemPresentationModel> modelsList) {
        return modelsList
                .get(pos)
                .accept(new RecordingShowPresentationModelVisitor<PlainRecordingItemDetailsPresentationModel>() {
                    @Override
                    public PlainRecordingItemDetailsPresentationModel visit(FlatCollapsedRecordingItemDetailsPresentationModel plainItemDetails) {
                        return plainItemDetails;
                    }

                    @Override
                    public PlainRecordingItemDetailsPresentationModel visit(PlainRecordingItemDetailsPresentationModel plainItemDetails) {
                        return plainItemDetails;
                    }

                    @Override
                    public PlainRecordingItemDetailsPresentationModel visit(RecordingShowGroupTitlePresentationModel groupTitle) {
                        return null;
                    }

                    @Override
                    public PlainRecordingItemDetailsPresentationModel visit(RecordingItemPresentationModel.NullRecordingShowPresentationModel nullModel) {
                        return null;
                    }
                });
    }

    /**
     * True only for a non-empty list and a position below its size.
     */
    private boolean isPositionValid(int pos, List<RecordingItemPresentationModel> modelsList) {
        return !modelsList.isEmpty() && pos < modelsList.size();
    }

    /**
     * Shows the list, hides the empty text and hands the row models to the list's adapter.
     */
    private void populateList(RecordingsPresentationModel result, RecyclerView currentRecyclerView) {
        // INVISIBLE keeps the text's layout space, so the list does not shift.
        emptyListViewText.setVisibility(View.INVISIBLE); //just hide, no shift at all
        currentRecyclerView.setVisibility(View.VISIBLE);

        RecordingsRecyclerViewAdapter recordingsRecyclerViewAdapter = (RecordingsRecyclerViewAdapter) currentRecyclerView.getAdapter();
        recordingsRecyclerViewAdapter.setRecordingItemsPresentationModels(result.getRequestedRecordingItemsPresentationModels());
    }

    /**
     * Rewrites both tab titles with counts from one model, whichever tab requested it, then
     * refreshes their accessibility descriptions.
     */
    private void populateCounts(RecordingsPresentationModel data) {
        TextView recordedCount = (TextView) tabHost.getTabWidget().getChildTabViewAt(RECORDING_TAB_INDEX).findViewById(android.R.id.title);
        recordedCount.setText(getString(R.string.recordings_tab_recorded_with_count, data.getRecordingsCount()));
        TextView scheduledCount = (TextView) tabHost.getTabWidget().getChildTabViewAt(SCHEDULED_TAB_INDEX).findViewById(android.R.id.title);
        scheduledCount.setText(getString(R.string.recordings_tab_scheduled_with_count, data.getScheduledCount()));

        setTabDescription();
    }

    /**
     * Builds each tab's content description from its title, a "tab" string, its 1-based index and
     * an "of" string with the tab count. With two tabs, the second becomes its title followed by 2
     * of 2.
     */
    private void setTabDescription() {
        for (int i = RECORDING_TAB_INDEX; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            String description = String.valueOf(tv.getText()) + getString(R.string.tab) + (1 + i) + getString(R.string.of_count) + tabHost.getTabWidget().getChildCount();
            tv.setContentDescription(description);
        }
    }

    /**
     * Flags the row's args to request accessibility focus on the show title before handling the
     * selection.
     */
    @Override
    public void handleItemClicked(PlainRecordingItemDetailsPresentationModel plainItemDetails, int position) {
        if (plainItemDetails.getGetShowRecordingsUseCaseArgs() != null) {
            plainItemDetails.getGetShowRecordingsUseCaseArgs().setEnhancedShowTitleAccessibilityFocus(true);
        }
        itemSelected(plainItemDetails, position);
    }

    /*
     * Page name, depending on the current tab.
     */
    @Override
    public String getTabTitle() {
        // Any mode other than Recorded reports "Scheduled".
        if (viewingMode == RecordingStatus.Recorded) {
            return "Recorded";
        } else {
            return "Scheduled";
        }
    }

    @Override
    public String getScreenTitle() {
        return "Recordings";
    }


    /**
     * Receives use case results for one request. It holds the args and target list fixed at
     * request time and moves all view work to the UI thread.
     */
    private class RecordingsPresenterImpl implements RecordingsPresenter {

        private final GetRecordingsUseCaseArgs getRecordingsUseCaseArgs;
        private final RecyclerView currentRecyclerView;

        public RecordingsPresenterImpl(GetRecordingsUseCaseArgs getRecordingsUseCaseArgs, RecyclerView currentRecyclerView) {
            this.getRecordingsUseCaseArgs = getRecordingsUseCaseArgs;
            this.currentRecyclerView = currentRecyclerView;
        }

        @Override
        public void presentFailure() {
            showErrorTextOnUiThread(currentRecyclerView);
        }

        @Override
        public void presentRecordings(RecordingsPresentationModel recordingsPresentationModel) {
            cacheResultAndPopulateViewWithPresentationModelOnUiThread(recordingsPresentationModel);
        }

        /**
         * The cache write and the view update happen together on the UI thread.
         */
        private void cacheResultAndPopulateViewWithPresentationModelOnUiThread(final RecordingsPresentationModel recordingsPresentationModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Keyed by the args this presenter was built with, which match what
                    // updateRecordingData looks up.
                    recordingPresentationModelCache.put(getRecordingsUseCaseArgs, recordingsPresentationModel);
                    populateViews(recordingsPresentationModel, currentRecyclerView);
                }
            });
        }

        /**
         * Shows the empty text, then may force a cache refresh. The post-increment compares the
         * old count: values 0, 1 and 2 each start the service, and the fourth empty result finds 3
         * and resets to 0.
         */
        @Override
        public void presentEmptyRecordings() {
            showErrorTextOnUiThread(currentRecyclerView);
            // Retry getting recordings if we have got no recordings
            // Let's do it 3 time and reset the counter then
            if (retryGetRecordings++ < 3) {
                // Starts the cache monitor with a keep-alive interval of 5 * 60 and forced update.
                // The receiver registered in onStart listens for that service's DVR-updated
                // action.
                Intent intent = new Intent(getContext(), CacheMonitorService.class);
                intent.putExtra(CacheMonitorService.EXTRA_CACHE_KEEP_ALIVE_INTERVAL, 5 * 60);
                intent.putExtra(CacheMonitorService.EXTRA_FORCE_UPDATE, true);
                getContext().startService(intent);
            } else {
                retryGetRecordings = 0;
            }
        }

    }
}
