/*
 * Holds a list item's name and its typed arguments, both fixed at construction, for subclasses
 * that implement the rest of the item's interface; SA fixes the arguments' type.
 */
package com.att.android.uverse._usecase.explore.vm.item.show;

/**
 * An occurrence's name and its arguments.
 */
public abstract class BaseShowOccurrenceListItemVMAbs<SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        implements BaseShowOccurrenceListItemVM<SA> {
    private final String name;
    private final SA arguments;

    protected BaseShowOccurrenceListItemVMAbs(String name, SA arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SA getArguments() {
        return arguments;
    }
}
