/*
 * Identifies a favorited show by either of two keys: a positive show id, or a non-empty VOD id
 * paired with a positive network id. The builder collects the three values and returns the shared
 * NULL sentinel when neither key is usable, so callers compare against NULL instead of inspecting
 * fields. equals matches on either key, and the sentinel overrides equals so it matches only
 * itself.
 */
package com.att.android.uverse.model.favorite;

import com.att.android.uverse.tablet.util.text.TextUtils;

import java.io.Serializable;

public class FavoriteShowId implements Serializable {
    /**
     * Every field of NULL is -1 or null, so neither key could ever match; its equals is reduced to
     * identity, so only NULL equals NULL.
     */
    public static final FavoriteShowId NULL = new FavoriteShowId(-1, null, -1) {
        @Override
        public boolean equals(Object object) {
            return object == this;
        }
    };

    public final int showId;
    public final int networkId;
    public final String vodShowId;

    /**
     * Package-private, so outside this package instances come only from the builder or the NULL
     * sentinel.
     */
    FavoriteShowId(int showId, String vodShowId, int networkId) {
        this.showId = showId;
        this.vodShowId = vodShowId;
        this.networkId = networkId;
    }

    @Override
    public int hashCode() {
        // Ids can be equal through the showId alone or through the VOD id and network alone, so
        // no field is shared by every pair of equal ids; a constant keeps this consistent with
        // equals.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (!(object instanceof FavoriteShowId)) {
            return false;
        } else {
            FavoriteShowId other = (FavoriteShowId) object;
            // Example: (5, "a", 0) equals (5, null, 0) through the show id, (0, "a", 7) equals (0,
            // "a", 7) through the VOD id and network, and (0, "a", 0) matches nothing.
            return (showId > 0 && showId == other.showId)
                    || (!TextUtils.isEmpty(vodShowId) && vodShowId.equals(other.vodShowId) && networkId > 0 && networkId == other.networkId);
        }
    }

    public static class FavoriteShowIdBuilder {
        private int showId;
        private String vodShowId;
        private int networkId;

        public FavoriteShowIdBuilder() {
        }

        public FavoriteShowIdBuilder setShowId(int showId) {
            this.showId = showId;
            return this;
        }

        public FavoriteShowIdBuilder setVodShowId(String vodShowId) {
            this.vodShowId = vodShowId;
            return this;
        }

        public FavoriteShowIdBuilder setNetworkId(int networkId) {
            this.networkId = networkId;
            return this;
        }

        public FavoriteShowId build() {
            // Usable only with a positive show id, or a non-empty VOD id together with a positive
            // network id; showId 0 with VOD "x" and network 0 yields NULL.
            if (showId <= 0 && (TextUtils.isEmpty(vodShowId) || networkId <= 0)) {
                return NULL;
            } else {
                return new FavoriteShowId(showId, vodShowId, networkId);
            }
        }
    }
}
