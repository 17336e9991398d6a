/*
 * Loads the occurrences of an on-demand series for one argument set: the group spinner is turned
 * on and group headers are turned off. On a cache miss, executeUseCaseAsync builds
 * GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase from the stored factory and providers and
 * runs it with the presenter the base class passes in. An empty result sends the empty
 * enhanced-show arguments to the mediator, and a first item that is selected is always clicked.
 */
package com.att.android.uverse.framework.controller.occurrences;

import android.os.Handler;

import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs;

/**
 * Controller extended from the OccurrencesController<br>
 * Runs the {@link GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase}
 */
public class OnDemandSeriesOccurrencesByEnhancedVODSeriesController extends 
        OccurrencesController<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments>
        implements GroupedSortedBroadcastOccurrencesPresenter<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
    /**
     * The same object is passed to the base class as the cache key and is also the use case input,
     * so cached and fresh results refer to the same arguments.
     */
    private final GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs getVODSeriesOccurrencesFromEnhancedVODSeriesUseCaseArgs;
    private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
    private final SeriesResourcesProvider seriesResourcesProvider;
    /**
     * Handed to the use case dependencies on each run, along with the factory and the resources
     * provider.
     */
    private QPImageURLProvider qpImageUrlProvider;
    
    public OnDemandSeriesOccurrencesByEnhancedVODSeriesController(GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs getVODSeriesOccurrencesFromEnhancedVODSeriesUseCaseArgs,
                                                                  OccurrencesView<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupedSortedBroadcastOccurrencesViewAbs,
                                                                  BackgroundExecutorProvider backgroundExecutorProvider,
                                                                  GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                                                                  SeriesResourcesProvider seriesResourcesProvider,
                                                                  QPImageURLProvider qpImageUrlProvider,
                                                                  Handler mainHandler,
                                                                  String noResultsText,
                                                                  OccurrencesListItemVMsCache occurrencesListItemVMsCache,
                                                                  ShowExploreMediator showExploreMediator) {
        // true and false turn the spinner on and the group headers off. With no headers, the first
        // item sits at index 0, and that is the selection that triggers the automatic click.
        super(groupedSortedBroadcastOccurrencesViewAbs, backgroundExecutorProvider, true, false, 
                mainHandler, noResultsText, occurrencesListItemVMsCache,
                getVODSeriesOccurrencesFromEnhancedVODSeriesUseCaseArgs, showExploreMediator);
        this.getVODSeriesOccurrencesFromEnhancedVODSeriesUseCaseArgs = getVODSeriesOccurrencesFromEnhancedVODSeriesUseCaseArgs;
        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
        this.seriesResourcesProvider = seriesResourcesProvider;
        this.qpImageUrlProvider = qpImageUrlProvider;
    }
    
    /**
     * Runs on the base class's background thread. New dependencies and a new use case are built on
     * every cache miss, and results reach the main thread through the base class's presenter
     * callbacks.
     */
    @Override
    public void executeUseCaseAsync(GroupedSortedBroadcastOccurrencesPresenter<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> presenter) {
        final GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase.GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCaseDependencies dependencies =
                new GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase.GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCaseDependencies(
                        getEnhancedShowUseCaseArgsFactory,
                        seriesResourcesProvider,
                        qpImageUrlProvider);
        final GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase getOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase = 
                new GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase(dependencies);
        
        getOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase
                .perform(getVODSeriesOccurrencesFromEnhancedVODSeriesUseCaseArgs, presenter);
    }

    @Override
    protected void performClickOnEmptyList(ShowExploreMediator mediator) {
        // An empty series clears the enhanced-show panel by notifying it with the EMPTY arguments
        // instead of clicking a row.
        mediator.notifyHandlingControllerWithNewData(GetEnhancedShowUseCaseArgs.class, GetEnhancedShowUseCaseArgs.EMPTY);
    }

    @Override
    protected boolean shouldPerformClickOnFirstItem() {
        // Always true, so any visible fresh result whose selected index is 0 is clicked
        // automatically, provided the view is visible to the user.
        return true;
    }
}
