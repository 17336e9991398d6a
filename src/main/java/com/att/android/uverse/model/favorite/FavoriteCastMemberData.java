/*
 * Holds a favorite cast member's id, name, celebrity image URL and image credit, all set in the
 * constructor and changed by no setter. The constructor is package-private, so code in other
 * packages creates instances through the nested builder. The builder gathers the four values with
 * chained setters and passes them to the constructor in build().
 */
package com.att.android.uverse.model.favorite;

public class FavoriteCastMemberData extends FavoriteCastMember {


    private int favoriteCastMemberId;
    private String favoriteCastMemberName;
    private String celebrityImageUrl;
    private String celebrityImageCredit;

    FavoriteCastMemberData(int favoriteCastMemberId, String favoriteCastMemberName, String celebrityImageUrl,
            String celebrityImageCredit) {
        this.favoriteCastMemberId = favoriteCastMemberId;
        this.favoriteCastMemberName = favoriteCastMemberName;
        this.celebrityImageUrl = celebrityImageUrl;
        this.celebrityImageCredit = celebrityImageCredit;
    }

    /**
     * Supplies the FavoriteableCastMember id from this favorite's own stored id.
     */
    @Override
    public int getCastID() {
        return favoriteCastMemberId;
    }

    @Override
    public String getName() {
        return favoriteCastMemberName;
    }

    @Override
    public String getFavoriteCelebrityImageUrl() {
        return celebrityImageUrl;
    }

    @Override
    public String getFavoriteCelebrityImageCredit() {
        return celebrityImageCredit;
    }


    /**
     * Performs no checks: an unset id stays 0 and unset strings stay null. Each build() call makes
     * a new instance from the current values, so one builder can produce several instances.
     */
    public static class FavoriteCastMemberDataBuilder {
        private int favoriteCastMemberId;
        private String castMemberName;
        private String celebrityImageUrl;
        private String celebrityImageCredit;


        public FavoriteCastMemberDataBuilder setFavoriteCastMemberId(final int favoriteCastMemberId) {
            this.favoriteCastMemberId = favoriteCastMemberId;
            return this;
        }

        public FavoriteCastMemberDataBuilder setCastMemberName(final String castMemberName) {
            this.castMemberName = castMemberName;
            return this;
        }

        public FavoriteCastMemberDataBuilder setCelebrityImageUrl(final String celebrityImageUrl) {
            this.celebrityImageUrl = celebrityImageUrl;
            return this;
        }

        public FavoriteCastMemberDataBuilder setCelebrityImageCredit(final String celebrityImageCredit) {
            this.celebrityImageCredit = celebrityImageCredit;
            return this;
        }

        public FavoriteCastMemberData build() {

            return new FavoriteCastMemberData(favoriteCastMemberId, castMemberName, celebrityImageUrl,
                    celebrityImageCredit);
        }
    }
}
