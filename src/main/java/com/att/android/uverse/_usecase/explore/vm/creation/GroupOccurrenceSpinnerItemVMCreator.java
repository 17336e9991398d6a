/*
 * Contract that turns a group key of type V and its position into a spinner item; every
 * implementation is Serializable through this interface.
 */
package com.att.android.uverse._usecase.explore.vm.creation;

import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVM;

import java.io.Serializable;

public interface GroupOccurrenceSpinnerItemVMCreator<V> extends Serializable {

    GroupOccurrenceSpinnerItemVM create(V groupOccurrenceArgument, int index);

}
