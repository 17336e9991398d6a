package com.att.android.uverse.mra.json.myuverse;

/**
 * When keys are absent, the JSON implementation returns empty strings for the name and image
 * fields, not null.
 */
public interface FavoriteCastMemberDTO {
    /**
     * Returns the cast id.
     */
    int getCastID();

    /**
     * Returns the name of a favorite cast member.
     *
     * @return Cast member name
     */
    String getName();

    /**
     * Returns URL of the celebrity image.
     *
     * @return Image URL
     */
    String getFavoriteCelebrityImageUrl();

    /**
     * Returns the celebrity image credit.
     */
    String getFavoriteCelebrityImageCredit();

}
