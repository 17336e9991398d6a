package com.att.android.uverse.model.favorite;

import com.att.android.uverse.tablet.util.text.TextUtils;

import java.io.Serializable;

/**
 * Identifies a series by seriesId. When seriesId is not positive, it falls back to vodSeriesId
 * together with networkId.
 */
public class FavoriteSeriesId implements Serializable {

    /**
     * Returned by the builder when there is neither a valid seriesId nor a VOD seriesId together with a
     * networkId. It is equal only to itself.
     */
    public static final FavoriteSeriesId NULL = new FavoriteSeriesId(-1, null, -1) {
        @Override
        public boolean equals(final Object o) {
            return o == this;
        }
    };

    final public int seriesId;

    final public String vodSeriesId;
    final public int networkId;

    FavoriteSeriesId(int seriesId, String vodSeriesId, int networkId) {
        this.seriesId = seriesId;
        this.vodSeriesId = vodSeriesId;
        this.networkId = networkId;
    }


    /**
     * Ids can be equal through the seriesId alone or through the vodSeriesId alone, so no field is
     * shared by every pair of equal ids; a constant keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof FavoriteSeriesId)) {
            return false;
        }
        final FavoriteSeriesId other = (FavoriteSeriesId) o;
        final boolean match;
        // A positive seriesId on both sides decides equality on its own. Otherwise both
        // vodSeriesIds must be non-null and equal. Any other combination is unequal.
        if (seriesId > 0 && other.seriesId > 0) {
            // exclusively seriesId
            match = (seriesId == other.seriesId);
        } else if (vodSeriesId != null && other.vodSeriesId != null) {
            // Fall back to vodSeriesId
            match = vodSeriesId.equals(other.vodSeriesId);


        } else {
            match = false;
        }
        return match;
    }




    public static class FavoriteSeriesIdBuilder {
        private int seriesId;
        private String vodSeriesId;
        private int networkId;

        public FavoriteSeriesIdBuilder() {}

        public FavoriteSeriesIdBuilder setSeriesId(final int seriesId) {
            this.seriesId = seriesId;
            return this;
        }

        public FavoriteSeriesIdBuilder setVodSeriesId(final String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public FavoriteSeriesIdBuilder setNetworkId(final int networkId) {
            this.networkId = networkId;
            return this;
        }


        /**
         * A positive seriesId is enough. Without one, both a non-empty vodSeriesId and a positive
         * networkId are needed. For example, (0, "v", 0) gives NULL, while (0, "v", 5) and (7,
         * null, 0) give real ids.
         */
        public FavoriteSeriesId build() {
            if (seriesId <= 0 && (TextUtils.isEmpty(vodSeriesId) || networkId <= 0)) {
                return FavoriteSeriesId.NULL;
            }
            return new FavoriteSeriesId(seriesId, vodSeriesId, networkId);
        }
    }
}
