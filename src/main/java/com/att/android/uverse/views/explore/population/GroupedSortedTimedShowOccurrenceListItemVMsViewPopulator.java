/*
 * Renders scheduled single-show lists. Timed show view models are filled by the timed show helper,
 * and group headers are filled by the shared group helper, both into the view last passed to
 * setViewToPopulate. Each header also gets a content description that ends with the app's heading
 * string, so screen readers announce it as a section heading. On-demand items produce no view
 * here.
 */
package com.att.android.uverse.views.explore.population;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.views.explore.holder.TimedShowOccurrenceListItemViewHolder;
import com.att.android.uverse.views.explore.population.helper.TimedShowOccurrenceListItemViewPopulatorHelper;

public class GroupedSortedTimedShowOccurrenceListItemVMsViewPopulator
        extends GroupedSortedOccurrenceListItemVMsViewPopulator<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, TimedShowOccurrenceListItemViewHolder> {


    public GroupedSortedTimedShowOccurrenceListItemVMsViewPopulator(
            LayoutInflater layoutInflater,
            Resources resources,
            TimedShowOccurrenceListItemViewPopulatorHelper timedShowOccurrenceListItemViewPopulatorHelper) {
        super(layoutInflater, resources, timedShowOccurrenceListItemViewPopulatorHelper);
    }

    @Override
    public View visit(TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> timedOccurrenceListItemVM) {
        // The helper is typed for the timed show subtype. Passing any other timed view model
        // implementation throws ClassCastException at this cast.
        TimedShowOccurrenceListItemVM timedShowOccurrenceListItemVM = (TimedShowOccurrenceListItemVM) timedOccurrenceListItemVM;
        return getBroadcastOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), timedShowOccurrenceListItemVM);
    }

    @Override
    public View visit(GroupOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> showGroupOccurrenceListItemVM) {
        View groupedOccurenceView = getGroupOccurrenceListItemViewPopulatorHelper().populate(getViewToPopulate(), showGroupOccurrenceListItemVM);

        // The title and the heading text are joined by a comma. For example, a group titled
        // "Tonight" becomes "Tonight," followed by the R.string.heading text, which is read
        // through the application context rather than the constructor's Resources.
        String headerContentDescription = showGroupOccurrenceListItemVM.getGroupTitle() + "," + ContextUtils.getAppContext().getString(R.string.heading);
        // This runs after the group helper has filled the view, so this description replaces
        // whatever the view held before.
        groupedOccurenceView.setContentDescription(headerContentDescription);
        return groupedOccurenceView;
    }

    @Override
    public View visit(OnDemandOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> onDemandShowOccurrenceListItemVM) {
        // On-demand show items yield null, because this populator renders only timed show rows and
        // their group headers.
        return null;
    }

}
