/*
 * Holds VOD show data together with the series it belongs to: show ids, flags, dates, duration,
 * new and caption markers, series id, title, description, locator, numeric id, cast and images.
 * Values are collected through the nested Builder, whose build hands all of them to the
 * package-private constructor, and the getters return them as stored. Interface getters with no
 * backing field return constant zero, false, null or an empty string. Identity rests only on the
 * network id and the two string ids, so equals and hashCode need both ids to be non-null on this
 * object.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;

import java.util.List;

public class EnhancedVODShowExtendedDataByVODSeriesExtra implements EnhancedVODEpisodeExtendedData {

    /**
     * Backs getVODNetworkId and is the first value compared in equals and seeded into hashCode.
     */
    private int networkId;
    /**
     * Returned as-is by getShowFlags, with getShowFlags2 doing the same for the next field; no
     * bits are read here.
     */
    private int showFlags;
    private int showFlags2;
    /**
     * Returned by getVODShowId and part of identity, so it must be non-null before equals or
     * hashCode runs on this object.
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
     * Second string key of identity; if it is null, equals and hashCode on this object throw
     * NullPointerException.
     */
    private String vodSeriesId;
    private String seriesTitle;
    private String seriesDescription;
    private String seriesLocator;
    private int seriesId;
    /**
     * Holds the exact list reference given to the builder, so later changes to that list show
     * through getCastMembers.
     */
    private List<? extends EnhancedVODShowCastMember> castMembers;
    private List<? extends EnhancedVODShowImage> showImages;

    /**
     * Package-private, so code outside this package creates instances through Builder. Every
     * argument is stored as passed with no checks, so nulls and unset builder defaults pass
     * straight through.
     */
    EnhancedVODShowExtendedDataByVODSeriesExtra(int networkId, int showFlags, int showFlags2, String vodShowExtraId, long expiryDate, String title, String description, long publicationDate, long duration, boolean isNew, int providerFlags, boolean isCC, String vodSeriesId, String seriesTitle, String seriesDescription, String seriesLocator, int seriesId, List<? extends EnhancedVODShowCastMember> castMembers, List<? extends EnhancedVODShowImage> showImages) {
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
        this.vodSeriesId = vodSeriesId;
        this.seriesTitle = seriesTitle;
        this.seriesDescription = seriesDescription;
        this.seriesLocator = seriesLocator;
        this.seriesId = seriesId;
        this.castMembers = castMembers;
        this.showImages = showImages;
    }

    @Override
    public String getVodSeriesId() {
        return vodSeriesId;
    }

    @Override
    public String getSeriesTitle() {
        return seriesTitle;
    }

    @Override
    public String getSeriesDescription() {
        return seriesDescription;
    }

    @Override
    public String getSeriesLocator() {
        return seriesLocator;
    }

    @Override
    public int getSeriesId() {
        return seriesId;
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

    /**
     * Returns vodShowExtraId, the same id that equals compares, so the public show id and object
     * identity agree.
     */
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
     * From here down, every getter except isClosedCaption returns a fixed value and ignores
     * anything the builder set.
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
     * Empty string rather than null like the other fixed string getters, so a caller's null check
     * passes and it gets a blank URL.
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

    /**
     * Start and end times are both 0, so a length computed from them is 0; getDuration carries the
     * stored length instead.
     */
    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getEndTime() {
        return 0;
    }

    /**
     * Always 0, so a caller keying on the numeric show id sees every instance as the same; the
     * string id from getVODShowId is what tells them apart.
     */
    @Override
    public int getShowId() {
        return 0;
    }

    @Override
    public long getOriginalAirDate() {
        return 0;
    }

    /**
     * Season and episode numbers come back as 0, since no field holds them.
     */
    @Override
    public int getSeasonNumber() {
        return 0;
    }

    @Override
    public int getEpisodeNumber() {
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
     * Null rather than an empty list, so callers must check before iterating.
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
     * Compares only networkId, vodShowExtraId and vodSeriesId, so instances whose titles, flags or
     * images differ are still equal when those three match. The getClass test keeps a subclass
     * instance from ever equaling a base one. A null id on this object throws
     * NullPointerException, while a null id on the other object just yields false through
     * String.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnhancedVODShowExtendedDataByVODSeriesExtra that = (EnhancedVODShowExtendedDataByVODSeriesExtra) o;
        return networkId == that.networkId &&
               vodShowExtraId.equals(that.vodShowExtraId) &&
               vodSeriesId.equals(that.vodSeriesId);
    }

    /**
     * Mixes the same three values as equals with the multiply-by-31 step, so equal objects hash
     * alike. Example: networkId 2 with ids "a" and "b" gives 31*2+97 = 159, then 31*159+98 = 5027.
     * Large values wrap around in int arithmetic without error.
     */
    @Override
    public int hashCode() {
        int result = networkId;
        result = 31 * result + vodShowExtraId.hashCode();
        result = 31 * result + vodSeriesId.hashCode();
        return result;
    }

    /**
     * Mutable collector for every constructor argument. Unset fields keep the Java defaults of 0,
     * false or null, and the setters may run in any order. One builder can call build repeatedly,
     * and every result shares the same list references.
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
        private String vodSeriesId;
        private String seriesTitle;
        private String seriesDescription;
        private String seriesLocator;
        private int seriesId;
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
         * Passes the current values in constructor order with no validation, so a missing id only
         * surfaces later, when equals or hashCode runs.
         */
        public EnhancedVODShowExtendedDataByVODSeriesExtra build() {
            return new EnhancedVODShowExtendedDataByVODSeriesExtra(networkId, showFlags, showFlags2, vodShowExtraId, expiryDate, title, description, publicationDate, duration, isNew, providerFlags, isCC, vodSeriesId, seriesTitle, seriesDescription, seriesLocator, seriesId, castMembers, showImages);
        }

        public Builder setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public Builder setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
            return this;
        }

        public Builder setSeriesDescription(String seriesDescription) {
            this.seriesDescription = seriesDescription;
            return this;
        }

        public Builder setSeriesLocator(String seriesLocator) {
            this.seriesLocator = seriesLocator;
            return this;
        }

        public Builder setSeriesId(int seriesId) {
            this.seriesId = seriesId;
            return this;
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
