/*
 * Concrete series item that adds a series id and title to the shared item data, with accept
 * dispatching to the visitor's series overload. The constructor is protected, so code outside the
 * package and subclasses creates it through the nested builder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.entities;

public class VODSeriesEntity extends VODItemEntity {

    private String vodSeriesId;
    private String seriesTitle;

    protected VODSeriesEntity(final String vodSeriesId, final String seriesTitle, final int networkID, final String networkName, final int providerFlags, final int showFlags, final int showFlags2, final String showCardURL, final float popularity, final long publicationDate, int releaseYear) {
        super(networkID, networkName, providerFlags, showFlags, showFlags2, showCardURL, popularity, publicationDate, releaseYear);
        this.vodSeriesId = vodSeriesId;
        this.seriesTitle = seriesTitle;
    }

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    @Override
    public <T> T accept(VODItemEntityVisitor<T> visitor) {
        // Here this has static type VODSeriesEntity, so overload resolution picks
        // visit(VODSeriesEntity) at compile time.
        return visitor.visit(this);
    }

    /**
     * Passing itself as T makes inherited setters return VODSeriesEntityBuilder, so setVodSeriesId
     * can follow setNetworkID in one chain.
     */
    public static class VODSeriesEntityBuilder extends VODItemEntityBuilder<VODSeriesEntityBuilder> {

        protected String vodSeriesId;
        protected String seriesTitle;

        public VODSeriesEntityBuilder setVodSeriesId(final String vodSeriesId) {
            this.vodSeriesId = vodSeriesId;
            return this;
        }

        public VODSeriesEntityBuilder setSeriesTitle(final String seriesTitle) {
            this.seriesTitle = seriesTitle;
            return this;
        }

        /**
         * Combines the two series fields with the inherited shared fields; any unset value reaches
         * the entity as 0, null or 0.0f.
         */
        public VODSeriesEntity build() {
            return new VODSeriesEntity(vodSeriesId, seriesTitle, networkID, networkName, providerFlags, showFlags, showFlags2, showCardURL, popularity, publicationDate, releaseYear);
        }
    }
}
