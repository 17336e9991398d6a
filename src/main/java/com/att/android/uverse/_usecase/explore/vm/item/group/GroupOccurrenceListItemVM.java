package com.att.android.uverse._usecase.explore.vm.item.group;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * Represents a Group of Occurrences (to be displayed in an occurrence list)
 */
public interface GroupOccurrenceListItemVM<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> extends OccurrenceListItemVM<S, SA> {

    /**
     * @return
     *      The title of this occurrence Group
     */
    String getGroupTitle();
}
