/*
 * Carries the text of one search together with its results split into five groups of tiles: shows,
 * VOD, cast, channels and teams. A caller either passes all six values to the constructor or fills
 * the nested builder one setter at a time and calls build, which forwards them unchanged. The
 * arrays are kept and handed back by reference, so a change to an element after building shows up
 * through every getter. Nothing here checks for null or empty arrays; that is left to whoever
 * reads the model.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.presentation;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;

public class SearchTextSummaryPresentationModel {
    private String searchText;
    private SearchResultTile[] showPresentationModels;
    private SearchResultTile[] vodPresentationModels;
    private SearchResultTile[] castPresentationModels;
    private SearchResultTile[] channelPresentationModels;
    private SearchResultTile[] teamPresentationModels;

    /**
     * Parameter order matters: the five arrays share one type, so swapping two of them still
     * compiles and silently moves results into the wrong group.
     */
    public SearchTextSummaryPresentationModel(final String searchText,
                                              final SearchResultTile[] showPresentationModels,
                                              final SearchResultTile[] vodPresentationModels,
                                              final SearchResultTile[] castPresentationModels,
                                              final SearchResultTile[] channelPresentationModels,
                                              final SearchResultTile[] teamPresentationModels) {
        this.searchText = searchText;
        this.showPresentationModels = showPresentationModels;
        this.vodPresentationModels = vodPresentationModels;
        this.castPresentationModels = castPresentationModels;
        this.channelPresentationModels = channelPresentationModels;
        this.teamPresentationModels = teamPresentationModels;
    }

    /**
     * Returns the value that was passed in as searchText.
     */
    public String getSearchedText() {
        return searchText;
    }

    public SearchResultTile[] getShowPresentationModels() {
        return showPresentationModels;
    }

    public SearchResultTile[] getVodPresentationModels() {
        return vodPresentationModels;
    }

    public SearchResultTile[] getCastPresentationModels() {
        return castPresentationModels;
    }

    public SearchResultTile[] getChannelPresentationModels() {
        return channelPresentationModels;
    }

    public SearchResultTile[] getTeamPresentationModels() {
        return teamPresentationModels;
    }

    /**
     * Collects values across several calls, and each setter returns the builder so calls can be
     * chained. A second call to the same setter replaces the earlier value. A setter that is never
     * called leaves its field null, and that null is passed into the built model.
     */
    public static class SearchTextSummaryPresentationModelBuilder {
        private String searchText;
        private SearchResultTile[] showPresentationModels;
        private SearchResultTile[] vodPresentationModels;
        private SearchResultTile[] castPresentationModels;
        private SearchResultTile[] channelPresentationModels;
        private SearchResultTile[] teamPresentationModels;

        public SearchTextSummaryPresentationModelBuilder setSearchText(final String searchText) {
            this.searchText = searchText;
            return this;
        }

        public SearchTextSummaryPresentationModelBuilder setShowPresentationModels(final SearchResultTile[] showPresentationModels) {
            this.showPresentationModels = showPresentationModels;
            return this;
        }

        public SearchTextSummaryPresentationModelBuilder setVodPresentationModels(final SearchResultTile[] vodPresentationModels) {
            this.vodPresentationModels = vodPresentationModels;
            return this;
        }

        public SearchTextSummaryPresentationModelBuilder setCastPresentationModels(final SearchResultTile[] castPresentationModels) {
            this.castPresentationModels = castPresentationModels;
            return this;
        }

        public SearchTextSummaryPresentationModelBuilder setChannelPresentationModels(final SearchResultTile[] channelPresentationModels) {
            this.channelPresentationModels = channelPresentationModels;
            return this;
        }

        public SearchTextSummaryPresentationModelBuilder setTeamPresentationModels(final SearchResultTile[] teamPresentationModels) {
            this.teamPresentationModels = teamPresentationModels;
            return this;
        }


        /**
         * The builder is not reset, so calling build twice gives two models that share the same
         * array instances.
         */
        public SearchTextSummaryPresentationModel build() {
            return new SearchTextSummaryPresentationModel(searchText, showPresentationModels,
                    vodPresentationModels, castPresentationModels, channelPresentationModels,
                    teamPresentationModels);
        }
    }
}
