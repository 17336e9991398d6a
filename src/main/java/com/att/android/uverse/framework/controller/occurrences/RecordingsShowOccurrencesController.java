/*
 * Drives the occurrence list for a recorded show, mirroring the series controller but without a
 * resources provider. Construction forwards view, executor provider, handler, tag, shared cache,
 * arguments and mediator to the OccurrencesController base, and keeps three collaborators plus the
 * arguments for later. Each executeUseCaseAsync call creates a new
 * GetRecordingsShowOccurrencesUseCase and runs it with the fixed arguments, reporting to the
 * supplied presenter. An empty list triggers nothing, and the first item is not clicked
 * automatically.
 */
package com.att.android.uverse.framework.controller.occurrences;

import android.os.Handler;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsShowOccurrencesUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsShowOccurrencesUseCaseArgs;

public class RecordingsShowOccurrencesController
        extends OccurrencesController<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM,
                                      ShowOccurrenceListItemVM.ShowOccurrenceArguments>
{
    /**
     * Used only to construct the use case on each run.
     */
    private final ShowStore showStore;
    private final DataManager dataManager;
    private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
    /**
     * This is the same instance the base class receives, and every run reuses it unchanged.
     */
    private final GetRecordingsShowOccurrencesUseCaseArgs getRecordingsShowOccurrencesUseCaseArgs;
    
    public RecordingsShowOccurrencesController(final ShowStore showStore,
            final DataManager dataManager,
            final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
            final GetRecordingsShowOccurrencesUseCaseArgs getRecordingsShowOccurrencesUseCaseArgs,
            final OccurrencesView<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> view,
            final BackgroundExecutorProvider backgroundExecutorProvider,
            final Handler handler,
            final String tag,
            final OccurrencesListItemVMsCache occurrencesListItemVMsCache,
            final ShowExploreMediator mediator)
    {
        super(view, backgroundExecutorProvider, handler, tag, occurrencesListItemVMsCache,
                getRecordingsShowOccurrencesUseCaseArgs, mediator);
        this.showStore = showStore;
        this.dataManager = dataManager;
        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
        this.getRecordingsShowOccurrencesUseCaseArgs = getRecordingsShowOccurrencesUseCaseArgs;
    }
    
    @Override
    public void executeUseCaseAsync(GroupedSortedBroadcastOccurrencesPresenter<TimedShowOccurrenceListItemVM,
            ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> presenter)
    {
        // Built fresh per call from the stored collaborators; unlike the series use case, it takes
        // no resources provider.
        GetRecordingsShowOccurrencesUseCase useCase = new GetRecordingsShowOccurrencesUseCase(
            showStore,
            dataManager,
            getEnhancedShowUseCaseArgsFactory);
        
        useCase.perform(getRecordingsShowOccurrencesUseCaseArgs, presenter);
    }

    /**
     * Sends nothing to the mediator when the list is empty, whereas the series controller
     * publishes empty enhanced-show arguments there.
     */
    @Override
    protected void performClickOnEmptyList(final ShowExploreMediator mediator)
    {
        // no-op
    }

    @Override
    protected boolean shouldPerformClickOnFirstItem()
    {
        // Fixed at false, opting out of the first-item click that the series controller requests.
        return false;
    }
}
