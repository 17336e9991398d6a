/*
 * Abstract base for an on-demand catalog item, keeping network, provider, artwork, popularity,
 * date and year data in final fields and passing the two show-flag words up to ShowFlagsMetaData.
 * Subclasses add their own id and title and implement accept, which hands the item to the matching
 * visit overload so callers can branch on item kind without instanceof checks. The nested generic
 * builder holds the shared fields, and its setters return T so that a subclass builder's own
 * setters stay reachable after a chain of shared ones.
 */
package com.att.android.uverse.tablet.usecase.ondemand.entities;

import com.att.android.uverse.model.ShowFlagsMetaData;

public abstract class VODItemEntity extends ShowFlagsMetaData {

    private final int networkID;
    private final String networkName;
    private final int providerFlags;
    private final String showCardURL;
    private final float popularity;
    private final long publicationDate;
    private final int releaseYear;

    public VODItemEntity(final int networkID, final String networkName, final int providerFlags, final int showFlags, final int showFlags2, final String showCardURL, final float popularity, final long publicationDate, int releaseYear) {
        // The superclass call must come first; it keeps both flag words, and isSpanish reads the
        // second one back through getShowFlags2.
        super(showFlags, showFlags2);
        this.networkID = networkID;
        this.networkName = networkName;
        this.providerFlags = providerFlags;
        this.showCardURL = showCardURL;
        this.popularity = popularity;
        this.publicationDate = publicationDate;
        this.releaseYear = releaseYear;
    }

    public int getNetworkID() {
        return networkID;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getProviderFlags() {
        return providerFlags;
    }

    public String getShowCardURL() {
        return showCardURL;
    }

    public float getPopularity() {
        return popularity;
    }

    public long getPublicationDate() {
        return publicationDate;
    }

    public int getReleaseYear() {
        return releaseYear;
    }

    /**
     * True only when bit 0x80 of the second flag word is set: for showFlags2 = 0x81, 0x81 & 0x80 =
     * 0x80 gives true, while 0x7F & 0x80 = 0 gives false.
     */
    public boolean isSpanish() {
        return (getShowFlags2() & 0x80) == 0x80;
    }

    /**
     * Each subclass calls the visit overload for its own type and returns whatever that visit
     * returns.
     */
    public abstract <T> T accept(VODItemEntityVisitor<T> visitor);

    /**
     * T is the concrete builder type; each subclass declares itself as T, so setters inherited
     * from here return that subclass builder rather than this base type.
     */
    public abstract static class VODItemEntityBuilder<T extends VODItemEntityBuilder> {

        protected int networkID;
        protected String networkName;
        protected int providerFlags;
        protected int showFlags;
        protected int showFlags2;
        protected String showCardURL;
        protected float popularity;
        protected long publicationDate;
        protected int releaseYear;

        /**
         * The unchecked cast to T holds only because every subclass builder passes its own type as
         * T; a subclass that passed another builder type would get a ClassCastException at the
         * call site.
         */
        public T setNetworkID(final int networkID) {
            this.networkID = networkID;
            //noinspection unchecked
            return (T) this;
        }

        public T setNetworkName(final String networkName) {
            this.networkName = networkName;
            //noinspection unchecked
            return (T) this;
        }

        public T setProviderFlags(final int providerFlags) {
            this.providerFlags = providerFlags;
            //noinspection unchecked
            return (T) this;
        }

        public T setShowFlags(final int showFlags) {
            this.showFlags = showFlags;
            //noinspection unchecked
            return (T) this;
        }

        public T setShowFlags2(final int showFlags2) {
            this.showFlags2 = showFlags2;
            //noinspection unchecked
            return (T) this;
        }

        public T setShowCardURL(final String showCardURL) {
            this.showCardURL = showCardURL;
            //noinspection unchecked
            return (T) this;
        }

        public T setPopularity(final float popularity) {
            this.popularity = popularity;
            //noinspection unchecked
            return (T) this;
        }

        public T setPublicationDate(final long publicationDate) {
            this.publicationDate = publicationDate;
            //noinspection unchecked
            return (T) this;
        }

        public T setReleaseYear(int releaseYear) {
            this.releaseYear = releaseYear;
            //noinspection unchecked
            return (T) this;
        }
    }
}
