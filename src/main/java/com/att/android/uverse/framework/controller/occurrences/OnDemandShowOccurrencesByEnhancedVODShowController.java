/*
 * Loads on-demand show occurrences from enhanced VOD show data, including its extras, and passes
 * them to a grouped, sorted presenter for an occurrences view. The constructor keeps the use-case
 * arguments, the enhanced-show argument factory and the image URL provider, and gives the
 * arguments together with the view, executor provider, handler, search text, cache and mediator to
 * the base controller. Every executeUseCaseAsync call builds a new use case from a two-item
 * dependency bundle and runs it with the stored arguments. Unlike the series controllers, this one
 * does nothing for an empty list and does not request a click on the first item.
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
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnDemandShowOccurrencesByEnhancedVODShowUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs;

public class OnDemandShowOccurrencesByEnhancedVODShowController extends OccurrencesController<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
   /**
    * Kept so executeUseCaseAsync can hand the same instance to each new use case; the base class
    * gets this instance as well.
    */
   private final GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs getVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs;
   /**
    * Only the factory and the image URL provider go into the dependency bundle; no fetcher is
    * needed because the arguments already carry the enhanced show data.
    */
   private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
   private final QPImageURLProvider qpImageUrlProvider;

   public OnDemandShowOccurrencesByEnhancedVODShowController(
         final GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs getVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs,
         final OccurrencesView<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> occurrencesView,
         final BackgroundExecutorProvider backgroundExecutorProvider,
         final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
         final QPImageURLProvider qpImageUrlProvider,
         final Handler handler,
         final String searchText,
         final OccurrencesListItemVMsCache occurrencesListItemVMsCache,
         final ShowExploreMediator showExploreMediator) {
      // Uses the base constructor with two boolean flags, passing false for both, the same values
      // as the VOD show ids controller.
      super(occurrencesView, backgroundExecutorProvider, false, false, handler, searchText, occurrencesListItemVMsCache, getVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs, showExploreMediator);
      this.getVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs = getVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs;
      this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
      this.qpImageUrlProvider = qpImageUrlProvider;
   }

   @Override
   public void executeUseCaseAsync(final GroupedSortedBroadcastOccurrencesPresenter<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> presenter) {
      // A new bundle and use case are created on every call, so nothing from a previous run is
      // reused.
      final GetOnDemandShowOccurrencesByEnhancedVODShowUseCase.GetOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies getOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies = new GetOnDemandShowOccurrencesByEnhancedVODShowUseCase.GetOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies(getEnhancedShowUseCaseArgsFactory, qpImageUrlProvider);
      final GetOnDemandShowOccurrencesByEnhancedVODShowUseCase getOnDemandShowOccurrencesByEnhancedVODShowUseCase = new GetOnDemandShowOccurrencesByEnhancedVODShowUseCase(getOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies);
      // Results reach the view only through the presenter passed in by the caller.
      getOnDemandShowOccurrencesByEnhancedVODShowUseCase.perform(getVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs, presenter);
   }

   /**
    * Left empty, so an empty result triggers no mediator notification, unlike the series
    * controllers that send GetEnhancedShowUseCaseArgs.EMPTY.
    */
   @Override
   protected void performClickOnEmptyList(final ShowExploreMediator showExploreMediator) {
   }

   @Override
   protected boolean shouldPerformClickOnFirstItem() {
      // False here, so the base class is not asked to click the first item.
      return false;
   }
}
