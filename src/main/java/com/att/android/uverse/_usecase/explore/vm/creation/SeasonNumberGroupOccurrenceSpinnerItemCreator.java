/*
 * Labels a season group in the spinner. A key above zero gives "Season " plus the number, so 3
 * gives "Season 3", while zero or any negative gives "Extra". The comparison unboxes the Integer,
 * so it must be non-null.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVMImpl;

public class SeasonNumberGroupOccurrenceSpinnerItemCreator implements GroupOccurrenceSpinnerItemVMCreator<Integer> {

    @Override
    public GroupOccurrenceSpinnerItemVM create(Integer groupOccurrenceArgument, int index) {
        return groupOccurrenceArgument > 0 ?
                new GroupOccurrenceSpinnerItemVMImpl("Season " + groupOccurrenceArgument, index) :
                new GroupOccurrenceSpinnerItemVMImpl("Extra", index);
    }
}
