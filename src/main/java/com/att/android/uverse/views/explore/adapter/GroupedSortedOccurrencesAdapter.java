/*
 * Abstract list adapter whose enabled state, view type and row view are each decided by a visitor
 * that the item itself accepts, so each kind of occurrence item picks its own answer. Subclasses
 * supply the two visitors and the populator, and initialize fetches them once and stores them in
 * fields. isEnabled, getItemViewType and getView read those fields, so initialize must run before
 * them or they dereference null. The populator is one shared object, and its target view is set
 * before each visit.
 */
package com.att.android.uverse.views.explore.adapter;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVMVisitor;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.views.explore.population.AndroidOccurrenceListItemVMViewPopulator;

public abstract class GroupedSortedOccurrencesAdapter<E extends BaseShowOccurrenceListItemVM<G>, G extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
   extends SwappableVMsAdapter<OccurrenceListItemVM<E, G>>
{
   private OccurrenceListItemVMVisitor<E,G,Boolean> occurrenceListItemVMEnableStateDeterminer;
   private OccurrenceListItemVMVisitor<E,G,Integer> occurrenceListItemVMViewTypeDeterminer;
   private AndroidOccurrenceListItemVMViewPopulator<E,G> androidOccurrenceListItemVMViewPopulator;

   public GroupedSortedOccurrencesAdapter(final FragmentActivity context)
   {
      super(context);
   }

   @Override
   public void initialize()
   {
      final FragmentActivity context = getUsingActivity();

      // The supply methods are called once each per initialize, in this order; the populator's
      // supply method receives the using activity's inflater and resources.
      this.occurrenceListItemVMEnableStateDeterminer = supplyOccurrenceListItemVMEnableStateDeterminer();
      this.occurrenceListItemVMViewTypeDeterminer = supplyOccurrenceListItemVMViewTypeDeterminer();
      this.androidOccurrenceListItemVMViewPopulator = supplyAndroidOccurrenceListItemVMViewPopulator(context.getLayoutInflater(),
                                                                                                     context.getResources());
   }

   /*********************************************************************
    *  Subclass responsibilities
    *********************************************************************/
    protected abstract OccurrenceListItemVMVisitor<E,G,Boolean> supplyOccurrenceListItemVMEnableStateDeterminer();
    protected abstract OccurrenceListItemVMVisitor<E,G,Integer> supplyOccurrenceListItemVMViewTypeDeterminer();
    protected abstract AndroidOccurrenceListItemVMViewPopulator<E,G> supplyAndroidOccurrenceListItemVMViewPopulator(LayoutInflater layoutInflater,
                                                                                                                    Resources adapterResources);

   /*********************************************************************
    *  Base Adapter Functions
    *********************************************************************/
    @Override
    public abstract int getViewTypeCount();
    @Override
    public boolean isEnabled(final int position)
    {
       // accept returns a Boolean that is unboxed here, so the visitor must not return null for
       // any item in the list.
       return getItem(position).accept(occurrenceListItemVMEnableStateDeterminer);
    }

    @Override
    public int getItemViewType(final int position)
    {
       // The value must lie between zero and getViewTypeCount minus one, and like isEnabled it is
       // unboxed.
       return getItem(position).accept(occurrenceListItemVMViewTypeDeterminer);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
       // The recycled view, which may be null, is stored on the shared populator before the visit;
       // swapping these two steps would populate against the previous row's view.
       androidOccurrenceListItemVMViewPopulator.setViewToPopulate(convertView);

       return getItem(position).accept(androidOccurrenceListItemVMViewPopulator);
    }

}
