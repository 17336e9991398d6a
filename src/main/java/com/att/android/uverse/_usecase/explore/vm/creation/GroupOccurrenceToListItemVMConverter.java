/*
 * Contract that turns a group key of type V into a list header item typed to show item E and its
 * arguments A; every implementation is Serializable through this interface.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

import java.io.Serializable;

public interface GroupOccurrenceToListItemVMConverter<E extends BaseShowOccurrenceListItemVM<A>, A extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments, V> extends Serializable{

    GroupOccurrenceListItemVM<E, A> convert(V groupOccurrenceArgument);

}
