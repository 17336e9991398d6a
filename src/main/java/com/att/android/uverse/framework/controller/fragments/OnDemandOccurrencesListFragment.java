/*
 * Lists on-demand occurrences of a show or series. The mediator passes a
 * GetVODOccurrencesUseCaseArgs to handle, which dispatches through the visitor adapter on the
 * argument's runtime type. Four visit methods each build an OccurrencesView over the base class's
 * widgets, create the matching controller, sync its visibility and run its use case. The empty
 * variant only shows an empty-list message. The controller in the field is then refreshed on
 * watched-state changes and after a pause/resume, and it is kept in step with user visibility.
 */
package com.att.android.uverse.framework.controller.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreController;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.OccurrencesController;
import com.att.android.uverse.framework.controller.occurrences.OnDemandSeriesOccurrencesByEnhancedVODSeriesController;
import com.att.android.uverse.framework.controller.occurrences.OnDemandSeriesOccurrencesByVODSeriesIdsController;
import com.att.android.uverse.framework.controller.occurrences.OnDemandShowOccurrencesByEnhancedVODShowController;
import com.att.android.uverse.framework.controller.occurrences.OnDemandShowOccurrencesByVODShowIdsController;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepositoryListener;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgsVisitor;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByVODShowIdsUseCaseArgs;
import com.att.android.uverse.views.explore.adapter.GroupOccurrenceVMsAdapter;
import com.att.android.uverse.views.explore.adapter.GroupedSortedOnDemandSeriesOccurrencesListAdapter;
import com.att.android.uverse.views.explore.adapter.GroupedSortedOnDemandShowOccurrencesListAdapter;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;
import com.google.inject.Inject;

import java.io.Serializable;

public class OnDemandOccurrencesListFragment extends OccurrencesListFragment implements ShowExploreController<GetVODOccurrencesUseCaseArgs>, VODWatchedRepositoryListener
{
	@Inject
	private BackgroundExecutorProvider backgroundExecutorProvider;
	@Inject
	private QPImageURLProvider qpImageUrlProvider;
	@Inject
	private EnhancedVODShowFetcher enhancedVODShowFetcher;
	@Inject
	private EnhancedVODSeriesFetcher enhancedVODSeriesFetcher;
	@Inject
	private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
	@Inject
	private SeriesResourcesProvider seriesResourcesProvider;
	@Inject
	private ImageViewLoader imageViewLoader;
	@Inject
	private PercentageWatchedLoader percentageWatchedLoader;
	@Inject
	private VODWatchedRepository _vodWatchedRepository;

	/**
	 * Created once in the constructor and reused for every handle call.
	 */
	private final GetOnDemandOccurrencesUseCaseArgsToControllerAdapter getOnDemandOccurrencesUseCaseArgsToControllerAdapter;
	/**
	 * Null until handle receives a non-empty argument; each building visit overwrites it, and the
	 * base class reads it in onDestroy.
	 */
	private OccurrencesController onDemandOccurrencesController;
	/**
	 * Set by onPause and cleared by the refresh in onResume, so the refresh happens only on a
	 * resume that follows a pause.
	 */
	private boolean needToRefreshContent = false;

	public OnDemandOccurrencesListFragment()
	{
		this.getOnDemandOccurrencesUseCaseArgsToControllerAdapter = new GetOnDemandOccurrencesUseCaseArgsToControllerAdapter();
	}

	/**
	 * Stores the token through the base class's setArguments, which the mediator lookup requires
	 * before onActivityCreated.
	 */
	public static OnDemandOccurrencesListFragment createFragment(Serializable decentralizedUseCaseArgs)
	{
		OnDemandOccurrencesListFragment emptyFragment = new OnDemandOccurrencesListFragment();
		emptyFragment.setArguments(decentralizedUseCaseArgs);
		return emptyFragment;
	}

	/**
	 * Both adapter factories call initialize before returning, so the visitors receive adapters
	 * ready for use.
	 */
	@NonNull
	private GroupedSortedOnDemandShowOccurrencesListAdapter getGroupedSortedOnDemandShowOccurrencesListAdapter(FragmentActivity theActivity)
	{
		GroupedSortedOnDemandShowOccurrencesListAdapter listAdapter = new GroupedSortedOnDemandShowOccurrencesListAdapter(theActivity, imageViewLoader, percentageWatchedLoader);
		listAdapter.initialize();
		return listAdapter;
	}

	@NonNull
	private GroupedSortedOnDemandSeriesOccurrencesListAdapter getGroupedSortedOnDemandSeriesOccurrencesListAdapter(FragmentActivity theActivity)
	{
		GroupedSortedOnDemandSeriesOccurrencesListAdapter listAdapter = new GroupedSortedOnDemandSeriesOccurrencesListAdapter(theActivity, imageViewLoader, percentageWatchedLoader);
		listAdapter.initialize();
		return listAdapter;
	}

	@Override
	protected void attachToMediator(ShowExploreMediator mediator)
	{
		mediator.attachController(GetVODOccurrencesUseCaseArgs.class, this);
	}

	@Override
	protected void detachFromMediator(ShowExploreMediator mediator)
	{
		mediator.detachController(GetVODOccurrencesUseCaseArgs.class, this);
	}

	@Override
	protected OccurrencesController getOccurrencesController()
	{
		return onDemandOccurrencesController;
	}

	@Override public void onVODWatchedContentChanged() {
		// Runs the refresh on the UI thread whatever thread the repository calls from. The null
		// check covers a change reported before handle has built a controller.
		runOnUiThread(new Runnable() {
			@Override public void run() {
				if(onDemandOccurrencesController != null) {
					onDemandOccurrencesController.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Maps each concrete argument type to its view/controller setup. Void exists only to satisfy
	 * the visitor's generic return type, so every visit returns null.
	 */
	class GetOnDemandOccurrencesUseCaseArgsToControllerAdapter implements GetVODOccurrencesUseCaseArgsVisitor<Void>
	{
		@Override
		public Void visit(GetVODShowOccurrencesByVODShowIdsUseCaseArgs useCaseArgs)
		{
			FragmentActivity fragmentActivity = getActivity();
			// The screen name passed here is the runtime class's simple name, and the listener
			// repeats it in its empty-list reports.
			OccurrencesView occurrencesView =
					new OccurrencesView<>(getOccurrencesGroupSpinner(),
							new GroupOccurrenceVMsAdapter(fragmentActivity), getOccurrencesListView(), getGroupedSortedOnDemandShowOccurrencesListAdapter(fragmentActivity),
							getProgressBarTextViewToggleView(),getUserVisibleHint(),getOnLoadingListDataListener(), OnDemandOccurrencesListFragment.this.getClass().getSimpleName());
			// The show-ids controller receives the show fetcher and the show empty-list text.
			onDemandOccurrencesController =
					new OnDemandShowOccurrencesByVODShowIdsController(useCaseArgs, occurrencesView, backgroundExecutorProvider, getEnhancedShowUseCaseArgsFactory,
							enhancedVODShowFetcher, qpImageUrlProvider, mainHandler,
							getResources().getString(R.string.on_demand_show_occurrence_empty_list_text),
							occurrencesListItemVMsCache, getShowExploreMediator());
			// Visibility is set before executeUseCase, so the controller has the current state
			// before loading starts.
			onDemandOccurrencesController.setIsVisibleToUser(getUserVisibleHint());
			onDemandOccurrencesController.executeUseCase();
			return null;
		}

		@Override
		public Void visit(GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs useCaseArgs)
		{
			FragmentActivity fragmentActivity = getActivity();
			OccurrencesView occurrencesView =
					new OccurrencesView<>(getOccurrencesGroupSpinner(),
							new GroupOccurrenceVMsAdapter(fragmentActivity), getOccurrencesListView(), getGroupedSortedOnDemandShowOccurrencesListAdapter(fragmentActivity),
							getProgressBarTextViewToggleView(),getUserVisibleHint(),getOnLoadingListDataListener(), OnDemandOccurrencesListFragment.this.getClass().getSimpleName());
			// Unlike the show-ids variant, this controller is built without
			// enhancedVODShowFetcher.
			onDemandOccurrencesController = new OnDemandShowOccurrencesByEnhancedVODShowController(useCaseArgs, occurrencesView, backgroundExecutorProvider,
					getEnhancedShowUseCaseArgsFactory, qpImageUrlProvider, mainHandler, getResources().getString(R.string.on_demand_show_occurrence_empty_list_text),
					occurrencesListItemVMsCache, getShowExploreMediator());
			onDemandOccurrencesController.setIsVisibleToUser(getUserVisibleHint());
			onDemandOccurrencesController.executeUseCase();
			return null;
		}

		@Override
		public Void visit(GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs useCaseArgs)
		{
			FragmentActivity fragmentActivity = getActivity();
			// Series variants use the series list adapter instead of the show adapter.
			OccurrencesView occurrencesView =
					new OccurrencesView<>(getOccurrencesGroupSpinner(),
							new GroupOccurrenceVMsAdapter(fragmentActivity), getOccurrencesListView(), getGroupedSortedOnDemandSeriesOccurrencesListAdapter(fragmentActivity),
							getProgressBarTextViewToggleView(),getUserVisibleHint(),getOnLoadingListDataListener(), OnDemandOccurrencesListFragment.this.getClass().getSimpleName());

			// Adds seriesResourcesProvider and the series fetcher, and uses the series empty-list
			// text.
			onDemandOccurrencesController =
					new OnDemandSeriesOccurrencesByVODSeriesIdsController(useCaseArgs, occurrencesView, backgroundExecutorProvider,
							getEnhancedShowUseCaseArgsFactory, enhancedVODSeriesFetcher, seriesResourcesProvider, qpImageUrlProvider, mainHandler,
							getResources().getString(R.string.on_demand_series_occurrences_empty_list_text), occurrencesListItemVMsCache, getShowExploreMediator());
			onDemandOccurrencesController.setIsVisibleToUser(getUserVisibleHint());
			onDemandOccurrencesController.executeUseCase();
			return null;
		}

		@Override
		public Void visit(GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs useCaseArgs)
		{
			FragmentActivity fragmentActivity = getActivity();
			OccurrencesView occurrencesView =
			new OccurrencesView<>(getOccurrencesGroupSpinner(),
					new GroupOccurrenceVMsAdapter(fragmentActivity), getOccurrencesListView(), getGroupedSortedOnDemandSeriesOccurrencesListAdapter(fragmentActivity),
					getProgressBarTextViewToggleView(),getUserVisibleHint(),getOnLoadingListDataListener(), OnDemandOccurrencesListFragment.this.getClass().getSimpleName());
			// Like the show-enhanced variant, this controller takes no fetcher but still gets
			// seriesResourcesProvider.
			onDemandOccurrencesController = new OnDemandSeriesOccurrencesByEnhancedVODSeriesController(useCaseArgs, occurrencesView, backgroundExecutorProvider,
					getEnhancedShowUseCaseArgsFactory, seriesResourcesProvider, qpImageUrlProvider, mainHandler,
					getResources().getString(R.string.on_demand_series_occurrences_empty_list_text), occurrencesListItemVMsCache, getShowExploreMediator());
			onDemandOccurrencesController.setIsVisibleToUser(getUserVisibleHint());
			onDemandOccurrencesController.executeUseCase();
			return null;
		}

		@Override
		public Void visit(GetVODOccurrencesUseCaseArgs.EmptyGetVODOccurrencesUseCaseArgs useCaseArgs)
		{
			// No controller is built here: the toggle shows the generic empty text directly, and
			// the listener reports an empty list. Any controller from an earlier handle call
			// remains in the field.
			getProgressBarTextViewToggleView().presentTextView(getResources().getString(R.string.on_demand_content_empty_list_text));
			getOnLoadingListDataListener().isEmptyList(true, OnDemandOccurrencesListFragment.this.getClass().getSimpleName());
			return null;
		}
	}

	@Override
	public void handle(GetVODOccurrencesUseCaseArgs arguments)
	{
		// Double dispatch: accept calls the visit overload that matches the argument's runtime
		// type.
		arguments.accept(getOnDemandOccurrencesUseCaseArgsToControllerAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Registers before the view is inflated; the matching removal is in onDestroy.
		_vodWatchedRepository.addListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override public void onPause() {
		super.onPause();
		// Marks that content may be stale. For example, leaving the screen sets this to true, and
		// the next onResume refreshes once and resets it.
		this.needToRefreshContent = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both conditions are needed, because a pause can happen before handle has created a
		// controller.
		if(onDemandOccurrencesController != null && needToRefreshContent) {
			this.onDemandOccurrencesController.notifyDataSetChanged();
			this.needToRefreshContent = false;
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy, which has already stopped the controller's background
		// executor.
		_vodWatchedRepository.removeListener(this);
	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hint that arrives before a controller exists is not lost, because each visit reads
		// getUserVisibleHint when it builds the controller.
		if(this.onDemandOccurrencesController != null) {
			this.onDemandOccurrencesController.setIsVisibleToUser(isVisibleToUser);
		}
	}

	@Override
	public String getScreenTitle() {
		// Fixed titles, independent of which argument variant was handled.
		return "Program Explore";
	}

	@Override
	public String getTabTitle() {
		return "On Demand";
	}
}
