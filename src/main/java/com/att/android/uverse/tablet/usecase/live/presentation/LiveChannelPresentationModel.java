/*
 * Snapshot of one live channel row for display, shared by the linear and non-linear channel
 * variants. All fields are final and set once in the constructor. Subclasses pass every common
 * value up through it and add their own identifying fields. The nested generic builder collects
 * values through chained setters and leaves construction to a subclass builder. Consumers branch
 * on the concrete variant through accept and a LiveChannelPresentationModelVisitor.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs;

/**
 * Declares no equals or hashCode; each subclass defines its own from its variant-specific fields
 * only.
 */
public abstract class LiveChannelPresentationModel {

    private final String callSign;
    private final int logoId;
    private final boolean isFavorite;
    /**
     * Carried unchanged for callers; nothing in this class reads it.
     */
    private final GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel;
    private final boolean isChannelAvailable;
    private final LockImageType lockImageType;
    private final boolean shouldDisplayDescription;
    private final String currentShowTitle;
    private final String currentShowSubTitle;
    /**
     * Like createLiveTvShowParamsUseCaseArgs below, an argument object held only to be handed to
     * other code through its getter.
     */
    private final GetEnhancedShowUseCaseArgs getEnhancedCurrentShowUseCaseArgs;
    private final String nextShow;
    private final boolean isStreamable;
    private final CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs;

    /**
     * Stores each argument as given, with no null or range checks, so a builder left partly unset
     * yields null, 0 or false values here.
     */
    public LiveChannelPresentationModel(String callSign,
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
                                        CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs) {
        this.callSign = callSign;
        this.logoId = logoId;
        this.isFavorite = isFavorite;
        this.getChannelFavoriteStateUseCaseRequestModel = getChannelFavoriteStateUseCaseRequestModel;
        this.isChannelAvailable = isChannelAvailable;
        this.lockImageType = lockImageType;
        this.shouldDisplayDescription = shouldDisplayDescription;
        this.currentShowTitle = currentShowTitle;
        this.currentShowSubTitle = currentShowSubTitle;
        this.getEnhancedCurrentShowUseCaseArgs = getEnhancedCurrentShowUseCaseArgs;
        this.nextShow = nextShow;
        this.isStreamable = isStreamable;
        this.createLiveTvShowParamsUseCaseArgs = createLiveTvShowParamsUseCaseArgs;
    }

    /**
     * Double dispatch: each subclass calls the visit overload for its own type, so a visitor
     * returns a T chosen per variant without casting.
     */
    public abstract <T> T accept(LiveChannelPresentationModelVisitor<T> visitor);

    public String getCallSign() {
        return callSign;
    }

    public int getLogoId() {
        return logoId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public GetChannelFavoriteStateUseCaseRequestModel getGetChannelFavoriteStateUseCaseRequestModel() {
        return getChannelFavoriteStateUseCaseRequestModel;
    }

    public boolean isChannelAvailable() {
        return isChannelAvailable;
    }

    public LockImageType getLockImageType() {
        return lockImageType;
    }

    public boolean shouldDisplayDescription() {
        return shouldDisplayDescription;
    }

    public String getCurrentShowTitle() {
        return currentShowTitle;
    }

    public String getCurrentShowSubTitle() {
        return currentShowSubTitle;
    }

    public GetEnhancedShowUseCaseArgs getGetEnhancedCurrentShowUseCaseArgs() {
        return getEnhancedCurrentShowUseCaseArgs;
    }

    public String getNextShow() {
        return nextShow;
    }

    public boolean isStreamable() {
        return isStreamable;
    }

    public CreateLiveTvShowParamsUseCaseArgs getCreateLiveTvShowParamsUseCaseArgs() {
        return createLiveTvShowParamsUseCaseArgs;
    }

    /**
     * T is the concrete subclass builder, so each setter's unchecked (T) this cast hands back that
     * subclass and chained calls still reach subclass setters. For example, setCallSign followed
     * by setTunerPosition compiles on the linear builder. A subclass must pass its own type as T
     * for the cast to hold.
     */
    public static abstract class LiveChannelPresentationModelBuilder<T extends LiveChannelPresentationModelBuilder> {

        /**
         * Protected so subclass builders can pass these straight to their model constructors;
         * unset ones keep Java defaults.
         */
        protected String callSign;
        protected int logoId;
        protected boolean isFavorite;
        protected GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel;
        protected boolean isChannelAvailable;
        protected LockImageType lockImageType;
        protected boolean shouldDisplayDescription;
        protected String currentShowTitle;
        protected String currentShowSubTitle;
        protected GetEnhancedShowUseCaseArgs getEnhancedCurrentShowUseCaseArgs;
        protected String nextShow;
        protected boolean isStreamable;
        protected CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs;

        /**
         * Each setter overwrites the previous value, so calling one twice keeps only the last.
         */
        public T setCallSign(String callSign) {
            this.callSign = callSign;
            return (T) this;
        }

        public T setLogoId(int logoId) {
            this.logoId = logoId;
            return (T) this;
        }

        public T setFavorite(boolean favorite) {
            isFavorite = favorite;
            return (T) this;
        }

        public T setGetChannelFavoriteStateUseCaseRequestModel(GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel) {
            this.getChannelFavoriteStateUseCaseRequestModel = getChannelFavoriteStateUseCaseRequestModel;
            return (T) this;
        }

        public T setChannelAvailable(boolean channelAvailable) {
            isChannelAvailable = channelAvailable;
            return (T) this;
        }

        public T setLockImageType(LockImageType lockImageType) {
            this.lockImageType = lockImageType;
            return (T) this;
        }

        public T setShouldDisplayDescription(boolean shouldDisplayDescription) {
            this.shouldDisplayDescription = shouldDisplayDescription;
            return (T) this;
        }

        public T setCurrentShowTitle(String currentShowTitle) {
            this.currentShowTitle = currentShowTitle;
            return (T) this;
        }

        public T setCurrentShowSubTitle(String currentShowSubTitle) {
            this.currentShowSubTitle = currentShowSubTitle;
            return (T) this;
        }

        public T setGetEnhancedCurrentShowUseCaseArgs(GetEnhancedShowUseCaseArgs getEnhancedCurrentShowUseCaseArgs) {
            this.getEnhancedCurrentShowUseCaseArgs = getEnhancedCurrentShowUseCaseArgs;
            return (T) this;
        }

        public T setNextShow(String nextShow) {
            this.nextShow = nextShow;
            return (T) this;
        }

        public T setIsStreamable(boolean streamable) {
            isStreamable = streamable;
            return (T) this;
        }

        public T setCreateLiveTvShowParamsUseCaseArgs(CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs) {
            this.createLiveTvShowParamsUseCaseArgs = createLiveTvShowParamsUseCaseArgs;
            return (T) this;
        }

        /**
         * Left to subclasses, which pick the concrete model and add their own fields. Fields are
         * not reset here, so a second build call yields another model with the same values.
         */
        public abstract LiveChannelPresentationModel build();

    }
}
