/*
 * Turns an Integer season key into a list header for series items, with the same rule as
 * SeasonNumberGroupOccurrenceSpinnerItemCreator: 2 gives "Season 2", and 0 or below gives "Extra".
 * Unlike the other converters it is fixed to SeriesOccurrenceListItemVM and its
 * SeriesOccurrenceArguments rather than generic. The comparison unboxes the key, so it must be
 * non-null.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

public class SeasonNumberOnDemandSeriesGroupOccurrenceToListItemVMConverter
        implements GroupOccurrenceToListItemVMConverter<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, Integer> {

    @Override
    public GroupOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> convert(Integer groupOccurrenceArgument) {
        return groupOccurrenceArgument > 0 ?
                new GroupOccurrenceListItemVMImpl<>("Season " + groupOccurrenceArgument) :
                new GroupOccurrenceListItemVMImpl<>("Extra");
    }
}
