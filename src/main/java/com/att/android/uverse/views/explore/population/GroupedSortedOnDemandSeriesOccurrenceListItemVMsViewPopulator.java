/*
 * Renders on-demand series lists. On-demand item view models go to the on-demand series helper,
 * and group headers go to the shared group helper. Both fill the view last set through
 * setViewToPopulate, and the filled view is returned. Timed items produce no view here.
 */
package com.att.android.uverse.views.explore.population;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.views.explore.holder.OnDemandSeriesOccurrenceListItemViewHolder;
import com.att.android.uverse.views.explore.population.helper.OnDemandSeriesOccurrenceListItemViewPopulatorHelper;

public class GroupedSortedOnDemandSeriesOccurrenceListItemVMsViewPopulator 
extends GroupedSortedOccurrenceListItemVMsViewPopulator<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, OnDemandSeriesOccurrenceListItemViewHolder>{
	
	
	

	public GroupedSortedOnDemandSeriesOccurrenceListItemVMsViewPopulator(
			LayoutInflater layoutInflater,
			Resources resources,
			OnDemandSeriesOccurrenceListItemViewPopulatorHelper broadcastOccurrenceListItemViewPopulatorHelper) {
		super(layoutInflater, resources, broadcastOccurrenceListItemViewPopulatorHelper);
	}

	@Override
	public View visit(OnDemandOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> onDemandOccurrenceListItemVM) {
		// The parameter has the generic on-demand type, but the helper works on the series
		// subtype. Any other implementation passed in throws ClassCastException at this cast.
		OnDemandSeriesOccurrenceListItemVM onDemandSeriesOccurrenceListItemVM = (OnDemandSeriesOccurrenceListItemVM) onDemandOccurrenceListItemVM;
		return getBroadcastOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), onDemandSeriesOccurrenceListItemVM);
	}
	
	@Override
	public View visit(GroupOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> seriesGroupOccurrenceListItemVM) {
		// Unlike the timed populators, this one returns the header view exactly as the group
		// helper left it, with no added content description.
		return getGroupOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), seriesGroupOccurrenceListItemVM);
		
	}

	@Override
	public View visit(TimedOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> timedOccurrenceListItemVM) {
		// Timed series items give callers null instead of a view, because this populator handles
		// only on-demand rows and group headers.
		return null;
	}

	
}
