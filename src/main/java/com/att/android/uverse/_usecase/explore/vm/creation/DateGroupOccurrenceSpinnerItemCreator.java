/*
 * Builds the spinner entry for a date group. A Long key is formatted through
 * FormatDateUtils.getFormattedDate, a null key gives an empty label, and the caller's index is
 * stored with it.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVMImpl;
import com.att.android.uverse.util.FormatDateUtils;

public class DateGroupOccurrenceSpinnerItemCreator implements GroupOccurrenceSpinnerItemVMCreator<Long> {

    @Override
    public GroupOccurrenceSpinnerItemVM create(Long groupOccurrenceArgument, int index) {
        String name = groupOccurrenceArgument == null ? "" : FormatDateUtils.getFormattedDate(groupOccurrenceArgument);
        return new GroupOccurrenceSpinnerItemVMImpl(name, index);
    }
}
