/*
 * Row for a non-linear channel's currently airing show, carrying only the inherited fields: title,
 * description, airing time, card URL and watch buttons.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;

import java.util.List;

public class NonLinearChannelExploreCurrentShowOccurrencePM extends ChannelExploreCurrentShowOccurrencePM {

    public NonLinearChannelExploreCurrentShowOccurrencePM(String showTitle, String showDescription, String airingTime, String showCardUrl, List<WatchButtonPresentationModel> watchButtonPresentationModels) {
        super(showTitle, showDescription, airingTime, showCardUrl, watchButtonPresentationModels);
    }

    @Override
    public <R> R accept(ChannelExploreOccurrencesListPMVisitor<R> visitor) {
        // The non-linear current-show overload runs because this has that static type here.
        return visitor.visit(this);
    }

    public static class NonLinearChannelExploreCurrentShowOccurrencePMBuilder extends ChannelExploreCurrentShowOccurrencePMBuilder<NonLinearChannelExploreCurrentShowOccurrencePMBuilder>{

        public NonLinearChannelExploreCurrentShowOccurrencePMBuilder(){}

        public NonLinearChannelExploreCurrentShowOccurrencePM build(){
            // Every value comes from the inherited builders, with the watch buttons defaulting to
            // the empty list.
            return new NonLinearChannelExploreCurrentShowOccurrencePM(showTitle, showDescription, airingTime, showCardUrl, watchButtonPresentationModels);
        }
    }
}
