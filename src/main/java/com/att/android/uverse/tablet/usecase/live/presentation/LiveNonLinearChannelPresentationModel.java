/*
 * Live channel model variant identified by an event id and a placement, also carrying an external
 * channel id. Equality and hashing combine eventId, which may be null, with placement.
 * extChannelId and the inherited display values take no part, so models differing only in those
 * compare equal. A nested builder adds the three variant fields to the shared setters.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs;

public class LiveNonLinearChannelPresentationModel extends LiveChannelPresentationModel {

    /**
     * May be null; equals and hashCode treat two nulls as matching.
     */
    private final String eventId;
    private final int placement;
    /**
     * Stored and exposed but not used by equals or hashCode.
     */
    private final int extChannelId;

    public LiveNonLinearChannelPresentationModel(String callSign,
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
                                                 String eventId,
                                                 int placement,
                                                 int extChannelId) {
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
                createLiveTvShowParamsUseCaseArgs);
        this.eventId = eventId;
        this.placement = placement;

        this.extChannelId = extChannelId;
    }


    public String getEventId() {
        return eventId;
    }

    public int getPlacement() {
        return placement;
    }

    public int getExtChannelId() {
        return extChannelId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The getClass comparison keeps linear models and subclasses unequal even when values
        // match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LiveNonLinearChannelPresentationModel other = (LiveNonLinearChannelPresentationModel) o;

        // Exactly one null side means unequal. After this, both are null or both are non-null, so
        // the later eventId.equals call never runs on a null receiver.
        if ((eventId == null && other.eventId != null) ||
                (eventId != null && other.eventId == null)) {
            return false;
        }

        // Equal only when placements match and the event ids are both null or equal by
        // String.equals. For example, ids "E1" and "E1" with placements 2 and 3 give false.
        return !(placement != other.placement || (eventId != null && !eventId.equals(other.eventId)));

    }

    @Override
    public int hashCode() {
        // A null eventId contributes 0, so a null id with placement 3 hashes to 3. "A" (hash 65)
        // with placement 2 gives 65 * 31 + 2 = 2017. Overflow of 31 * result wraps, which is
        // harmless for a hash.
        int result = eventId != null ? eventId.hashCode() : 0;
        result = 31 * result + placement;
        return result;
    }

    @Override
    public <T> T accept(LiveChannelPresentationModelVisitor<T> visitor) {
        // Picks the non-linear visit overload.
        return visitor.visit(this);
    }

    /**
     * Unset fields default to a null eventId and a placement and extChannelId of 0. Inherited
     * setters return this builder type because it passes itself as T.
     */
    public static class LiveNonLinearChannelPresentationModelBuilder extends LiveChannelPresentationModelBuilder<LiveNonLinearChannelPresentationModelBuilder> {

        private String eventId;
        private int placement;
        private int extChannelId;

        public LiveNonLinearChannelPresentationModelBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public LiveNonLinearChannelPresentationModelBuilder setPlacement(int placement) {
            this.placement = placement;
            return this;
        }

        public LiveNonLinearChannelPresentationModelBuilder setExtChannelId(int extChannelId) {
            this.extChannelId = extChannelId;
            return this;
        }

        @Override
        public LiveChannelPresentationModel build() {
            // Passes builder fields through unchanged. The order must match the constructor's,
            // since placement and extChannelId, like the adjacent title strings, share a type and
            // a swap would still compile.
            return new LiveNonLinearChannelPresentationModel(callSign,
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
                    eventId,
                    placement,
                    extChannelId
            );
        }
    }
}
