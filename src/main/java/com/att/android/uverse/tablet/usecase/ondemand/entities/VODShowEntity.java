/*
 * Concrete show item that adds a show id and title to the shared item data, with accept
 * dispatching to the visitor's show overload. The constructor is public, so it can be created
 * directly or through the nested builder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.entities;

public class VODShowEntity extends VODItemEntity {

    private String vodShowId;
    private String showTitle;

    public VODShowEntity(final String vodShowId, final String showTitle, final int networkID, final String networkName, final int providerFlags, final int showFlags, final int showFlags2, final String showCardURL, final float popularity, final long publicationDate, final int releaseYear) {
        super(networkID, networkName, providerFlags, showFlags, showFlags2, showCardURL, popularity, publicationDate, releaseYear);
        this.vodShowId = vodShowId;
        this.showTitle = showTitle;
    }

    public String getVodShowId() {
        return vodShowId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    @Override
    public <T> T accept(final VODItemEntityVisitor<T> visitor) {
        // Here this has static type VODShowEntity, so overload resolution picks
        // visit(VODShowEntity) at compile time.
        return visitor.visit(this);
    }

    /**
     * Passing itself as T makes inherited setters return VODShowEntityBuilder, so setShowTitle can
     * follow setPopularity in one chain.
     */
    public static class VODShowEntityBuilder extends VODItemEntityBuilder<VODShowEntityBuilder> {

        private String vodShowId;
        private String showTitle;

        public VODShowEntityBuilder setVodShowId(final String vodShowId) {
            this.vodShowId = vodShowId;
            return this;
        }

        public VODShowEntityBuilder setShowTitle(final String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * Passes the show fields and the inherited shared fields to the constructor; unset values
         * arrive as Java defaults.
         */
        public VODShowEntity build() {
            return new VODShowEntity(vodShowId, showTitle, networkID, networkName, providerFlags, showFlags, showFlags2, showCardURL, popularity, publicationDate, releaseYear);
        }
    }
}
