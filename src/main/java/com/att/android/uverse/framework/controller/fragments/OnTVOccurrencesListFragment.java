/*
 * Shows upcoming on-TV occurrences of a show or a series on the "On TV" tab. The mediator passes
 * args to handle(), and an inner visitor builds a new OccurrencesView and either the show or the
 * series on-TV controller, backed by the MRA web service and app settings, then starts its use
 * case. The same inner object is also an EventListener, whose onEvent runs the visit on the UI
 * thread, while handle() calls it directly. Empty args only show the empty-list text and leave the
 * current controller in place.
 */
package com.att.android.uverse.framework.controller.fragments;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.event.EventListener;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreController;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.OccurrencesController;
import com.att.android.uverse.framework.controller.occurrences.OnTVSeriesOccurrencesController;
import com.att.android.uverse.framework.controller.occurrences.OnTVShowOccurrencesController;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgsVisitor;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVShowOccurrencesUseCaseArgs;
import com.att.android.uverse.views.explore.adapter.GroupOccurrenceVMsAdapter;
import com.att.android.uverse.views.explore.adapter.GroupedSortedTimedSeriesOccurrencesListAdapter;
import com.att.android.uverse.views.explore.adapter.GroupedSortedTimedShowOccurrencesListAdapter;
import com.google.inject.Inject;

import java.io.Serializable;

/**
 * Implementing ShowExploreController with GetOnTVOccurrencesUseCaseArgs lets the mediator deliver
 * on-TV args to handle().
 */
public class OnTVOccurrencesListFragment extends OccurrencesListFragment implements
    ShowExploreController<GetOnTVOccurrencesUseCaseArgs> {

  /**
   * Args are set before the fragment is returned, so they are in place before any lifecycle
   * callback runs.
   */
  public static OnTVOccurrencesListFragment createFragment(Serializable showExploreArgs) {
    OnTVOccurrencesListFragment fragment = new OnTVOccurrencesListFragment();
    fragment.setArguments(showExploreArgs);
    return fragment;
  }

  @Inject
  private BackgroundExecutorProvider backgroundExecutorProvider;
  @Inject
  private MRAWebService mraWebService;
  @Inject
  private SeriesResourcesProvider seriesResourcesProvider;
  @Inject
  private AppSettingsManager appSettingsManager;
  @Inject
  private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
  /**
   * Null until the first show or series args are visited. Empty args do not reset it, so a
   * controller from earlier args stays in use.
   */
  private OccurrencesController tvOccurrencesController;

  /**
   * initialize() runs before the adapter is returned, and each call makes a new adapter for the
   * controller being built.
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
   * The args class is the mediator key, and detachFromMediator must use the same one.
   */
  @Override
  protected void attachToMediator(ShowExploreMediator showExploreMediator) {
    showExploreMediator.attachController(GetOnTVOccurrencesUseCaseArgs.class, this);
  }

  @Override
  protected void detachFromMediator(ShowExploreMediator showExploreMediator) {
    showExploreMediator.detachController(GetOnTVOccurrencesUseCaseArgs.class, this);
  }

  /**
   * The base class gets null from this until the first show or series args have been visited.
   */
  @Override
  protected OccurrencesController getOccurrencesController() {
    return tvOccurrencesController;
  }

  /**
   * accept() runs on the caller's thread here, with no runOnUiThread step as in onEvent. Show args
   * reach the first visit and series args the second.
   */
  @Override
  public void handle(GetOnTVOccurrencesUseCaseArgs getOnTVOccurrencesUseCaseArgs) {
    getOnTVOccurrencesUseCaseArgs.accept(getOnTVOccurrencesUseCaseArgsEventListener);
  }

  //region top level properties

  @Override
  public String getScreenTitle() {
    return "Program Explore";
  }

  @Override
  public String getTabTitle() {
    return "On TV";
  }

  //endregion

  //region GetOnTVOccurrencesUseCaseArgsEventListener

  private final GetOnTVOccurrencesUseCaseArgsEventListener getOnTVOccurrencesUseCaseArgsEventListener = new GetOnTVOccurrencesUseCaseArgsEventListener();

  /**
   * One object serves as both event listener and visitor, so onEvent can pass itself to accept()
   * as the visitor.
   */
  class GetOnTVOccurrencesUseCaseArgsEventListener implements
      EventListener<GetOnTVOccurrencesUseCaseArgs>,
      GetOnTVOccurrencesUseCaseArgsVisitor<Void> {

    /**
     * The parameter is final so the anonymous Runnable can capture it.
     */
    @Override
    public void onEvent(final GetOnTVOccurrencesUseCaseArgs getOnTVOccurrencesUseCaseArgs) {
      Runnable runnable = new Runnable() {
        @Override
        public void run() {
          getOnTVOccurrencesUseCaseArgs.accept(GetOnTVOccurrencesUseCaseArgsEventListener.this);
        }
      };
      // The dispatch runs through runOnUiThread, so visits that build views and controllers happen
      // there, not on the thread that raised the event.
      runOnUiThread(runnable);
    }

    /**
     * getUserVisibleHint() is taken once while the view is built, so later visibility changes are
     * not seen by this view.
     */
    @Override
    public Void visit(GetOnTVShowOccurrencesUseCaseArgs args) {
      FragmentActivity activity = getActivity();
      OccurrencesView occurrencesView = new OccurrencesView<>(
          getOccurrencesGroupSpinner(),
          new GroupOccurrenceVMsAdapter(activity),
          getOccurrencesListView(),
          getGroupedSortedTimedShowOccurrencesListAdapter(activity),
          getProgressBarTextViewToggleView(),
          getUserVisibleHint(),
          getOnLoadingListDataListener(),
          OnTVOccurrencesListFragment.this.getClass().getSimpleName()
      );
      // The show controller gets the web service and app settings, the show empty text, the shared
      // mainHandler and the item VM cache.
      tvOccurrencesController = new OnTVShowOccurrencesController(
          mraWebService,
          getEnhancedShowUseCaseArgsFactory,
          appSettingsManager,
          args,
          occurrencesView,
          backgroundExecutorProvider,
          mainHandler,
          getResources().getString(R.string.on_tv_show_occurrences_empty_list_text),
          occurrencesListItemVMsCache,
          getShowExploreMediator()
      );
      // Loading starts at once. No cache listener is set up in this fragment, so nothing here
      // re-runs it later.
      tvOccurrencesController.executeUseCase();
      return null;
    }

    @Override
    public Void visit(GetOnTVSeriesOccurrencesUseCaseArgs args) {
      FragmentActivity activity = getActivity();
      OccurrencesView occurrencesView = new OccurrencesView<>(
          getOccurrencesGroupSpinner(),
          new GroupOccurrenceVMsAdapter(activity),
          getOccurrencesListView(),
          getGroupedSortedTimedSeriesOccurrencesListAdapter(activity),
          getProgressBarTextViewToggleView(),
          getUserVisibleHint(),
          getOnLoadingListDataListener(),
          OnTVOccurrencesListFragment.this.getClass().getSimpleName()
      );
      // Same as the show case plus seriesResourcesProvider, with the series adapter and the series
      // empty-list text.
      tvOccurrencesController = new OnTVSeriesOccurrencesController(
          mraWebService,
          getEnhancedShowUseCaseArgsFactory,
          seriesResourcesProvider,
          appSettingsManager,
          args,
          occurrencesView,
          backgroundExecutorProvider,
          mainHandler,
          getResources().getString(R.string.on_tv_series_occurrences_empty_list_text),
          occurrencesListItemVMsCache,
          getShowExploreMediator()
      );
      tvOccurrencesController.executeUseCase();
      return null;
    }

    @Override
    public Void visit(
        GetOnTVOccurrencesUseCaseArgs.EmptyGetOnTVOccurrencesUseCaseArgs args) {
      // Only the empty text is shown. tvOccurrencesController is not changed, so
      // getOccurrencesController still returns whatever controller earlier args created.
      getProgressBarTextViewToggleView().presentTextView(
          getResources().getString(
              R.string.on_tv_show_occurrences_empty_list_text));
      // The empty flag goes to the loading listener, tagged with this fragment's simple class name
      // as in the other visits.
      getOnLoadingListDataListener().isEmptyList(true, OnTVOccurrencesListFragment.this.getClass().getSimpleName());
      return null;
    }
  }

  //endregion
}
