/*
 * Turns a Long date key into a list header item titled with FormatDateUtils.getFormattedDate of
 * that key. A null key gives an empty title and never reaches the formatter, which is the same
 * rule DateGroupOccurrenceSpinnerItemCreator applies, so a group's header and spinner entry carry
 * the same text.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.util.FormatDateUtils;

public class DateGroupOccurrenceToListItemVMConverter<E extends BaseShowOccurrenceListItemVM<A>, A extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        implements GroupOccurrenceToListItemVMConverter<E, A, Long> {

    @Override
    public GroupOccurrenceListItemVM<E, A> convert(Long groupOccurrenceArgument) {
        String name = groupOccurrenceArgument == null ? "" : FormatDateUtils.getFormattedDate(groupOccurrenceArgument);
        return new GroupOccurrenceListItemVMImpl<>(name);
    }
}
