/*
 * Holds the data shared by every watched item: ids, network, titles, card URL, progress and
 * timing. Two show flag words are handed on to the ShowFlagsMetaData parent. Concrete subclasses
 * are made through the nested generic builder, which keeps values in protected fields until a
 * subclass's build calls a constructor. Every field of this class is final except
 * percentageWatched, which updatePercentageWatched can overwrite. Code that must branch on the
 * concrete kind does so through accept and a VODWatchedEntityVisitor.
 */
package com.att.android.uverse.tablet.vod.watched.entities;

import com.att.android.uverse.model.ShowFlagsMetaData;

public abstract class VODWatchedEntity extends ShowFlagsMetaData {

    private final int networkId;
    private final String vodShowId;
    private final String networkName;
    private final int providerFlags;
    private final String showTitle;
    private final String showCardURL;
    private int percentageWatched;
    private final long lastWatched;
    private final String availableFlag;
    private final int durationSeconds;
    private final int lastPlayedPositionSeconds;
    private final String vodSeriesId;

    /**
     * The parameters percentage, duration and lastPosition fill the fields percentageWatched,
     * durationSeconds and lastPlayedPositionSeconds.
     */
    public VODWatchedEntity(int networkId,
                     String vodShowId,
                     String networkName,
                     int providerFlags,
                     String showTitle,
                     int showFlags,
                     int showFlags2,
                     String showCardURL,
                     int percentage,
                     long lastWatched,
                     String availableFlag,
                     int duration,
                     int lastPosition,
                     String vodSeriesId) {
        // The builders pass their showFlags and showFlags2 here. isSpanish later reads the
        // second word through getShowFlags2.
        super(showFlags, showFlags2);
        this.networkId = networkId;
        this.vodShowId = vodShowId;
        this.networkName = networkName;
        this.providerFlags = providerFlags;
        this.showTitle = showTitle;
        this.showCardURL = showCardURL;
        this.percentageWatched = percentage;
        this.lastWatched = lastWatched;
        this.availableFlag = availableFlag;
        this.durationSeconds = duration;
        this.lastPlayedPositionSeconds = lastPosition;
        this.vodSeriesId = vodSeriesId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getVodShowId() {
        return vodShowId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getProviderFlags() {
        return providerFlags;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getShowCardURL() {
        return showCardURL;
    }

    public int getPercentageWatched() {
        return percentageWatched;
    }

    public long getLastWatched() {
        return lastWatched;
    }

    public String getAvailableFlag() {
        return availableFlag;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getLastPlayedPositionSeconds() {
        return lastPlayedPositionSeconds;
    }

    /**
     * No range check is made, so any int is stored as given; this is the only way to change a
     * built entity.
     */
    public void updatePercentageWatched(int newPercentage) {
        this.percentageWatched = newPercentage;
    }

    /**
     * Masks bit 0x80 of the second flag word and compares it with 128, the same value in decimal.
     * For example, flags 0x81 give true and 0x01 give false; other bits do not matter.
     */
    public boolean isSpanish() {
        return (getShowFlags2() & 0x80) == 128;
    }

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    /**
     * Lists the fields of this class except lastPlayedPositionSeconds and vodSeriesId; the episode
     * class appends this text to its own.
     */
    @Override
    public String toString() {
        return "VODWatchedEntity{" +
                "networkId=" + networkId +
                ", vodShowId='" + vodShowId + '\'' +
                ", networkName='" + networkName + '\'' +
                ", providerFlags=" + providerFlags +
                ", showTitle='" + showTitle + '\'' +
                ", showCardURL='" + showCardURL + '\'' +
                ", percentageWatched=" + percentageWatched +
                ", lastWatched=" + lastWatched +
                ", durationSeconds=" + durationSeconds +
                ", availableFlag='" + availableFlag + '\'' +
                '}';
    }

    /**
     * Each subclass implements this as visitor.visit(this), so the overload matches its concrete
     * type and the visitor's T comes back unchanged.
     */
    public abstract <T> T accept(VODWatchedEntityVisitor<T> visitor);

    /**
     * T is the concrete builder type, and each setter casts this to T and returns it. That
     * unchecked cast holds while a subclass names itself as T, as both builders here do. Fields
     * never set keep Java defaults until build reads them.
     */
    public abstract static class VODWatchedEntityBuilder<T extends VODWatchedEntityBuilder> {
        protected int networkId;
        protected String vodShowId;
        protected String networkName;
        protected int providerFlags;
        protected String showTitle;
        protected int showFlags;
        protected int showFlags2;
        protected String showCardURL;
        protected int percentageWatched;
        protected long lastWatched;
        protected int durationSeconds;
        protected int lastPlayedPositionSeconds;
        protected String vodSeriesId;
        protected String availableFlag;

        public T setNetworkId(int networkId) {
            this.networkId = networkId;
            return (T) this;
        }

        public T setVodShowId(String vodShowId) {
            this.vodShowId = vodShowId;
            return (T) this;
        }

        public T setVodSeriesId(String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return (T) this;
        }

        public T setNetworkName(String networkName) {
            this.networkName = networkName;
            return (T) this;
        }

        public T setProviderFlags(int providerFlags) {
            this.providerFlags = providerFlags;
            return (T) this;
        }

        public T setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return (T) this;
        }

        public T setShowFlags(int showFlags) {
            this.showFlags = showFlags;
            return (T) this;
        }

        public T setShowFlags2(int showFlags2) {
            this.showFlags2 = showFlags2;
            return (T) this;
        }

        public T setShowCardURL(String showCardURL) {
            this.showCardURL = showCardURL;
            return (T) this;
        }

        public T setPercentageWatched(int percentageWatched) {
            this.percentageWatched = percentageWatched;
            return (T) this;
        }

        public T setLastWatched(long lastWatched) {
            this.lastWatched = lastWatched;
            return (T) this;
        }

        public T setAvailableFlag(String availableFlag) {
            this.availableFlag = availableFlag;
            return (T) this;
        }

        /**
         * The argument is stored in durationSeconds, which build passes as the constructor's
         * duration parameter.
         */
        public T setDuration(int duration) {
            this.durationSeconds = duration;
            return (T) this;
        }

        public T setLastPlayedPositionSeconds(int lastSeconds) {
            this.lastPlayedPositionSeconds = lastSeconds;
            return (T) this;
        }
    }
}
