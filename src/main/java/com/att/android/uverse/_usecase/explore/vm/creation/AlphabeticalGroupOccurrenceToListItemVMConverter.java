/*
 * Turns a Character group key into a list header item titled with that character as a string, so
 * 'M' gives "M". E and A only carry through to the returned item's type. The key must be non-null
 * because toString is called on it directly.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

public class AlphabeticalGroupOccurrenceToListItemVMConverter<E extends BaseShowOccurrenceListItemVM<A>, A extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        implements GroupOccurrenceToListItemVMConverter<E, A, Character> {

    @Override
    public GroupOccurrenceListItemVM<E, A> convert(Character groupOccurrenceArgument) {
        return new GroupOccurrenceListItemVMImpl<>(groupOccurrenceArgument.toString());
    }
}
