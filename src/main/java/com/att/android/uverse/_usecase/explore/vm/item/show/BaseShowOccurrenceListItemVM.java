package com.att.android.uverse._usecase.explore.vm.item.show;

/**
 * Represents a Show, Series, or VOD Occurrence with only name info
 * (Will be wrapped in an OccurrenceListItem VM)
 */
public interface BaseShowOccurrenceListItemVM<SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

    /**
     * @return
     *      The name of the Occurrence
     */
    String getName();

    /**
     * @return
     *      Data required by the selection determiner to establish an uniqueness
     */
    SA getArguments();

    /**
     * Data required by the selection determiner to establish an uniqueness
     */
    public abstract class BaseShowOccurrenceArguments {

        private String name;

        private final char nameFirstCharacter;

        /**
         * A null name throws NullPointerException because length() is called on it.
         */
        protected BaseShowOccurrenceArguments(String name) {

            this.name = name;
            // An empty name stores character 0 as its first character. Otherwise this is the first
            // UTF-16 char, e.g. "News" gives 'N'.
            nameFirstCharacter = name.length() == 0 ? 0 : name.toCharArray()[0];
        }

        public String getName() {
            return name;
        }

        public char getNameFirstCharacter() {
            return nameFirstCharacter;
        }

    }
}
