/*
 * An occurrence list item that hands itself to a typed visitor, so callers can compute a result of
 * any type O for each kind of item.
 */
package com.att.android.uverse._usecase.explore.vm;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

public interface OccurrenceListItemVM<S extends BaseShowOccurrenceListItemVM<SA>,
                                      SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {
    <O> O accept(OccurrenceListItemVMVisitor<S,SA, O> visitor);
}
