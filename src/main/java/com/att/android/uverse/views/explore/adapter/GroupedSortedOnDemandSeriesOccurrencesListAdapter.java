/*
 * Adapts a grouped, sorted list of on-demand series occurrences: group rows become disabled
 * headers of one view type, and on-demand rows become enabled items of another. The constructor
 * builds the row populator from the activity's inflater and resources, the image loader and the
 * watched-percentage loader; the two visitors are instance fields set before the constructor body
 * runs. The base initialize then takes all three through the supply methods, so it must run after
 * construction finishes. Timed occurrence rows get no enable state or view type from the visitors.
 */
package com.att.android.uverse.views.explore.adapter;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVMVisitor;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.views.explore.population.AndroidOccurrenceListItemVMViewPopulator;
import com.att.android.uverse.views.explore.population.GroupedSortedOnDemandSeriesOccurrenceListItemVMsViewPopulator;
import com.att.android.uverse.views.explore.population.helper.OnDemandSeriesOccurrenceListItemViewPopulatorHelper;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;

public class GroupedSortedOnDemandSeriesOccurrencesListAdapter
   extends GroupedSortedOccurrencesAdapter<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments>
{
   public GroupedSortedOnDemandSeriesOccurrencesListAdapter(final FragmentActivity context,
                                                            final ImageViewLoader imageViewLoader,
                                                            final PercentageWatchedLoader percentageWatchedLoader)
   {
      super(context);

      // The helper shares the activity's inflater and resources with the populator below and
      // carries both loaders, which the adapter itself does not keep.
      final OnDemandSeriesOccurrenceListItemViewPopulatorHelper listItemViewPopulatorHelper = new OnDemandSeriesOccurrenceListItemViewPopulatorHelper(context.getLayoutInflater(),
                                                                                                                                                                                 context.getResources(),
                                                                                                                                                                                 imageViewLoader,
                                                                                                                                                                                 percentageWatchedLoader);

      // Assigned once here; the field is final, so supplyAndroidOccurrenceListItemVMViewPopulator
      // always returns this same instance.
      this.viewPopulator = new GroupedSortedOnDemandSeriesOccurrenceListItemVMsViewPopulator(context.getLayoutInflater(),
                                                                                             context.getResources(),
                                                                                             listItemViewPopulatorHelper);
   }

   /**
     *  Android View Type OVerrides
     */
   private static int VIEW_TYPES_COUNTER = 0;

   /**
    * Static initializers run in text order, so the counter must be declared before these: GROUP
    * takes 0, ITEM takes 1, and the counter ends at 2. A new view type needs one more line here,
    * which also raises the count.
    */
   private static int VIEW_TYPE_GROUP = VIEW_TYPES_COUNTER++;
   private static int VIEW_TYPE_ITEM = VIEW_TYPES_COUNTER++;
   @Override
   public int getViewTypeCount()
   {
      // Returns 2, one past the highest type, matching the adapter rule that types run from zero
      // to the count minus one.
      return VIEW_TYPES_COUNTER;
   }

   /**
    * Enable State Determiner
    */
   private final OccurrenceListItemVMVisitor<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, Boolean> listItemEnableStateDeterminer = new OccurrenceListItemVMVisitor<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, Boolean>()
   {
      @Override
      public Boolean visit(final GroupOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupOccurrenceListItemVM)
      {
         // Group rows are headers, so false keeps them from being clicked or selected in the list.
         return Boolean.FALSE;
      }

      @Override
      public Boolean visit(final OnDemandOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> onDemandEpisodeListItemVM)
      {
         // On-demand episode rows are the selectable entries.
         return Boolean.TRUE;
      }

      @Override
      public Boolean visit(final TimedOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> timedOccurrenceListItemVM)
      {
         // Timed rows yield null rather than a Boolean.
         return null;
      }
   };
   @Override
   protected OccurrenceListItemVMVisitor<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, Boolean> supplyOccurrenceListItemVMEnableStateDeterminer()
   {
      // Returns the same visitor on every call; the base adapter stores it once in initialize.
      return listItemEnableStateDeterminer;
   }

   /**
    * View Type Determiner
    */
   private final OccurrenceListItemVMVisitor<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, Integer> listItemViewTypeDeterminer = new OccurrenceListItemVMVisitor<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, Integer>()
   {
      @Override
      public Integer visit(final GroupOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupOccurrenceListItemVM)
      {
         // Group headers use type 0, so recycled header views are handed back only for other
         // headers.
         return VIEW_TYPE_GROUP;
      }

      @Override
      public Integer visit(final OnDemandOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> onDemandEpisodeListItemVM)
      {
         // On-demand episodes share type 1 and recycle among themselves.
         return VIEW_TYPE_ITEM;
      }

      @Override
      public Integer visit(final TimedOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> timedOccurrenceListItemVM)
      {
         // As in the enable visitor, timed rows yield null instead of a type.
         return null;
      }
   };
   @Override
   protected OccurrenceListItemVMVisitor<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, Integer> supplyOccurrenceListItemVMViewTypeDeterminer()
   {
      return listItemViewTypeDeterminer;
   }

   /**
    * View Populator
    */
   private final AndroidOccurrenceListItemVMViewPopulator<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> viewPopulator;
   @Override
   protected AndroidOccurrenceListItemVMViewPopulator<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> supplyAndroidOccurrenceListItemVMViewPopulator(final LayoutInflater layoutInflater,
                                                                                                                                                                                     final Resources resources)
   {
      // Both arguments go unused, because the populator was already built in the constructor from
      // the same activity's inflater and resources.
      return viewPopulator;
   }
}
