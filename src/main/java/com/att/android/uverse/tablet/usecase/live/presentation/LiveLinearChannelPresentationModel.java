/*
 * Live channel model variant identified by a tuner position, with visitor dispatch, its own
 * equality and a matching builder. Equality and hashing look only at tunerPosition, so the
 * inherited display values never affect set or map membership.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs;

public class LiveLinearChannelPresentationModel extends LiveChannelPresentationModel {

    /**
     * Sole input to equals and hashCode.
     */
    private final int tunerPosition;

    public LiveLinearChannelPresentationModel(String callSign,
                                              int logoId,
                                              boolean isFavorite,
                                              GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel,
                                              boolean isChannelAvailable,
                                              LockImageType lockImageType,
                                              boolean shouldDisplayDescription,
                                              String currentShowTitle,
                                              String currentShowSubTitle,
                                              GetEnhancedShowUseCaseArgs getEnhancedCurrentShowUseCaseArgs,
                                              String nextShow,
                                              boolean isStreamable,
                                              CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs,
                                              int tunerPosition) {

        // Common values go to the parent unchanged; only tunerPosition is kept here.
        super(callSign,
                logoId,
                isFavorite,
                getChannelFavoriteStateUseCaseRequestModel,
                isChannelAvailable,
                lockImageType,
                shouldDisplayDescription,
                currentShowTitle,
                currentShowSubTitle,
                getEnhancedCurrentShowUseCaseArgs,
                nextShow,
                isStreamable,
                createLiveTvShowParamsUseCaseArgs
        );
        this.tunerPosition = tunerPosition;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    @Override
    public <T> T accept(LiveChannelPresentationModelVisitor<T> visitor) {
        // Resolves to visit(LiveLinearChannelPresentationModel) at compile time because this has
        // the linear type.
        return visitor.visit(this);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares with getClass, not instanceof, so a non-linear model or any subclass instance
        // is never equal even with matching values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LiveLinearChannelPresentationModel other = (LiveLinearChannelPresentationModel) o;
        // Only the tuner position counts: two models with position 5 but different call signs or
        // titles compare equal.
        return tunerPosition == other.tunerPosition;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the hash is the tuner position itself, so position 5 hashes to 5
        // and equal models share a hash.
        return tunerPosition;
    }

    /**
     * Passing its own type as T lets the inherited setters return this builder, so
     * setTunerPosition can follow them in a chain.
     */
    public static class LiveLinearChannelPresentationModelBuilder extends LiveChannelPresentationModelBuilder<LiveLinearChannelPresentationModelBuilder> {

        private int tunerPosition;

        /**
         * Returns this directly, with no cast needed, since the method is declared on the concrete
         * builder.
         */
        public LiveLinearChannelPresentationModelBuilder setTunerPosition(int tunerPosition) {
            this.tunerPosition = tunerPosition;
            return this;
        }

        @Override
        public LiveChannelPresentationModel build() {
            // An unset tunerPosition stays 0, so models built without it all compare equal to each
            // other. Argument order must match the constructor's, since neighbouring arguments
            // share types and a swap would still compile.
            return new LiveLinearChannelPresentationModel(callSign,
                    logoId,
                    isFavorite,
                    getChannelFavoriteStateUseCaseRequestModel,
                    isChannelAvailable,
                    lockImageType,
                    shouldDisplayDescription,
                    currentShowTitle,
                    currentShowSubTitle,
                    getEnhancedCurrentShowUseCaseArgs,
                    nextShow,
                    isStreamable,
                    createLiveTvShowParamsUseCaseArgs,
                    tunerPosition);
        }
    }

}
