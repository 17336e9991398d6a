/*
 * Loads the on-demand occurrences for a set of VOD series ids and feeds them to a grouped, sorted
 * presenter for an occurrences view. The constructor stores the use-case arguments and the fetch
 * collaborators, and also hands the arguments, view, executor provider, handler, search text,
 * cache and mediator to the base controller. Each executeUseCaseAsync call assembles a new
 * dependency bundle and use case from the stored collaborators and runs it against the given
 * presenter. When the list is empty, the controller sends an empty enhanced-show argument through
 * the mediator, and it asks the base class to click the first item.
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
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;

/**
 * The three type arguments must line up with the presenter accepted by executeUseCaseAsync, and
 * the view takes only the last two of them.
 */
public class OnDemandSeriesOccurrencesByVODSeriesIdsController extends OccurrencesController<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
   /**
    * The same arguments instance given to the base constructor; executeUseCaseAsync passes it to
    * the use case on every run.
    */
   private final GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs getVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;

   /**
    * This and the fields below are only read when building the use-case dependency bundle, in the
    * order the bundle constructor takes them.
    */
   private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;

   private final EnhancedVODSeriesFetcher enhancedVODSeriesFetcher;
   private final SeriesResourcesProvider seriesResourcesProvider;
   private final QPImageURLProvider qpImageUrlProvider;

   public OnDemandSeriesOccurrencesByVODSeriesIdsController(
         final GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs getVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs,
         final OccurrencesView<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> occurrencesView,
         final BackgroundExecutorProvider backgroundExecutorProvider,
         final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
         final EnhancedVODSeriesFetcher enhancedVODSeriesFetcher,
         final SeriesResourcesProvider seriesResourcesProvider,
         final QPImageURLProvider qpImageUrlProvider,
         final Handler handler,
         final String searchText,
         final OccurrencesListItemVMsCache occurrencesListItemVMsCache,
         final ShowExploreMediator showExploreMediator) {
      // Passes true then false for the base class's two boolean flags, where the show controllers
      // here pass false twice; the arguments object is shared with the base class.
      super(occurrencesView, backgroundExecutorProvider, true, false, handler, searchText, occurrencesListItemVMsCache, getVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs, showExploreMediator);

      this.getVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs = getVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;
      this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
      this.enhancedVODSeriesFetcher = enhancedVODSeriesFetcher;
      this.seriesResourcesProvider = seriesResourcesProvider;
      this.qpImageUrlProvider = qpImageUrlProvider;
   }

   @Override
   public void executeUseCaseAsync(final GroupedSortedBroadcastOccurrencesPresenter<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> presenter) {
      // The bundle is rebuilt on each call, so no use-case instance or dependency wiring is kept
      // between runs.
      final GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCase.GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies getOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies = new GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCase.GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies(getEnhancedShowUseCaseArgsFactory,
            enhancedVODSeriesFetcher,
            seriesResourcesProvider,
            qpImageUrlProvider);
      final GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCase getOnDemandSeriesOccurrencesByVODSeriesIdsUseCase = new GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCase(getOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies);
      // The use case receives the stored arguments and delivers its results through the presenter
      // passed in by the caller.
      getOnDemandSeriesOccurrencesByVODSeriesIdsUseCase.perform(getVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs, presenter);
   }

   @Override
   protected void performClickOnEmptyList(final ShowExploreMediator showExploreMediator) {
      // Keyed by the GetEnhancedShowUseCaseArgs class, so the mediator routes the EMPTY value to
      // whichever controller handles that argument type.
      showExploreMediator.notifyHandlingControllerWithNewData(GetEnhancedShowUseCaseArgs.class, GetEnhancedShowUseCaseArgs.EMPTY);
   }

   @Override
   protected boolean shouldPerformClickOnFirstItem() {
      // True for both series controllers and false for both show controllers.
      return true;
   }
}
