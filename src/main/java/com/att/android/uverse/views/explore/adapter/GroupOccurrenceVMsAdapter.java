/*
 * Adapter for group occurrence spinner items, built on the platform's one-line simple_list_item_1
 * layout and needing no extra setup.
 */
package com.att.android.uverse.views.explore.adapter;

import android.support.v4.app.FragmentActivity;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVM;

public class GroupOccurrenceVMsAdapter
   extends SwappableVMsAdapter<GroupOccurrenceSpinnerItemVM>
{
   public GroupOccurrenceVMsAdapter(final FragmentActivity context)
   {
      super(context, android.R.layout.simple_list_item_1);
   }

   @Override
   public void initialize()
   {
      //Nothing to do for now.
   }
}
