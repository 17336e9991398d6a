/*
 * Fixes the timed item contract to show occurrences by binding S and SA to the show item and its
 * arguments.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

public interface TimedShowOccurrenceListItemVM extends TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
}
