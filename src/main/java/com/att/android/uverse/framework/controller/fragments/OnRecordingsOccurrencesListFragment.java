/*
 * Shows the recorded occurrences of a show or a series on the "Recordings" tab. The show explore
 * mediator hands args to handle(), which uses a visitor to choose by args type: show and series
 * args each build a fresh OccurrencesView and the matching recordings controller and start its use
 * case, while empty args drop the controller and show the empty-list text. The controller sits in
 * one field that the base class reads through getOccurrencesController(). Between onStart and
 * onStop, a DVR-updated broadcast and a cache state listener both call reloadData, which re-runs
 * the current controller's use case.
 */
package com.att.android.uverse.framework.controller.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse.database.BaseCacheStateListener;
import com.att.android.uverse.database.CacheState;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreController;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.OccurrencesController;
import com.att.android.uverse.framework.controller.occurrences.RecordingsSeriesOccurrencesController;
import com.att.android.uverse.framework.controller.occurrences.RecordingsShowOccurrencesController;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.services.CacheMonitorService;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgsVisitor;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsShowOccurrencesUseCaseArgs;
import com.att.android.uverse.views.explore.adapter.GroupOccurrenceVMsAdapter;
import com.att.android.uverse.views.explore.adapter.GroupedSortedTimedSeriesOccurrencesListAdapter;
import com.att.android.uverse.views.explore.adapter.GroupedSortedTimedShowOccurrencesListAdapter;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing ShowExploreController with GetRecordingsOccurrencesUseCaseArgs lets the mediator
 * route args of that type to handle().
 */
public class OnRecordingsOccurrencesListFragment extends OccurrencesListFragment implements
    ShowExploreController<GetRecordingsOccurrencesUseCaseArgs> {

  /**
   * The args are handed to setArguments before the fragment is returned, so they are set before
   * any lifecycle callback can run.
   */
  public static OnRecordingsOccurrencesListFragment createFragment(Serializable showExploreArgs) {
    OnRecordingsOccurrencesListFragment fragment = new OnRecordingsOccurrencesListFragment();
    fragment.setArguments(showExploreArgs);
    return fragment;
  }

  /**
   * Registered for the CacheMonitorService DVR-updated action only while the fragment is started,
   * so broadcasts sent while it is stopped are never received and cause no reload.
   */
  private BroadcastReceiver dvrCacheUpdatedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      reloadData();
    }
  };

  /**
   * Only onDvrCacheUpdated is overridden. Its change lists and count are ignored, and the
   * occurrences are reloaded in full.
   */
  private BaseCacheStateListener cacheStateListener = new BaseCacheStateListener() {

    @Override
    public void onDvrCacheUpdated(int lastRecordingsSeriesCount,
        ArrayList<BroadcastID> newGatheredRecordingsSeriesList,
        ArrayList<BroadcastID> removedGatheredRecordingsSeriesList,
        ArrayList<BroadcastID> newRecordingsSeriesList,
        ArrayList<DVRecording> newOrRemovedRecordingList) {
      reloadData();
    }
  };

  @Inject
  private BackgroundExecutorProvider backgroundExecutorProvider;
  @Inject
  private SeriesResourcesProvider seriesResourcesProvider;
  @Inject
  private ShowStore showStore;
  @Inject
  private CacheState cacheState;
  @Inject
  private DataManager dataManager;
  @Inject
  private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;

  /**
   * Null until handle() receives show or series args. Empty args set it back to null.
   */
  private OccurrencesController recordingsOccurrencesController;

  /**
   * Calls initialize() before returning, so the view gets an adapter that is ready to use. Each
   * call makes a new instance, so every new controller gets its own adapter.
   */
  @NonNull
  private GroupedSortedTimedSeriesOccurrencesListAdapter getGroupedSortedTimedSeriesOccurrencesListAdapter(
      FragmentActivity activity) {
    GroupedSortedTimedSeriesOccurrencesListAdapter groupedSortedTimedSeriesOccurrencesListAdapter = new GroupedSortedTimedSeriesOccurrencesListAdapter(
        activity);
    groupedSortedTimedSeriesOccurrencesListAdapter.initialize();
    return groupedSortedTimedSeriesOccurrencesListAdapter;
  }

  @NonNull
  private GroupedSortedTimedShowOccurrencesListAdapter getGroupedSortedTimedShowOccurrencesListAdapter(
      FragmentActivity activity) {
    GroupedSortedTimedShowOccurrencesListAdapter groupedSortedTimedShowOccurrencesListAdapter = new GroupedSortedTimedShowOccurrencesListAdapter(
        activity);
    groupedSortedTimedShowOccurrencesListAdapter.initialize();
    return groupedSortedTimedShowOccurrencesListAdapter;
  }

  /**
   * Registration here is paired with unregistration in onStop. Android's unregisterReceiver throws
   * IllegalArgumentException for a receiver that is not registered, so the two must stay balanced.
   */
  @Override
  public void onStart() {
    super.onStart();
    IntentFilter intentFilter = new IntentFilter(
        CacheMonitorService.ACTION_CACHE_MONITOR_DVR_UPDATED);
    getActivity().registerReceiver(dvrCacheUpdatedReceiver, intentFilter);
    cacheState.addCacheStateListener(cacheStateListener);
  }

  /**
   * The args class is the key the mediator uses to deliver args to this controller.
   */
  @Override
  protected void attachToMediator(ShowExploreMediator showExploreMediator) {
    showExploreMediator.attachController(GetRecordingsOccurrencesUseCaseArgs.class, this);
  }

  /**
   * The key must match the one used in attachToMediator, or the mediator keeps this fragment
   * registered.
   */
  @Override
  protected void detachFromMediator(ShowExploreMediator showExploreMediator) {
    showExploreMediator.detachController(GetRecordingsOccurrencesUseCaseArgs.class, this);
  }

  /**
   * Listeners are removed before super.onStop(), so no reload can start once the base class begins
   * stopping.
   */
  @Override
  public void onStop() {
    getActivity().unregisterReceiver(dvrCacheUpdatedReceiver);
    cacheState.removeCacheStateListener(cacheStateListener);
    super.onStop();
  }

  /**
   * Returns null until show or series args arrive, and again after empty args.
   */
  @Override
  protected OccurrencesController getOccurrencesController() {
    return recordingsOccurrencesController;
  }

  /**
   * With no controller this does nothing, so a cache update that arrives before any args, or after
   * empty args, is ignored. The cache is cleared before the use case runs again, so the re-run
   * starts from an emptied cache rather than what the controller held before the update.
   */
  private void reloadData() {
    if (recordingsOccurrencesController != null) {
      recordingsOccurrencesController.clearCache();
      recordingsOccurrencesController.executeUseCase();
    }
  }

  /**
   * Double dispatch: accept() calls the visit overload for the concrete args type. For example,
   * series args reach the second visit and get the series adapter, the series provider and the
   * series empty text.
   */
  @Override
  public void handle(GetRecordingsOccurrencesUseCaseArgs getRecordingsOccurrencesUseCaseArgs) {
    getRecordingsOccurrencesUseCaseArgs.accept(getRecordingsOccurrencesUseCaseArgsToControllerAdapter);
  }

  //region top level properties

  @Override
  public String getScreenTitle() {
    return "Program Explore";
  }

  @Override
  public String getTabTitle() {
    return "Recordings";
  }

  //endregion

  //region GetRecordingsOccurrencesUseCaseArgsToControllerAdapter

  private final GetRecordingsOccurrencesUseCaseArgsToControllerAdapter getRecordingsOccurrencesUseCaseArgsToControllerAdapter = new GetRecordingsOccurrencesUseCaseArgsToControllerAdapter();

  /**
   * Void is the visitor's result type because no visit returns anything useful; each returns null.
   */
  class GetRecordingsOccurrencesUseCaseArgsToControllerAdapter implements
      GetRecordingsOccurrencesUseCaseArgsVisitor<Void> {

    /**
     * getUserVisibleHint() is read once here, so the view keeps the visibility value from the time
     * the args arrived.
     */
    @Override
    public Void visit(GetRecordingsShowOccurrencesUseCaseArgs args) {
      FragmentActivity activity = getActivity();
      OccurrencesView occurrencesView = new OccurrencesView<>(
          getOccurrencesGroupSpinner(),
          new GroupOccurrenceVMsAdapter(activity),
          getOccurrencesListView(),
          getGroupedSortedTimedShowOccurrencesListAdapter(activity),
          getProgressBarTextViewToggleView(),
          getUserVisibleHint(),
          getOnLoadingListDataListener(),
          OnRecordingsOccurrencesListFragment.this.getClass().getSimpleName()
      );
      // The show empty-list string is resolved from resources now, and the controller gets the
      // fragment's shared mainHandler and occurrencesListItemVMsCache.
      recordingsOccurrencesController = new RecordingsShowOccurrencesController(
          showStore,
          dataManager,
          getEnhancedShowUseCaseArgsFactory,
          args,
          occurrencesView,
          backgroundExecutorProvider,
          mainHandler,
          getResources().getString(R.string.recordings_show_occurrences_empty_list_text),
          occurrencesListItemVMsCache,
          getShowExploreMediator()
      );
      // Loading starts as soon as the controller exists. Later DVR updates reuse this same
      // controller through reloadData.
      recordingsOccurrencesController.executeUseCase();
      return null;
    }

    /**
     * Differs from the show case only in the series adapter, the extra seriesResourcesProvider and
     * the series empty-list text.
     */
    @Override
    public Void visit(GetRecordingsSeriesOccurrencesUseCaseArgs args) {
      FragmentActivity activity = getActivity();
      OccurrencesView occurrencesView = new OccurrencesView<>(
          getOccurrencesGroupSpinner(),
          new GroupOccurrenceVMsAdapter(activity),
          getOccurrencesListView(),
          getGroupedSortedTimedSeriesOccurrencesListAdapter(activity),
          getProgressBarTextViewToggleView(),
          getUserVisibleHint(),
          getOnLoadingListDataListener(),
          OnRecordingsOccurrencesListFragment.this.getClass().getSimpleName()
      );
      recordingsOccurrencesController = new RecordingsSeriesOccurrencesController(
          showStore,
          dataManager,
          getEnhancedShowUseCaseArgsFactory,
          seriesResourcesProvider,
          args,
          occurrencesView,
          backgroundExecutorProvider,
          mainHandler,
          getResources().getString(R.string.recordings_series_occurrences_empty_list_text),
          occurrencesListItemVMsCache,
          getShowExploreMediator()
      );
      // The new controller replaces any earlier one in the field, so reloadData and
      // getOccurrencesController act on this one from now on.
      recordingsOccurrencesController.executeUseCase();
      return null;
    }

    /**
     * No controller is created, and recordingsOccurrencesController is set to null. The
     * show empty text is also used here.
     */
    @Override
    public Void visit(
        GetRecordingsOccurrencesUseCaseArgs.EmptyGetRecordingsOccurrencesUseCaseArgs args) {
      recordingsOccurrencesController = null;
      // With no controller to drive the view, the text view is switched on directly to show the
      // empty message.
      getProgressBarTextViewToggleView().presentTextView(
          getResources().getString(
              R.string.recordings_show_occurrences_empty_list_text));
      // Reporting true keeps the loading listener's empty state in step with the text now on
      // screen.
      getOnLoadingListDataListener().isEmptyList(true, OnRecordingsOccurrencesListFragment.class.getSimpleName());
      return null;
    }
  }

  //endregion
}
