package com.att.android.uverse._usecase.explore.vm.item.show;

/**
 * An Occurrence of a "Show" to be displayed in an Occurrence List
 */
public interface ShowOccurrenceListItemVM extends BaseShowOccurrenceListItemVM<ShowOccurrenceListItemVM.ShowOccurrenceArguments> {

    /**
     * Data required by the selection determiner to establish an uniqueness
     */
    public class ShowOccurrenceArguments extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments {

        /**
         * Adds no fields, so a show's arguments identify it by name alone.
         */
        public ShowOccurrenceArguments(String name) {

            super(name);
        }
    }
}
