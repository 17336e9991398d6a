/*
 * Renders on-demand show lists. On-demand item view models are sent to the on-demand show helper,
 * and group headers are sent to the shared group helper. Each visit fills the view most recently
 * set through setViewToPopulate and returns it. Timed items produce no view here.
 */
package com.att.android.uverse.views.explore.population;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.views.explore.holder.OnDemandShowOccurrenceListItemViewHolder;
import com.att.android.uverse.views.explore.population.helper.OnDemandShowOccurrenceListItemViewPopulatorHelper;

public class GroupedSortedOnDemandShowOccurrenceListItemVMsViewPopulator 
extends GroupedSortedOccurrenceListItemVMsViewPopulator<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, OnDemandShowOccurrenceListItemViewHolder>{
	
	
	

	public GroupedSortedOnDemandShowOccurrenceListItemVMsViewPopulator(
			LayoutInflater layoutInflater,
			Resources resources,
			OnDemandShowOccurrenceListItemViewPopulatorHelper broadcastOccurrenceListItemViewPopulatorHelper) {
		super(layoutInflater, resources, broadcastOccurrenceListItemViewPopulatorHelper);
	}

	@Override
	public View visit(OnDemandOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> onDemandOccurrenceListItemVM) {
		// The helper works on the show subtype, so this cast narrows the generic on-demand
		// parameter. An on-demand view model of any other implementation throws ClassCastException
		// here.
		OnDemandShowOccurrenceListItemVM onDemandShowOccurrenceListItemVM = (OnDemandShowOccurrenceListItemVM) onDemandOccurrenceListItemVM;
		return getBroadcastOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), onDemandShowOccurrenceListItemVM);
	}
	
	@Override
	public View visit(GroupOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> seriesGroupOccurrenceListItemVM) {
		// The header view is returned as the group helper produced it, with no content description
		// added here.
		return getGroupOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), seriesGroupOccurrenceListItemVM);
		
	}

	@Override
	public View visit(TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> timedOccurrenceListItemVM) {
		// Timed show items yield null, because this populator renders only on-demand show rows and
		// group headers.
		return null;
	}

	
}
