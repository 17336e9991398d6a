/*
 * Drives the occurrence list for a recorded series. It hands its view, executor provider, handler,
 * tag, shared list-item cache, use-case arguments and mediator to the OccurrencesController base,
 * then supplies the series-specific steps. Each call to executeUseCaseAsync builds a fresh
 * GetRecordingsSeriesOccurrencesUseCase from the four stored collaborators and runs it with the
 * arguments fixed at construction, so the use case reports to the given presenter. When the list
 * is empty it pushes an empty enhanced-show argument object through the mediator. It also asks for
 * the first item to be clicked.
 */
package com.att.android.uverse.framework.controller.occurrences;

import android.os.Handler;

import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCaseArgs;

public class RecordingsSeriesOccurrencesController
        extends OccurrencesController<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM,
                                      SeriesOccurrenceListItemVM.SeriesOccurrenceArguments>
{
    /**
     * These collaborators are kept only to build the use case on each execution; nothing else in
     * this class reads them.
     */
    private final ShowStore showStore;
    private final DataManager dataManager;
    private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
    private final SeriesResourcesProvider seriesResourcesProvider;
    /**
     * This is the same object passed to the base constructor. It is reused unchanged for every
     * use-case run, so every run queries the same series.
     */
    private final GetRecordingsSeriesOccurrencesUseCaseArgs getRecordingsSeriesOccurrencesUseCaseArgs;
    
    public RecordingsSeriesOccurrencesController(final ShowStore showStore,
            final DataManager dataManager,
            final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
            final SeriesResourcesProvider seriesResourcesProvider,
            final GetRecordingsSeriesOccurrencesUseCaseArgs getRecordingsSeriesOccurrencesUseCaseArgs,
            final OccurrencesView<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> view,
            final BackgroundExecutorProvider backgroundExecutorProvider,
            final Handler handler,
            final String tag,
            final OccurrencesListItemVMsCache occurrencesListItemVMsCache,
            final ShowExploreMediator mediator)
    {
        super(view, backgroundExecutorProvider, handler, tag, occurrencesListItemVMsCache,
                getRecordingsSeriesOccurrencesUseCaseArgs, mediator);
        this.showStore = showStore;
        this.dataManager = dataManager;
        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
        this.seriesResourcesProvider = seriesResourcesProvider;
        this.getRecordingsSeriesOccurrencesUseCaseArgs = getRecordingsSeriesOccurrencesUseCaseArgs;
    }
    
    @Override
    public void executeUseCaseAsync(GroupedSortedBroadcastOccurrencesPresenter<TimedSeriesOccurrenceListItemVM,
            SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> presenter)
    {
        // A new use case is created per call, so nothing from an earlier run is held inside the
        // use case itself; the injected store, data manager, factory and resources provider are
        // the only pieces shared between runs.
        GetRecordingsSeriesOccurrencesUseCase useCase = new GetRecordingsSeriesOccurrencesUseCase(
            showStore,
            dataManager,
            getEnhancedShowUseCaseArgsFactory,
            seriesResourcesProvider);
        
        useCase.perform(getRecordingsSeriesOccurrencesUseCaseArgs, presenter);
    }

    @Override
    protected void performClickOnEmptyList(final ShowExploreMediator mediator)
    {
        // Sends the shared EMPTY constant keyed by the GetEnhancedShowUseCaseArgs class, so an
        // empty list still produces an update for that type through the mediator.
        mediator.notifyHandlingControllerWithNewData(GetEnhancedShowUseCaseArgs.class, GetEnhancedShowUseCaseArgs.EMPTY);
    }

    @Override
    protected boolean shouldPerformClickOnFirstItem()
    {
        // Always true here, unlike the recordings show controller, which returns false.
        return true;
    }
}
