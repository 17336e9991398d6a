/*
 * Adapts grouped, sorted show occurrence view models for an Android list, filling in the three
 * strategy hooks of GroupedSortedOccurrencesAdapter. One visitor decides whether a row is enabled,
 * another picks its view type, and a single populator, made in the constructor, builds the row
 * views. Group VMs map to view type 0 and are disabled; timed VMs map to view type 1 and are
 * enabled. Each hook returns a field created when the adapter is constructed, so every call hands
 * back the same object.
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
import com.att.android.uverse.views.explore.population.AndroidOccurrenceListItemVMViewPopulator;
import com.att.android.uverse.views.explore.population.GroupedSortedTimedShowOccurrenceListItemVMsViewPopulator;
import com.att.android.uverse.views.explore.population.helper.TimedShowOccurrenceListItemViewPopulatorHelper;

public class GroupedSortedTimedShowOccurrencesListAdapter
		extends
		GroupedSortedOccurrencesAdapter<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments>
{
	/**
	 * Starts at 0 and is post-incremented once for each view type constant below, leaving it at 2
	 * after class initialization.
	 */
	private static int VIEW_TYPES_COUNTER = 0;
	
	/**
	 * Takes 0 and bumps the counter to 1; the next line then takes 1 and bumps it to 2.
	 */
	private static int VIEW_TYPE_GROUP = VIEW_TYPES_COUNTER++;	
	private static int VIEW_TYPE_ITEM = VIEW_TYPES_COUNTER++;
	
	/**
	 * Chooses enabled state by visitor dispatch on the VM's concrete kind: a group VM gives false
	 * and a timed VM gives true.
	 */
	private final OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Boolean> timedShowOccurrenceListItemVMEnableStateDeterminer = new OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Boolean>() {


		@Override
		public Boolean visit(
				GroupOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> vm)
		{
			//group items disabled
			return false;
		}

		@Override
		public Boolean visit(
				TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> vm)
		{
			return true;
		}

		@Override
		public Boolean visit(
				OnDemandOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> vm)
		{
			//this is a timed occurrence adapter, there will be no OnDemand occurrences
			return null;
		}};
	/**
	 * Chooses the row layout kind by visitor dispatch; for example, a group VM returns
	 * VIEW_TYPE_GROUP (0) and a timed VM returns VIEW_TYPE_ITEM (1).
	 */
	private final OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Integer> timedShowOccurrenceListItemVMViewTypeDeterminer = new OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Integer>() {

			@Override
			public Integer visit(
					GroupOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> vm)
			{
				return VIEW_TYPE_GROUP;
			}

			@Override
			public Integer visit(
					TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> vm)
			{
				return VIEW_TYPE_ITEM;
			}

			@Override
			public Integer visit(
					OnDemandOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> vm)
			{
				//this is a timed occurrence adapter, there will be no OnDemand occurrences
				return null;
			}};
	private final AndroidOccurrenceListItemVMViewPopulator<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> viewPopulator;
	
		public GroupedSortedTimedShowOccurrencesListAdapter(FragmentActivity usingActivity)
		{
			super(usingActivity);
			// Builds the populator once, with a helper that uses the same activity inflater and
			// resources, so all rows share these objects.
			this.viewPopulator = new GroupedSortedTimedShowOccurrenceListItemVMsViewPopulator(usingActivity.getLayoutInflater(), usingActivity.getResources(), new TimedShowOccurrenceListItemViewPopulatorHelper(usingActivity.getLayoutInflater(), usingActivity.getResources()));
		}

	@Override
	public int getViewTypeCount()
	{
		// Reports 2 view types, the counter's value after both constants were assigned, matching
		// the values the view type visitor returns.
		return VIEW_TYPES_COUNTER;
	}
	
	@Override
	protected OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Boolean> supplyOccurrenceListItemVMEnableStateDeterminer()
	{
		return timedShowOccurrenceListItemVMEnableStateDeterminer;
	}
	
	@Override
	protected OccurrenceListItemVMVisitor<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, Integer> supplyOccurrenceListItemVMViewTypeDeterminer()
	{
		return timedShowOccurrenceListItemVMViewTypeDeterminer;
	}
	
	@Override
	protected AndroidOccurrenceListItemVMViewPopulator<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> supplyAndroidOccurrenceListItemVMViewPopulator(
			LayoutInflater layoutInflater, Resources resources)
	{
		// The inflater and resources arguments go unused; the populator made in the constructor is
		// returned instead.
		return viewPopulator;
	}
}
