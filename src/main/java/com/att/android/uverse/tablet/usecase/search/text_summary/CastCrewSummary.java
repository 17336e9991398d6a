/*
 * Describes one cast or crew result in a text search summary: two integer ids, name, title, and a
 * celebrity image URL with its credit. The outer class has no setters, so values come only through
 * the constructor, usually by way of the nested builder. Ids never set on the builder are 0, and
 * strings never set are null.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary;

public class CastCrewSummary {

    /**
     * castId and extCastId are separate ints. An id the builder never set reads as 0, which cannot
     * be told apart from a real 0.
     */
    private int castId;
    private String name;
    private String title;
    private String celebrityImageCredit;
    private String celebrityImageUrl;
    private int extCastId;

    /**
     * celebrityImageCredit comes before celebrityImageUrl here, and both are Strings. Swapping
     * them still compiles but puts the credit where the URL belongs.
     */
    public CastCrewSummary(int castId, String name, String title, String celebrityImageCredit, String celebrityImageUrl, int extCastId) {
        this.castId = castId;
        this.name = name;
        this.title = title;
        this.celebrityImageCredit = celebrityImageCredit;
        this.celebrityImageUrl = celebrityImageUrl;
        this.extCastId = extCastId;
    }

    public int getCastId() {
        return castId;
    }

    public int getExtCastId() {
        return extCastId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCelebrityImageUrl() {
        return celebrityImageUrl;
    }

    public String getCelebrityImageCredit() {
        return celebrityImageCredit;
    }


    /**
     * Each setter stores one value and returns the builder for chaining. The last call wins, and
     * nothing is validated.
     */
    public static class CastCrewSummaryBuilder {
        private int castId;
        private String name;
        private String title;
        private String celebrityImageCredit;
        private String celebrityImageUrl;
        private int extCastId;

        public CastCrewSummaryBuilder setCastId(final int castId) {
            this.castId = castId;
            return this;
        }

        public CastCrewSummaryBuilder setExtCastId(final int extCastId) {
            this.extCastId = extCastId;
            return this;
        }

        public CastCrewSummaryBuilder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public CastCrewSummaryBuilder setCelebrityImageCredit(final String celebrityImageCredit) {
            this.celebrityImageCredit = celebrityImageCredit;
            return this;
        }

        public CastCrewSummaryBuilder setCelebrityImageUrl(final String celebrityImageUrl) {
            this.celebrityImageUrl = celebrityImageUrl;
            return this;
        }

        public CastCrewSummaryBuilder setName(final String name) {
            this.name = name;
            return this;
        }

        /**
         * Values are passed in the constructor's order, ending with extCastId. Each call makes a
         * new summary from the builder's current values.
         */
        public CastCrewSummary build() {
            return new CastCrewSummary(castId,
                    name,
                    title,
                    celebrityImageCredit,
                    celebrityImageUrl,
                    extCastId);
        }
    }
}
