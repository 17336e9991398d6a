/*
 * Retrieves on-TV series occurrences through the web service and passes them as timed series items
 * to a grouped, sorted presenter. The constructor keeps the web service, the enhanced-show
 * argument factory, the series resources provider, the app settings manager and the use-case
 * arguments, and gives the view, executor provider, handler, search text, cache, arguments and
 * mediator to the base controller. Each executeUseCaseAsync call creates a new use case directly
 * from the four stored collaborators, with no separate dependency bundle, and runs it against the
 * given presenter. On an empty list it sends an empty enhanced-show argument through the mediator,
 * and it asks for a click on the first item.
 */
package com.att.android.uverse.framework.controller.occurrences;

import android.os.Handler;

import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreMediator;
import com.att.android.uverse.framework.controller.occurrences.cache.OccurrencesListItemVMsCache;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;
import com.att.android.uverse.framework.view.occurrences.OccurrencesView;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCase;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCaseArgs;

/**
 * The first type argument is the timed series item, whereas the on-demand series controller uses
 * the on-demand series item with the same last two types.
 */
public class OnTVSeriesOccurrencesController extends OccurrencesController<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
   /**
    * Together with the next three fields, these are the use-case constructor arguments, used only
    * in executeUseCaseAsync.
    */
   private final MRAWebService mraWebService;
   private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
   private final SeriesResourcesProvider seriesResourcesProvider;
   private final AppSettingsManager appSettingsManager;
   /**
    * The same arguments instance given to the base constructor and passed to every new use case.
    */
   private final GetOnTVSeriesOccurrencesUseCaseArgs getOnTVSeriesOccurrencesUseCaseArgs;

   public OnTVSeriesOccurrencesController(final MRAWebService mraWebService,
                                          final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                                          final SeriesResourcesProvider seriesResourcesProvider,
                                          final AppSettingsManager appSettingsManager,
                                          final GetOnTVSeriesOccurrencesUseCaseArgs getOnTVSeriesOccurrencesUseCaseArgs,
                                          final OccurrencesView<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> occurrencesView,
                                          final BackgroundExecutorProvider backgroundExecutorProvider,
                                          final Handler handler,
                                          final String searchText,
                                          final OccurrencesListItemVMsCache occurrencesListItemVMsCache,
                                          final ShowExploreMediator showExploreMediator) {
      // Calls the base constructor overload that takes no boolean flags, unlike the three
      // on-demand controllers.
      super(occurrencesView, backgroundExecutorProvider, handler, searchText, occurrencesListItemVMsCache, getOnTVSeriesOccurrencesUseCaseArgs, showExploreMediator);
      this.mraWebService = mraWebService;
      this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
      this.seriesResourcesProvider = seriesResourcesProvider;
      this.appSettingsManager = appSettingsManager;
      this.getOnTVSeriesOccurrencesUseCaseArgs = getOnTVSeriesOccurrencesUseCaseArgs;
   }

   @Override
   public void executeUseCaseAsync(final GroupedSortedBroadcastOccurrencesPresenter<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> presenter) {
      // Constructor order is web service, factory, series resources, settings; a new instance is
      // created on every call.
      final GetOnTVSeriesOccurrencesUseCase getOnTVSeriesOccurrencesUseCase = new GetOnTVSeriesOccurrencesUseCase(mraWebService, getEnhancedShowUseCaseArgsFactory, seriesResourcesProvider, appSettingsManager);
      // Results travel only through the presenter passed in by the caller.
      getOnTVSeriesOccurrencesUseCase.perform(getOnTVSeriesOccurrencesUseCaseArgs, presenter);
   }

   @Override
   protected void performClickOnEmptyList(final ShowExploreMediator showExploreMediator) {
      // Routes GetEnhancedShowUseCaseArgs.EMPTY by its class to the mediator's handling
      // controller, just as the on-demand series controller does.
      showExploreMediator.notifyHandlingControllerWithNewData(GetEnhancedShowUseCaseArgs.class, GetEnhancedShowUseCaseArgs.EMPTY);
   }

   @Override
   protected boolean shouldPerformClickOnFirstItem() {
      // True, matching the on-demand series controller.
      return true;
   }
}
