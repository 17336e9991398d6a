/*
 * Stores a favorite series' display values beside the FavoriteSeriesId handed to the superclass,
 * all set once in the package-private constructor. Code in other packages gets instances from
 * FavoriteSeriesDataBuilder, which gathers values with chained setters and will not build without
 * an id. No setter changes the values after construction.
 */
package com.att.android.uverse.model.favorite;

public class FavoriteSeriesData extends FavoriteSeries {

    private String title;
    private String showCardUrl;
    private int sortOrder;
    private String rating;
    private boolean _isSpanish;


    /**
     * akaId goes straight to the FavoriteableSeries superclass; the remaining values are stored
     * here.
     */
    FavoriteSeriesData(FavoriteSeriesId akaId, String title, String showCardUrl, int sortOrder, String rating,
            boolean isSpanish) {
        super(akaId);
        this.title = title;
        this.showCardUrl = showCardUrl;
        this.sortOrder = sortOrder;
        this.rating = rating;
        this._isSpanish = isSpanish;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getShowCardUrl() {
        return showCardUrl;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String getRating() {
        return rating;
    }

    @Override
    public boolean isSpanish() {
        return _isSpanish;
    }


    public static class FavoriteSeriesDataBuilder {

        private FavoriteSeriesId favoriteSeriesId; // better be set, otherwise
        // blammo!
        private String title;
        private String showCardUrl;
        private int sortOrder;
        private String rating;
        private boolean _isSpanish;


        public FavoriteSeriesDataBuilder setFavoriteSeriesId(final FavoriteSeriesId favoriteSeriesId) {
            this.favoriteSeriesId = favoriteSeriesId;
            return this;
        }

        public FavoriteSeriesDataBuilder setShowCardUrl(final String showCardUrl) {
            this.showCardUrl = showCardUrl;
            return this;
        }

        public FavoriteSeriesDataBuilder setSortOrder(final int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public FavoriteSeriesDataBuilder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public FavoriteSeriesDataBuilder setRating(final String rating) {
            this.rating = rating;
            return this;
        }

        public FavoriteSeriesDataBuilder setIsSpanish(boolean _isSpanish) {
            this._isSpanish = _isSpanish;
            return this;
        }


        /**
         * The id is the only checked value. A null id throws RuntimeException, while an unset
         * title, URL or rating stays null, sort order stays 0 and the Spanish flag false.
         * FavoriteSeriesId's builder returns its NULL constant instead of null for an incomplete
         * id, so that value passes this check. Each call returns a new instance.
         */
        public FavoriteSeriesData build() {
            if (favoriteSeriesId == null) {
                throw new RuntimeException("FavoriteSeriesId cannot be NULL");
            }
            return new FavoriteSeriesData(favoriteSeriesId, title, showCardUrl, sortOrder, rating, _isSpanish);
        }
    }

}
