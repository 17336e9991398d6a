/*
 * Carries every parental-controls setting the presenters need in one object. That covers
 * mature-content and unrated-content flags, TV and movie rating levels, live channels and
 * blocked-channel data, live TV and on-demand locks, and a text about applying master controls to
 * sub-accounts. Values are set once through the constructor, directly or through the nested
 * Builder. No method of the class changes them afterwards. The same model type goes to the
 * TV-rating, movie-rating, locked-channel and main parental-controls presenters.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

import com.att.android.uverse.BaseChannel;

import java.util.ArrayList;
import java.util.List;

public class PreferencesParentalControlsPresentationModel {
    private boolean shouldFilterMatureContent;
    private boolean shouldAllowNoRatingContent;
    /**
     * Rating levels are kept as strings that this class never parses or checks, so any value, null
     * included, passes through unchanged.
     */
    private String tvRatingControlLevel;
    private String movieRatingControlLevel;
    private List<BaseChannel> liveChannels;
    /**
     * Both blocked-channel counts are strings, not numbers, so callers get them exactly as built,
     * with no arithmetic or range check. The current-account count and the overall count are
     * separate values that nothing here reconciles.
     */
    private String currentAccountBlockedChannelsCount;
    private boolean shouldLockLiveTv;
    private boolean shouldLockOnDemand;
    private String blockedChannelsCount;
    /**
     * The locked-rating lists hold integers while the level fields hold strings, and nothing here
     * checks that the two agree. They are typed as ArrayList rather than List, so builders must
     * pass ArrayList instances.
     */
    private ArrayList<Integer> lockedTvRatings;
    /**
     * Blocked channels are plain strings, kept apart from the BaseChannel objects in liveChannels;
     * this class never matches one against the other.
     */
    private ArrayList<String> blockedLiveChannels;
    private ArrayList<Integer> lockedMovieRatings;
    private String masterControlApplyToSubAccountsText;

    /**
     * Stores every argument as given, with no null checks and no copies. The lists therefore stay
     * shared with whoever passed them in.
     */
    public PreferencesParentalControlsPresentationModel(boolean shouldFilterMatureContent,
                                                         boolean shouldAllowNoRatingContent,
                                                         String tvRatingControlLevel,
                                                         String movieRatingControlLevel,
                                                         List<BaseChannel> liveChannels,
                                                         String currentAccountBlockedChannelsCount,
                                                         boolean shouldLockLiveTv,
                                                         boolean shouldLockOnDemand,
                                                         String blockedChannelsCount,
                                                         ArrayList<Integer> lockedTvRatings,
                                                         ArrayList<String> blockedLiveChannels,
                                                         ArrayList<Integer> lockedMovieRatings,
                                                         String masterControlApplyToSubAccountsText) {
        this.shouldFilterMatureContent = shouldFilterMatureContent;
        this.shouldAllowNoRatingContent = shouldAllowNoRatingContent;
        this.tvRatingControlLevel = tvRatingControlLevel;
        this.movieRatingControlLevel = movieRatingControlLevel;
        this.liveChannels = liveChannels;
        this.currentAccountBlockedChannelsCount = currentAccountBlockedChannelsCount;
        this.shouldLockLiveTv = shouldLockLiveTv;
        this.shouldLockOnDemand = shouldLockOnDemand;
        this.blockedChannelsCount = blockedChannelsCount;
        this.lockedTvRatings = lockedTvRatings;
        this.blockedLiveChannels = blockedLiveChannels;
        this.lockedMovieRatings = lockedMovieRatings;
        this.masterControlApplyToSubAccountsText = masterControlApplyToSubAccountsText;
    }

    public boolean shouldFilterMatureContent() {
        return shouldFilterMatureContent;
    }

    public boolean shouldAllowNoRatingContent() {
        return shouldAllowNoRatingContent;
    }

    public String getTvRatingControlLevel() {
        return tvRatingControlLevel;
    }

    public String getMovieRatingControlLevel() {
        return movieRatingControlLevel;
    }

    public List<BaseChannel> getLiveChannels() {
        return liveChannels;
    }

    public String getCurrentAccountBlockedChannelsCount() {
        return currentAccountBlockedChannelsCount;
    }

    public boolean shouldLockLiveTv() {
        return shouldLockLiveTv;
    }

    public boolean shouldLockOnDemand() {
        return shouldLockOnDemand;
    }

    public String getBlockedChannelsCount() {
        return blockedChannelsCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller who edits it changes what every
     * holder of this model sees; the other list getters behave the same way.
     */
    public ArrayList<Integer> getLockedTvRatings() {
        return lockedTvRatings;
    }

    public ArrayList<String> getBlockedLiveChannels() {
        return blockedLiveChannels;
    }

    public ArrayList<Integer> getLockedMovieRatings() {
        return lockedMovieRatings;
    }

    public String getMasterControlApplyToSubAccountsText() {
        return masterControlApplyToSubAccountsText;
    }

    /**
     * Mirrors the model's fields one for one. Anything never set keeps its Java default, false for
     * booleans and null for strings and lists, and build passes those defaults straight into the
     * model.
     */
    public static class Builder {
        private boolean shouldFilterMatureContent;
        private boolean shouldAllowNoRatingContent;
        private String tvRatingControlLevel;
        private String movieRatingControlLevel;
        private List<BaseChannel> liveChannels;
        private String currentAccountBlockedChannelsCount;
        private boolean shouldLockLiveTv;
        private boolean shouldLockOnDemand;
        private String blockedChannelsCount;
        private ArrayList<Integer> lockedTvRatings;
        private ArrayList<String> blockedLiveChannels;
        private ArrayList<Integer> lockedMovieRatings;
        private String masterControlApplyToSubAccountsText;

        /**
         * Each call makes a new model from the builder's current values. Lists are handed over by
         * reference, so two models built from the same builder without new lists share those
         * lists.
         */
        public PreferencesParentalControlsPresentationModel build() {
            return new PreferencesParentalControlsPresentationModel(
                    shouldFilterMatureContent, shouldAllowNoRatingContent,
                    tvRatingControlLevel, movieRatingControlLevel,
                    liveChannels, currentAccountBlockedChannelsCount,
                    shouldLockLiveTv, shouldLockOnDemand,
                    blockedChannelsCount, lockedTvRatings,
                    blockedLiveChannels, lockedMovieRatings,
                    masterControlApplyToSubAccountsText);
        }

        /**
         * Setters return this so calls can be chained. Their order does not matter because build
         * reads all fields at once, and a repeated call to the same setter overwrites the earlier
         * value.
         */
        public Builder setShouldFilterMatureContent(boolean shouldFilterMatureContent) {
            this.shouldFilterMatureContent = shouldFilterMatureContent;
            return this;
        }

        public Builder setShouldAllowNoRatingContent(boolean shouldAllowNoRatingContent) {
            this.shouldAllowNoRatingContent = shouldAllowNoRatingContent;
            return this;
        }

        public Builder setTvRatingControlLevel(String tvRatingControlLevel) {
            this.tvRatingControlLevel = tvRatingControlLevel;
            return this;
        }

        public Builder setMovieRatingControlLevel(String movieRatingControlLevel) {
            this.movieRatingControlLevel = movieRatingControlLevel;
            return this;
        }

        public Builder setLiveChannels(List<BaseChannel> liveChannels) {
            this.liveChannels = liveChannels;
            return this;
        }

        /**
         * This setter sits out of constructor order, which is harmless because build passes each
         * field positionally in constructor order.
         */
        public Builder setBlockedLiveChannels(ArrayList<String> blockedLiveChannels) {
            this.blockedLiveChannels = blockedLiveChannels;
            return this;
        }

        public Builder setCurrentAccountBlockedChannelsCount(String currentAccountBlockedChannelsCount) {
            this.currentAccountBlockedChannelsCount = currentAccountBlockedChannelsCount;
            return this;
        }

        public Builder setShouldLockLiveTv(boolean shouldLockLiveTv) {
            this.shouldLockLiveTv = shouldLockLiveTv;
            return this;
        }

        public Builder setShouldLockOnDemand(boolean shouldLockOnDemand) {
            this.shouldLockOnDemand = shouldLockOnDemand;
            return this;
        }

        public Builder setBlockedChannelsCount(String blockedChannelsCount) {
            this.blockedChannelsCount = blockedChannelsCount;
            return this;
        }

        public Builder setLockedTvRatings(ArrayList<Integer> lockedTvRatings) {
            this.lockedTvRatings = lockedTvRatings;
            return this;
        }

        public Builder setLockedMovieRatings(ArrayList<Integer> lockedMovieRatings) {
            this.lockedMovieRatings = lockedMovieRatings;
            return this;
        }

        public Builder setMasterControlApplyToSubAccountsText(String masterControlApplyToSubAccountsText) {
            this.masterControlApplyToSubAccountsText = masterControlApplyToSubAccountsText;
            return this;
        }
    }
}
