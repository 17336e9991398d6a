/*
 * Fetches on-demand show occurrences for a list of VOD show ids and routes them to a grouped,
 * sorted presenter for an occurrences view. The constructor stores the arguments along with the
 * enhanced-show argument factory, the enhanced VOD show fetcher and the image URL provider, and
 * also passes the arguments, view, executor provider, handler, search text, cache and mediator to
 * the base controller. Each executeUseCaseAsync call combines the three collaborators into a new
 * dependency bundle, creates a use case and runs it with the stored arguments. An empty list
 * produces no action, and the base class is not asked to click the first item.
 */
package com.att.android.uverse.framework.controller.occurrences;

import android.os.Handler;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnDemandShowOccurrencesByVODShowIdsUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByVODShowIdsUseCaseArgs;

public class OnDemandShowOccurrencesByVODShowIdsController extends OccurrencesController<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
   /**
    * Holds the VOD show ids arguments under a shorter name than the constructor parameter; this is
    * the same instance given to the base constructor.
    */
   private final GetVODShowOccurrencesByVODShowIdsUseCaseArgs getVODShowOccurrencesUseCaseArgs;
   private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
   /**
    * Only the VOD show ids controller supplies this fetcher; the enhanced-show controller's use
    * case gets by with the factory and the image provider alone.
    */
   private final EnhancedVODShowFetcher enhancedVODShowFetcher;
   private final QPImageURLProvider qpImageUrlProvider;

   public OnDemandShowOccurrencesByVODShowIdsController(
         final GetVODShowOccurrencesByVODShowIdsUseCaseArgs getVODShowOccurrencesByVODShowIdsUseCaseArgs,
         final OccurrencesView<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> occurrencesView,
         final BackgroundExecutorProvider backgroundExecutorProvider,
         final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
         final EnhancedVODShowFetcher enhancedVODShowFetcher,
         final QPImageURLProvider qpImageUrlProvider,
         final Handler handler,
         final String searchText,
         final OccurrencesListItemVMsCache occurrencesListItemVMsCache,
         final ShowExploreMediator showExploreMediator) {
      // Both base flags are false, as in the enhanced VOD show controller; the series ids
      // controller passes true for the first one.
      super(occurrencesView, backgroundExecutorProvider, false, false, handler, searchText, occurrencesListItemVMsCache, getVODShowOccurrencesByVODShowIdsUseCaseArgs, showExploreMediator);
      this.getVODShowOccurrencesUseCaseArgs = getVODShowOccurrencesByVODShowIdsUseCaseArgs;
      this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
      this.enhancedVODShowFetcher = enhancedVODShowFetcher;
      this.qpImageUrlProvider = qpImageUrlProvider;
   }

   @Override
   public void executeUseCaseAsync(final GroupedSortedBroadcastOccurrencesPresenter<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> presenter) {
      // The bundle takes the factory, the fetcher and the image URL provider in that order, and a
      // fresh one is built for every run.
      final GetOnDemandShowOccurrencesByVODShowIdsUseCase.GetOnDemandShowOccurrencesUseCaseDependencies getOnDemandShowOccurrencesUseCaseDependencies = new GetOnDemandShowOccurrencesByVODShowIdsUseCase.GetOnDemandShowOccurrencesUseCaseDependencies(getEnhancedShowUseCaseArgsFactory,
            enhancedVODShowFetcher,
            qpImageUrlProvider);
      final GetOnDemandShowOccurrencesByVODShowIdsUseCase getOnDemandShowOccurrencesUseCase = new GetOnDemandShowOccurrencesByVODShowIdsUseCase(getOnDemandShowOccurrencesUseCaseDependencies);
      // The use case reports through the caller's presenter, and the controller keeps no reference
      // to it after this call.
      getOnDemandShowOccurrencesUseCase.perform(getVODShowOccurrencesUseCaseArgs, presenter);
   }

   /**
    * A no-op, so nothing is sent to the mediator when the result is empty.
    */
   @Override
   protected void performClickOnEmptyList(final ShowExploreMediator showExploreMediator) {
   }

   @Override
   protected boolean shouldPerformClickOnFirstItem() {
      // False, in line with the other show controllers; only the series controllers return true.
      return false;
   }
}
