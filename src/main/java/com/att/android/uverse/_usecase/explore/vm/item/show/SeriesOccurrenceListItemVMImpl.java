package com.att.android.uverse._usecase.explore.vm.item.show;

/**
 * Model data for a Series Occurrence represented in an Occurrence List
 */
public class SeriesOccurrenceListItemVMImpl extends BaseShowOccurrenceListItemVMAbs<SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> implements SeriesOccurrenceListItemVM {

    private final String seasonEpisodeNumberText;

    /**
     * @param seasonEpisodeNumberText
     *      The S#.E# text representing the season/episode number of this series/show
     */
    public SeriesOccurrenceListItemVMImpl(String name, String seasonEpisodeNumberText, SeriesOccurrenceArguments arguments) {

        // The name goes both to the item and, separately, inside the arguments. Nothing here
        // checks that the two match.
        super(name, arguments);

        this.seasonEpisodeNumberText = seasonEpisodeNumberText;
    }

    @Override
    public String getSeasonEpisodeNumberText() {

        return seasonEpisodeNumberText;
    }
}
