/*
 * Row for a linear channel's later scheduled show: title, description and airing time plus explore
 * metadata and explore use-case args, with no card URL or watch buttons. It extends the show base
 * directly, and its builder adds the two linear fields to the chained base setters.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;

public class LinearChannelExploreScheduledShowOccurrencePM extends ChannelExploreShowOccurrencePM {
    private final ExploreShowMetaData exploreShowMetaData;
    /**
     * These are the same two fields the linear current-show row carries, stored as passed.
     */
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;

    public LinearChannelExploreScheduledShowOccurrencePM(String showTitle, String showDescription, String airingTime, ExploreShowMetaData exploreShowMetaData, DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
        super(showTitle, showDescription, airingTime);

        this.exploreShowMetaData = exploreShowMetaData;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
    }

    public ExploreShowMetaData getExploreShowMetaData() {
        return exploreShowMetaData;
    }

    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    @Override
    public <R> R accept(ChannelExploreOccurrencesListPMVisitor<R> visitor) {
        // Dispatches to the linear scheduled-show overload, because this has that static type
        // here.
        return visitor.visit(this);
    }

    public static class LinearChannelExploreScheduledShowOccurrencePMBuilder extends ChannelExploreShowOccurrencePMBuilder<LinearChannelExploreScheduledShowOccurrencePMBuilder> {
        private ExploreShowMetaData exploreShowMetaData;
        private DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;

        public LinearChannelExploreScheduledShowOccurrencePMBuilder() {}

        public LinearChannelExploreScheduledShowOccurrencePMBuilder setExploreShowMetaData(ExploreShowMetaData exploreShowMetaData){
            this.exploreShowMetaData = exploreShowMetaData;
            return this;
        }

        public LinearChannelExploreScheduledShowOccurrencePMBuilder setDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs){
            this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
            return this;
        }

        public LinearChannelExploreScheduledShowOccurrencePM build(){
            // Uses the three inherited fields and the two set here, with null for any setter not
            // called. No watch-button default applies, since this builder doesn't extend the
            // current-show builder.
            return new LinearChannelExploreScheduledShowOccurrencePM(showTitle, showDescription, airingTime, exploreShowMetaData, decentralizeExploreUseCaseArgs);
        }
    }
}
