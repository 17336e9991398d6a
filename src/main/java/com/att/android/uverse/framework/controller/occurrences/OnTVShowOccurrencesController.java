/*
 * Retrieves on-TV show occurrences through the web service and hands them as timed show items to a
 * grouped, sorted presenter. The constructor stores the web service, the enhanced-show argument
 * factory, the app settings manager and the use-case arguments, and passes the view, executor
 * provider, handler, search text, cache, arguments and mediator to the base controller. Each
 * executeUseCaseAsync call builds a new use case from the three stored collaborators and runs it
 * with the stored arguments. An empty list triggers nothing and no first-item click is requested.
 */
package com.att.android.uverse.framework.controller.occurrences;

import android.os.Handler;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVShowOccurrencesUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVShowOccurrencesUseCaseArgs;

public class OnTVShowOccurrencesController extends OccurrencesController<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
   /**
    * This field and the next two are the use-case constructor arguments; unlike the series
    * controller, no series resources provider is needed.
    */
   private final MRAWebService mraWebService;

   private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;

   private final AppSettingsManager appSettingsManager;
   
   /**
    * Shared with the base class and reused for every run of the use case.
    */
   private final GetOnTVShowOccurrencesUseCaseArgs getOnTVShowOccurrencesUseCaseArgs;

   public OnTVShowOccurrencesController(final MRAWebService mraWebService,
                                        final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                                        final AppSettingsManager appSettingsManager,
                                        final GetOnTVShowOccurrencesUseCaseArgs getOnTVShowOccurrencesUseCaseArgs,
                                        final OccurrencesView<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> occurrencesView,
                                        final BackgroundExecutorProvider backgroundExecutorProvider,
                                        final Handler handler,
                                        final String searchText,
                                        final OccurrencesListItemVMsCache occurrencesListItemVMsCache,
                                        final ShowExploreMediator showExploreMediator) {
      // Uses the base constructor overload without the two boolean flags, like the on-TV series
      // controller.
      super(occurrencesView, backgroundExecutorProvider, handler, searchText, occurrencesListItemVMsCache, getOnTVShowOccurrencesUseCaseArgs, showExploreMediator);
      this.mraWebService = mraWebService;
      this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
      this.appSettingsManager = appSettingsManager;
      this.getOnTVShowOccurrencesUseCaseArgs = getOnTVShowOccurrencesUseCaseArgs;
   }

   @Override
   public void executeUseCaseAsync(final GroupedSortedBroadcastOccurrencesPresenter<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> presenter) {
      // A fresh use case per call, built from web service, factory and settings in that order.
      final GetOnTVShowOccurrencesUseCase getOnTVShowOccurrencesUseCase = new GetOnTVShowOccurrencesUseCase(mraWebService, getEnhancedShowUseCaseArgsFactory, appSettingsManager);
      getOnTVShowOccurrencesUseCase.perform(getOnTVShowOccurrencesUseCaseArgs, presenter);
   }

   /**
    * Empty, so no mediator notification is sent for an empty result.
    */
   @Override
   protected void performClickOnEmptyList(final ShowExploreMediator showExploreMediator) {
   }

   @Override
   protected boolean shouldPerformClickOnFirstItem() {
      // False, the same as the other show controllers.
      return false;
   }
}
