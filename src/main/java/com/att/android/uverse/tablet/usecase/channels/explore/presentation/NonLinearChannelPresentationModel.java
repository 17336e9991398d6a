/*
 * Channel model for a non-linear channel, adding a guide placement and sending visitors to their
 * non-linear overload. Its builder mirrors the linear one, with the guide placement and the
 * non-linear current-show args in place of the tuner position.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelScheduledShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetNonLinearChannelCurrentShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;

public class NonLinearChannelPresentationModel extends ChannelPresentationModel {
    private int guidePlacement;

    public NonLinearChannelPresentationModel(String channelName, String channelLogoURL, String channelCallSign, boolean isLive, GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel, GetChannelScheduledShowsUseCaseArgs getChannelScheduledShowsUseCaseArgs, int guidePlacement, GetNonLinearChannelCurrentShowUseCaseArgs getNonLinearChannelCurrentShowUseCaseArgs) {
        // The non-linear current-show args are stored in the base field, which is typed as the
        // general current-show args.
        super(channelName, channelLogoURL, channelCallSign, isLive, getChannelFavoriteStateUseCaseRequestModel, getChannelScheduledShowsUseCaseArgs, getNonLinearChannelCurrentShowUseCaseArgs);
        this.guidePlacement = guidePlacement;
    }

    public int getGuidePlacement() {
        return guidePlacement;
    }

    @Override
    public <T> T accept(ChannelPresentationModelVisitor<T> channelPresentationModelVisitor) {
        // Here this has the static non-linear type, so the non-linear visit overload runs.
        return channelPresentationModelVisitor.visit(this);
    }

    public static class NonLinearChannelPresentationModelBuilder extends ChannelPresentationModelBuilder<NonLinearChannelPresentationModelBuilder> {
        /**
         * guidePlacement stays 0 and the current-show args stay null when their setters aren't
         * called.
         */
        private int guidePlacement;
        private GetNonLinearChannelCurrentShowUseCaseArgs getNonLinearChannelCurrentShowUseCaseArgs;

        public NonLinearChannelPresentationModelBuilder setGuidePlacement(int guidePlacement){
            this.guidePlacement = guidePlacement;
            return this;
        }

        /**
         * Combines the inherited base-builder fields with this builder's two fields. Each call
         * returns a new model, so the same builder can build again after more setter calls.
         */
        public NonLinearChannelPresentationModel build(){
            return new NonLinearChannelPresentationModel(channelName, channelLogoURL, channelCallSign, isLive, getChannelFavoriteStateUseCaseRequestModel, getChannelScheduledShowsUseCaseArgs, guidePlacement, getNonLinearChannelCurrentShowUseCaseArgs);
        }

        public NonLinearChannelPresentationModelBuilder setGetNonLinearChannelCurrentShowUseCaseArgs(GetNonLinearChannelCurrentShowUseCaseArgs getNonLinearChannelCurrentShowUseCaseArgs) {
            this.getNonLinearChannelCurrentShowUseCaseArgs = getNonLinearChannelCurrentShowUseCaseArgs;
            return this;
        }
    }
}
