/*
 * Fixes the on-demand item contract to show occurrences by binding S and SA to the show item and
 * its arguments.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

public interface OnDemandShowOccurrenceListItemVM extends OnDemandOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
}
