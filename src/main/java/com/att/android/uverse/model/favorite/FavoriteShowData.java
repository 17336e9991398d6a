/*
 * Stores a favorite show's display values beside the FavoriteShowId handed to the superclass, all
 * set once in the constructor. Code in other packages creates instances through
 * FavoriteShowDataBuilder, which gathers values with chained setters and builds only when an id
 * has been set. No setter changes the values afterward.
 */
package com.att.android.uverse.model.favorite;

public class FavoriteShowData extends FavoriteShow {

    private String title;
    private String showCardUrl;
    private int sortOrder;
    private String rating;
    private boolean _isSpanish;

    /**
     * Package-private, so instances from other packages come through the builder. akaId goes to
     * the FavoriteableShow superclass.
     */
    FavoriteShowData(FavoriteShowId akaId, String title, String showCardUrl, int sortOrder, String rating, boolean isSpanish) {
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
	
	
    /**
     * Setters may be called in any order and any number of times; the last value set for each
     * field is the one build() uses.
     */
    public static class FavoriteShowDataBuilder {
        private FavoriteShowId favoriteShowId; // better be set, otherwise blammo!
        private String title;
        private String showCardUrl;
        private int sortOrder;
        private String rating;
        private boolean _isSpanish;

        public FavoriteShowDataBuilder() {
        }


        public FavoriteShowDataBuilder setFavoriteShowId(final FavoriteShowId favoriteShowId) {
            this.favoriteShowId = favoriteShowId;
            return this;
        }

        public FavoriteShowDataBuilder setShowCardUrl(final String showCardUrl) {
            this.showCardUrl = showCardUrl;
            return this;
        }

        public FavoriteShowDataBuilder setSortOrder(final int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public FavoriteShowDataBuilder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public FavoriteShowDataBuilder setRating(final String rating) {
            this.rating = rating;
            return this;
        }
        public FavoriteShowDataBuilder setIsSpanish(boolean _isSpanish) {
        	this._isSpanish = _isSpanish;
        	return this;
        }

		
        /**
         * Only the id is checked, and a null one throws RuntimeException. Other unset values keep
         * their defaults of null, 0 or false. Each call returns a new instance from the builder's
         * current values.
         */
        public FavoriteShowData build() {
            if (favoriteShowId == null) {
                throw new RuntimeException("FavoriteShowsId cannot be NULL");
            }
            return new FavoriteShowData(favoriteShowId, title, showCardUrl, sortOrder, rating, _isSpanish);
        }
    }
}
