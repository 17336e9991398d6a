/*
 * Builds the spinner entry for an alphabetical group: the Character key becomes the label through
 * toString, so 'B' gives "B", paired with the caller's index. The key must be non-null.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVMImpl;

public class AlphabeticalGroupOccurrenceSpinnerItemCreator implements GroupOccurrenceSpinnerItemVMCreator<Character> {

    @Override
    public GroupOccurrenceSpinnerItemVM create(Character groupOccurrenceArgument, int index) {
        return new GroupOccurrenceSpinnerItemVMImpl(groupOccurrenceArgument.toString(), index);
    }
}
