package com.att.android.uverse._usecase.explore.vm.item.show;

/**
 * Model data for a Series Occurrence represented in an Occurrence List
 */
public interface SeriesOccurrenceListItemVM extends BaseShowOccurrenceListItemVM<SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    /**
     * @return
     *      The S#.E# text representing the season/episode number of this series/show
     */
    String getSeasonEpisodeNumberText();

    /**
     * Data required by the selection determiner to establish an uniqueness
     */
    public class SeriesOccurrenceArguments extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments {

        private final SeriesSeasonEpisodeNumber seasonEpisodeNumber;

        /**
         * The season/episode number sits next to the name, so two series occurrences with the same
         * name can still be told apart. It is stored as given and may be null.
         */
        public SeriesOccurrenceArguments(String name, SeriesSeasonEpisodeNumber seasonEpisodeNumber) {

            super(name);

            this.seasonEpisodeNumber = seasonEpisodeNumber;
        }

        public SeriesSeasonEpisodeNumber getSeasonEpisodeNumber() {
            return seasonEpisodeNumber;
        }
    }
}
