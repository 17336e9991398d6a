/*
 * Renders scheduled series lists. Timed item view models go to the timed series helper, and group
 * headers go to the shared group helper, which fills the view last set through setViewToPopulate.
 * Headers also get a spoken description that marks them as headings. On-demand items produce no
 * view here.
 */
package com.att.android.uverse.views.explore.population;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.views.explore.holder.TimedSeriesOccurrenceListItemViewHolder;
import com.att.android.uverse.views.explore.population.helper.TimedSeriesOccurrenceListItemViewPopulatorHelper;

public class GroupedSortedTimedSeriesOccurrenceListItemVMsViewPopulator 
extends GroupedSortedOccurrenceListItemVMsViewPopulator<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, TimedSeriesOccurrenceListItemViewHolder>{
	
	
	

	public GroupedSortedTimedSeriesOccurrenceListItemVMsViewPopulator(
			LayoutInflater layoutInflater,
			Resources resources,
			TimedSeriesOccurrenceListItemViewPopulatorHelper timedSeriesOccurrenceListItemViewPopulatorHelper) {
		super(layoutInflater, resources, timedSeriesOccurrenceListItemViewPopulatorHelper);
	}

	@Override
	public View visit(TimedOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> timedOccurrenceListItemVM) {
		// The helper needs the timed series subtype. Any other TimedOccurrenceListItemVM
		// implementation throws ClassCastException at this cast.
		TimedSeriesOccurrenceListItemVM timedSeriesOccurrenceListItemVM = (TimedSeriesOccurrenceListItemVM) timedOccurrenceListItemVM;
		return getBroadcastOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), timedSeriesOccurrenceListItemVM);
	}
	
	@Override
	public View visit(GroupOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> seriesGroupOccurrenceListItemVM) {
		View groupedOccurenceView = getGroupOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), seriesGroupOccurrenceListItemVM);

		// For a group titled "Season 2", the description becomes "Season 2," followed by the text
		// of R.string.heading, so accessibility services read the title and then the heading word.
		// The string comes from the application context, not from the Resources given to the
		// constructor. It is set after the helper returns, so it is the description the view is
		// left with.
		groupedOccurenceView.setContentDescription(seriesGroupOccurrenceListItemVM.getGroupTitle() + "," + ContextUtils.getAppContext().getString(R.string.heading));
		return groupedOccurenceView;
		
	}

	@Override
	public View visit(OnDemandOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> onDemandSeriesOccurrenceListItemVM) {
		// On-demand series items give callers null instead of a view, because this populator
		// renders only timed rows and group headers.
		return null;
	}

	
}
