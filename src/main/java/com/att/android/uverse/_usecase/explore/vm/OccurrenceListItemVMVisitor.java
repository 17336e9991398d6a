/*
 * A visitor over occurrence list items with one visit overload each for on-demand, timed and group
 * items. Each overload returns a value of the type O chosen by the visitor, and the static type of
 * the argument decides which overload the compiler picks.
 */
package com.att.android.uverse._usecase.explore.vm;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

public interface OccurrenceListItemVMVisitor<S extends BaseShowOccurrenceListItemVM<SA>,
                                             SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments, O> {
    O visit(OnDemandOccurrenceListItemVM<S, SA> onDemandOccurrenceListItemVM);
    O visit(TimedOccurrenceListItemVM<S, SA> timedOccurrenceListItemVM);
    O visit(GroupOccurrenceListItemVM<S, SA> occurrenceListItemVM);
}
