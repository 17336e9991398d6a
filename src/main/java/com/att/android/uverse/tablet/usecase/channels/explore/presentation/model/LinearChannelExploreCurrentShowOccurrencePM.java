/*
 * Row for a linear channel's currently airing show, adding explore metadata and the explore
 * use-case args to the card URL and watch buttons it inherits. Its builder extends the
 * current-show builder, so the base, current-show and linear setters can be chained in any order
 * before build.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;

import java.util.List;

public class LinearChannelExploreCurrentShowOccurrencePM extends ChannelExploreCurrentShowOccurrencePM {
    private final ExploreShowMetaData exploreShowMetaData;
    /**
     * Both values are stored as passed and are null when the row is built without calling their
     * setters.
     */
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;


    public LinearChannelExploreCurrentShowOccurrencePM(String showTitle, String showDescription, String airingTime, String showCardUrl, List<WatchButtonPresentationModel> watchButtonPresentationModels, DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, ExploreShowMetaData exploreShowMetaData) {
        super(showTitle, showDescription, airingTime, showCardUrl, watchButtonPresentationModels);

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
        // Calls the linear current-show overload, because this has that static type here.
        return visitor.visit(this);
    }

    public static class LinearChannelExploreCurrentShowOccurrencePMBuilder extends ChannelExploreCurrentShowOccurrencePMBuilder<LinearChannelExploreCurrentShowOccurrencePMBuilder> {
        private DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
        private ExploreShowMetaData exploreShowMetaData;

        public LinearChannelExploreCurrentShowOccurrencePMBuilder setDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs){
            this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
            return this;
        }

        public LinearChannelExploreCurrentShowOccurrencePMBuilder setExploreShowMetaData(ExploreShowMetaData exploreShowMetaData){
            this.exploreShowMetaData = exploreShowMetaData;
            return this;
        }

        public LinearChannelExploreCurrentShowOccurrencePM build(){
            // Passes the inherited watch-button list, which is empty unless a non-null list was
            // set, and the two linear fields, which are null if unset. Each call creates a new
            // row.
            return new LinearChannelExploreCurrentShowOccurrencePM(showTitle, showDescription, airingTime, showCardUrl, watchButtonPresentationModels, decentralizeExploreUseCaseArgs, exploreShowMetaData);
        }
    }
}
