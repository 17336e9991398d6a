/*
 * Adapts a grouped, sorted list of on-demand show occurrences: group rows act as disabled headers
 * with one view type, and on-demand rows act as enabled items with another. The constructor
 * assembles the row populator from the activity's inflater and resources, the image loader and the
 * watched-percentage loader, while the two visitors are field initializers that run before the
 * constructor body. The base initialize picks up all three through the supply methods, so it has
 * to run once construction is done. Timed occurrence rows receive neither an enable state nor a
 * view type.
 */
package com.att.android.uverse.views.explore.adapter;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVMVisitor;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.views.explore.population.AndroidOccurrenceListItemVMViewPopulator;
import com.att.android.uverse.views.explore.population.GroupedSortedOnDemandShowOccurrenceListItemVMsViewPopulator;
import com.att.android.uverse.views.explore.population.helper.OnDemandShowOccurrenceListItemViewPopulatorHelper;
import com.att.android.uverse.views.explore.population.helper.PercentageWatchedLoader;

public class GroupedSortedOnDemandShowOccurrencesListAdapter
   extends GroupedSortedOccurrencesAdapter<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments>
{
   public GroupedSortedOnDemandShowOccurrencesListAdapter(final FragmentActivity context,
                                                          final ImageViewLoader imageViewLoader,
                                                          final PercentageWatchedLoader percentageWatchedLoader)
   {
      super(context);

      // The helper uses the same inflater and resources as the populator below and holds both
      // loaders; the adapter keeps neither loader itself.
      final OnDemandShowOccurrenceListItemViewPopulatorHelper listItemViewPopulatorHelper = new OnDemandShowOccurrenceListItemViewPopulatorHelper(context.getLayoutInflater(),
                                                                                                                                                  context.getResources(),
                                                                                                                                                  imageViewLoader,
                                                                                                                                                  percentageWatchedLoader);

      // Set once here; the final field makes supplyAndroidOccurrenceListItemVMViewPopulator return
      // this one instance on every call.
      this.viewPopulator = new GroupedSortedOnDemandShowOccurrenceListItemVMsViewPopulator(context.getLayoutInflater(),
                                                                                           context.getResources(),
                                                                                           listItemViewPopulatorHelper);
   }

   /**
     *  Android View Type OVerrides
     */
   private static int VIEW_TYPES_COUNTER = 0;

   /**
    * Static fields initialize in text order, so the counter comes first: GROUP gets 0, ITEM gets
    * 1, and the counter is left at 2. Adding a type means one more such line, which also updates
    * the count.
    */
   private static int VIEW_TYPE_GROUP = VIEW_TYPES_COUNTER++;
   private static int VIEW_TYPE_ITEM = VIEW_TYPES_COUNTER++;
   @Override
   public int getViewTypeCount()
   {
      // Yields 2, one more than the highest type, as adapters require types from zero up to the
      // count minus one.
      return VIEW_TYPES_COUNTER;
   }

   /**
    * Enable State Determiner
    */
   private final OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Boolean> listItemEnableStateDeterminer = new OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Boolean>()
   {
      @Override
      public Boolean visit(final GroupOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> groupOccurrenceListItemVM)
      {
         // Group headers report false so the list does not treat them as clickable or selectable.
         return Boolean.FALSE;
      }

      @Override
      public Boolean visit(final OnDemandOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> onDemandEpisodeListItemVM)
      {
         // On-demand rows are the entries a user can pick.
         return Boolean.TRUE;
      }

      @Override
      public Boolean visit(final TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> timedOccurrenceListItemVM)
      {
         // Timed rows return null rather than a Boolean.
         return null;
      }
   };
   @Override
   protected OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Boolean> supplyOccurrenceListItemVMEnableStateDeterminer()
   {
      // The same visitor each time; the base adapter stores it in initialize.
      return listItemEnableStateDeterminer;
   }

   /**
    * View Type Determiner
    */
   private final OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Integer> listItemVMViewTypeDeterminer = new OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Integer>()
   {
      @Override
      public Integer visit(final GroupOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> groupOccurrenceListItemVM)
      {
         // Headers use type 0, so their recycled views go only to other headers.
         return VIEW_TYPE_GROUP;
      }

      @Override
      public Integer visit(final OnDemandOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> onDemandEpisodeListItemVM)
      {
         // On-demand rows use type 1 and reuse each other's views.
         return VIEW_TYPE_ITEM;
      }

      @Override
      public Integer visit(final TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> timedOccurrenceListItemVM)
      {
         // As with enablement, timed rows give null instead of a type.
         return null;
      }
   };
   @Override
   protected OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Integer> supplyOccurrenceListItemVMViewTypeDeterminer()
   {
      return listItemVMViewTypeDeterminer;
   }

   /**
    * View Populator
    */
   private final AndroidOccurrenceListItemVMViewPopulator<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> viewPopulator;
   @Override
   protected AndroidOccurrenceListItemVMViewPopulator<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> supplyAndroidOccurrenceListItemVMViewPopulator(final LayoutInflater layoutInflater,
                                                                                                                                                                                        final Resources resources)
   {
      // The inflater and resources passed in are ignored, since the populator was made in the
      // constructor from the same activity's.
      return viewPopulator;
   }
}
