/*
 * Channel model for a linear channel, adding a tuner position and sending visitors to their linear
 * overload. Its builder extends the shared self-typed builder, adds the tuner position and the
 * linear current-show args, and builds through this constructor.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelScheduledShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetLinearChannelCurrentShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;

public class LinearChannelPresentationModel extends ChannelPresentationModel {
    private final int tunerPosition;

    public LinearChannelPresentationModel(String channelName, String channelLogoURL, String channelCallSign, boolean isLive, GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel, GetChannelScheduledShowsUseCaseArgs getChannelScheduledShowsUseCaseArgs, int tunerPosition, GetLinearChannelCurrentShowUseCaseArgs getLinearChannelCurrentShowUseCaseArgs) {
        // The linear current-show args are passed up as the base current-show args, and the base
        // getter returns them with the base type.
        super(channelName, channelLogoURL, channelCallSign, isLive, getChannelFavoriteStateUseCaseRequestModel, getChannelScheduledShowsUseCaseArgs, getLinearChannelCurrentShowUseCaseArgs);

        this.tunerPosition = tunerPosition;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    @Override
    public <T> T accept(ChannelPresentationModelVisitor<T> channelPresentationModelVisitor) {
        // Here this has the static type LinearChannelPresentationModel, so the linear visit
        // overload is the one called.
        return channelPresentationModelVisitor.visit(this);
    }

    public static class LinearChannelPresentationModelBuilder extends ChannelPresentationModelBuilder<LinearChannelPresentationModelBuilder> {
        /**
         * The tuner position stays 0 if setTunerPosition is never called, and the args stay null
         * if their setter is never called.
         */
        private int tunerPosition;
        private GetLinearChannelCurrentShowUseCaseArgs getLinearChannelCurrentShowUseCaseArgs;

        public LinearChannelPresentationModelBuilder setTunerPosition(int tunerPosition){
            this.tunerPosition = tunerPosition;
            return this;
        }

        /**
         * Reads the shared fields set through the base setters plus this builder's two fields.
         * Each call makes a new model, so the builder can be reused, and later setter calls don't
         * change models already built.
         */
        public LinearChannelPresentationModel build(){
            return new LinearChannelPresentationModel(channelName, channelLogoURL, channelCallSign, isLive, getChannelFavoriteStateUseCaseRequestModel, getChannelScheduledShowsUseCaseArgs, tunerPosition, getLinearChannelCurrentShowUseCaseArgs);
        }

        public LinearChannelPresentationModelBuilder setGetLinearChannelCurrentShowUseCaseArgs(GetLinearChannelCurrentShowUseCaseArgs getLinearChannelCurrentShowUseCaseArgs) {
            this.getLinearChannelCurrentShowUseCaseArgs = getLinearChannelCurrentShowUseCaseArgs;
            return this;
        }
    }
}
