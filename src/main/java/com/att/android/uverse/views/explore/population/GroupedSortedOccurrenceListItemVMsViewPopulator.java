/*
 * Shared base for populators that render a grouped, sorted occurrence list. Group header rows go
 * through a helper built here from the inflater and resources. Ordinary item rows go through a
 * type-specific helper that the subclass passes in. Callers set the target view with
 * setViewToPopulate and then dispatch a view model to a visit method, and subclasses read the view
 * and both helpers through the final getters. The target view is the only state that changes, so
 * calls on one instance must not interleave between two views.
 */
package com.att.android.uverse.views.explore.population;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.views.explore.population.helper.GroupOccurrenceListItemViewPopulatorHelper;
import com.att.android.uverse.views.explore.population.helper.OccurrenceListItemViewPopulatorHelperAbs;

public abstract class GroupedSortedOccurrenceListItemVMsViewPopulator<B extends BroadcastOccurrenceListItemVM<S,SA> ,S extends BaseShowOccurrenceListItemVM<SA> , SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments, VH>
implements AndroidOccurrenceListItemVMViewPopulator<S,SA> {
	
	private final GroupOccurrenceListItemViewPopulatorHelper<S, SA> groupOccurrenceListItemViewPopulatorHelper; 
	private final OccurrenceListItemViewPopulatorHelperAbs<B, S, SA, VH> broadcastOccurrenceListItemViewPopulatorHelper; 
	/**
	 * This is the target for the next visit. It is null until setViewToPopulate is first called
	 * and is replaced on each call.
	 */
	private View viewToPopulate;
	
	public GroupedSortedOccurrenceListItemVMsViewPopulator(
			LayoutInflater layoutInflater, Resources resources,OccurrenceListItemViewPopulatorHelperAbs<B, S, SA, VH> broadcastOccurrenceListItemViewPopulatorHelper) {
		super();
		groupOccurrenceListItemViewPopulatorHelper = new GroupOccurrenceListItemViewPopulatorHelper<S,SA>(layoutInflater, resources); 
		this.broadcastOccurrenceListItemViewPopulatorHelper = broadcastOccurrenceListItemViewPopulatorHelper;
	}


	
	@Override
	public void setViewToPopulate(View viewToPopulate) {
		this.viewToPopulate = viewToPopulate; 
		
	}

	protected final View getViewToPopulate() {
		return viewToPopulate;
	}

	protected final GroupOccurrenceListItemViewPopulatorHelper<S, SA> getGroupOccurrenceListItemViewPopulatorHelper() {
		return groupOccurrenceListItemViewPopulatorHelper;
	}

	protected final OccurrenceListItemViewPopulatorHelperAbs<B, S, SA, VH> getBroadcastOccurrenceListItemViewPopulatorHelper() {
		return broadcastOccurrenceListItemViewPopulatorHelper;
	}
	
	
	


}
