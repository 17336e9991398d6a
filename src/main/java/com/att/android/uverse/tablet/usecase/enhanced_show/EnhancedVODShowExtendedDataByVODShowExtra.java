/*
 * Holds VOD show data with no series part: network and show ids, flags, dates, duration, new and
 * caption markers, cast and images. Values are filled once through the nested Builder and read
 * back through getters. Interface methods with no backing field return constant zero, false, null
 * or an empty string. Equality and hashing use only the network id and the show id string, so that
 * string must be non-null before either is used.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;

import java.util.List;

public class EnhancedVODShowExtendedDataByVODShowExtra implements EnhancedVODShowExtendedData {

    /**
     * Backs getVODNetworkId and seeds the hash in hashCode.
     */
    private int networkId;
    private int showFlags;
    private int showFlags2;
    /**
     * Both the value of getVODShowId and the second identity key; if it is null, equals and
     * hashCode on this object throw NullPointerException.
     */
    private String vodShowExtraId;
    private long expiryDate;
    private String title;
    private String description;
    private long publicationDate;
    private long duration;
    private boolean isNew;
    private int providerFlags;
    private boolean isCC;
    /**
     * Keeps the very list reference the builder received, so changes to that list after build are
     * visible through getCastMembers.
     */
    private List<? extends EnhancedVODShowCastMember> castMembers;
    private List<? extends EnhancedVODShowImage> showImages;

    /**
     * Package-private and unchecked: each value, including null strings and lists, is stored as
     * passed, so outside this package Builder is the way to create one.
     */
    EnhancedVODShowExtendedDataByVODShowExtra(int networkId, int showFlags, int showFlags2, String vodShowExtraId, long expiryDate, String title, String description, long publicationDate, long duration, boolean isNew, int providerFlags, boolean isCC, List<? extends EnhancedVODShowCastMember> castMembers, List<? extends EnhancedVODShowImage> showImages) {
        this.networkId = networkId;
        this.showFlags = showFlags;
        this.showFlags2 = showFlags2;
        this.vodShowExtraId = vodShowExtraId;
        this.expiryDate = expiryDate;
        this.title = title;
        this.description = description;
        this.publicationDate = publicationDate;
        this.duration = duration;
        this.isNew = isNew;
        this.providerFlags = providerFlags;
        this.isCC = isCC;
        this.castMembers = castMembers;
        this.showImages = showImages;
    }

    @Override
    public List<? extends EnhancedVODShowImage> getShowImages() {
        return showImages;
    }

    @Override
    public int getVODNetworkId() {
        return networkId;
    }

    @Override
    public int getProviderFlags() {
        return providerFlags;
    }

    @Override
    public String getVODShowId() {
        return vodShowExtraId;
    }

    @Override
    public String getShowTitle() {
        return title;
    }

    @Override
    public String getShowDescription() {
        return description;
    }

    @Override
    public int getShowFlags() {
        return showFlags;
    }

    @Override
    public int getShowFlags2() {
        return showFlags2;
    }

    @Override
    public long getPublicationDate() {
        return publicationDate;
    }

    @Override
    public long getExpiryDate() {
        return expiryDate;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public List<? extends EnhancedVODShowCastMember> getCastMembers() {
        return castMembers;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    /**
     * Not part of the interface. isClosedCaption returns this same field.
     */
    public boolean isCC() {
        return isCC;
    }

    /**
     * From here down, every value except isClosedCaption is fixed regardless of what the builder set.
     */
    @Override
    public long getBoradCastFlags() {
        return 0;
    }

    @Override
    public String getShowLocator() {
        return null;
    }

    @Override
    public String getShowThumbUrl() {
        return null;
    }

    @Override
    public String getCast() {
        return null;
    }

    /**
     * Empty string rather than null, unlike the other fixed string getters, so a null check on it
     * passes.
     */
    @Override
    public String getShowCardUrl() {
        return "";
    }

    @Override
    public int getShowReleaseYear() {
        return 0;
    }

    @Override
    public String getPhotoSwipeUrl() {
        return null;
    }

    @Override
    public String getFreeWheelId() {
        return null;
    }

    @Override
    public float getPopularity() {
        return 0;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getEndTime() {
        return 0;
    }

    /**
     * Always 0, so only the string id from getVODShowId separates one instance from another.
     */
    @Override
    public int getShowId() {
        return 0;
    }

    @Override
    public long getOriginalAirDate() {
        return 0;
    }

    @Override
    public String getChannelCallSign() {
        return null;
    }

    @Override
    public int getChannelId() {
        return 0;
    }

    /**
     * Null, not an empty list, so iterating callers must check first.
     */
    @Override
    public List<? extends SimilarShow> getSimilarShows() {
        return null;
    }

    @Override
    public long getShowYear() {
        return 0;
    }

    @Override
    public int getTunerPosition() {
        return 0;
    }

    @Override
    public boolean isMovie() {
        return false;
    }

    @Override
    public boolean isSeries() {
        return false;
    }

    @Override
    public boolean isClassic() {
        return false;
    }

    @Override
    public boolean isLifeStyle() {
        return false;
    }

    @Override
    public boolean isEd() {
        return false;
    }

    @Override
    public boolean isHorror() {
        return false;
    }

    @Override
    public boolean isKids() {
        return false;
    }

    @Override
    public boolean isMusic() {
        return false;
    }

    @Override
    public boolean isNews() {
        return false;
    }

    @Override
    public boolean isReality() {
        return false;
    }

    @Override
    public boolean isRomance() {
        return false;
    }

    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public boolean isSports() {
        return false;
    }

    @Override
    public boolean isSuspense() {
        return false;
    }

    @Override
    public boolean isAction() {
        return false;
    }

    @Override
    public boolean isComedy() {
        return false;
    }

    @Override
    public boolean isDrama() {
        return false;
    }

    @Override
    public boolean isInternational() {
        return false;
    }

    @Override
    public boolean isClosedCaption() {
        return isCC;
    }

    @Override
    public boolean isSciFi() {
        return false;
    }

    @Override
    public boolean isIndependent() {
        return false;
    }

    /**
     * Compares only networkId and vodShowExtraId, so instances differing in title, dates or images
     * are still equal. Because of the getClass test, a subclass instance never equals this class.
     * A null id on this object throws, while a null id on the other object gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnhancedVODShowExtendedDataByVODShowExtra that = (EnhancedVODShowExtendedDataByVODShowExtra) o;
        return networkId == that.networkId &&
               vodShowExtraId.equals(that.vodShowExtraId);
    }

    /**
     * Uses the same two values as equals. Example: networkId 3 with id "a" gives 31*3+97 = 190.
     * Overflow wraps silently in int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = networkId;
        result = 31 * result + vodShowExtraId.hashCode();
        return result;
    }

    /**
     * Collects the fourteen constructor values in any order; unset ones stay 0, false or null.
     * Repeated build calls give separate objects that share the same list references.
     */
    public static class Builder {
        private int networkId;
        private int showFlags;
        private int showFlags2;
        private String vodShowExtraId;
        private long expiryDate;
        private String title;
        private String description;
        private long publicationDate;
        private long duration;
        private boolean isNew;
        private int providerFlags;
        private boolean isCC;
        private List<? extends EnhancedVODShowCastMember> castMembers;
        private List<? extends EnhancedVODShowImage> showImages;

        public Builder setNetworkId(int networkId) {
            this.networkId = networkId;
            return this;
        }

        public Builder setShowFlags(int showFlags) {
            this.showFlags = showFlags;
            return this;
        }

        public Builder setShowFlags2(int showFlags2) {
            this.showFlags2 = showFlags2;
            return this;
        }

        public Builder setVodShowExtraId(String vodShowExtraId) {
            this.vodShowExtraId = vodShowExtraId;
            return this;
        }

        public Builder setExpiryDate(long expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPublicationDate(long publicationDate) {
            this.publicationDate = publicationDate;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setIsNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public Builder setIsCC(boolean isCC) {
            this.isCC = isCC;
            return this;
        }

        public Builder setProviderFlags(int providerFlags) {
            this.providerFlags = providerFlags;
            return this;
        }

        /**
         * Hands the current values to the constructor in its parameter order with no validation,
         * so a missing show id only shows up once equals or hashCode runs.
         */
        public EnhancedVODShowExtendedDataByVODShowExtra build() {
            return new EnhancedVODShowExtendedDataByVODShowExtra(networkId, showFlags, showFlags2, vodShowExtraId, expiryDate, title, description, publicationDate, duration, isNew, providerFlags, isCC, castMembers, showImages);
        }

        public Builder setCastMembers(List<? extends EnhancedVODShowCastMember> castMembers) {
            this.castMembers = castMembers;
            return this;
        }

        public Builder setShowImages(List<? extends EnhancedVODShowImage> showImages) {
            this.showImages = showImages;
            return this;
        }
    }
}
