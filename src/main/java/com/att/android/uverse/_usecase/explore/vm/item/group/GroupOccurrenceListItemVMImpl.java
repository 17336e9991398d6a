/*
 * Holds the title of one occurrence group as an immutable list item and hands itself to a visitor,
 * so list code can treat group headers and other occurrence items through one accept call.
 */
package com.att.android.uverse._usecase.explore.vm.item.group;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVMVisitor;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * The implementation of {@link GroupOccurrenceListItemVM}
 */
public class GroupOccurrenceListItemVMImpl<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> implements GroupOccurrenceListItemVM<S, SA> {

    private final String groupTitle;

    public GroupOccurrenceListItemVMImpl(String groupTitle) {

        this.groupTitle = groupTitle;
    }

    @Override
    public String getGroupTitle() {

        return groupTitle;
    }

    @Override
    public <O> O accept(OccurrenceListItemVMVisitor<S, SA, O> visitor) {

        // Passes itself so the visitor's own visit method produces the result of type O.
        return visitor.visit(this);
    }
}
