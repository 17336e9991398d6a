/*
 * Models a show's core identity and a packed flag word that encodes genres, content categories, TV
 * and MPAA ratings and a favorite bit. The is-methods test single bits of that word. The rating
 * methods mask out the rating bits and compare them against a caller's allowed set. Show ID,
 * series ID and flags read as 0 when unset. The card image URL is the full URL when one is
 * present, otherwise it is built by putting the name into a path template.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.tablet.util.text.TextUtils;

import java.io.Serializable;

public class Show implements Serializable, ShowCommonTypes {

    /**
     * TV rating bits run from 0x00020000 to 0x00400000 and MPAA bits from 0x00000100 to
     * 0x00008000. The rating masks below are built from these ranges.
     */
    public static final int SHOW_FLAG_TV_Y = 0x00020000;
    public static final int SHOW_FLAG_TV_Y7 = 0x00040000;
    public static final int SHOW_FLAG_TV_G = 0x00080000;
    public static final int SHOW_FLAG_TV_PG = 0x00100000;
    public static final int SHOW_FLAG_TV_14 = 0x00200000;
    public static final int SHOW_FLAG_TV_MA = 0x00400000;
    public static final int SHOW_FLAG_MPAA_G = 0x00000100;
    public static final int SHOW_FLAG_MPAA_PG = 0x00000200;
    public static final int SHOW_FLAG_MPAA_R = 0x00000400;
    public static final int SHOW_FLAG_MPAA_PG13 = 0x00000800;
    public static final int SHOW_FLAG_MPAA_NC17 = 0x00001000;
    public static final int SHOW_FLAG_MPAA_X = 0x00002000;
    public static final int SHOW_FLAG_MPAA_ADULT = 0x00004000;
    public static final int SHOW_FLAG_MPAA_NR = 0x00008000; // Not Rated
    public static final int SHOW_FLAG_ED = 0x00000001; // 0
    public static final int SHOW_FLAG_KIDS = 0x00000002; // 1
    public static final int SHOW_FLAG_MOVIE = 0x00000004; // 2
    public static final int SHOW_FLAG_SERIES = 0x00000008; // 3
    public static final int SHOW_FLAG_SPORTS = 0x00000010; // 4
    public static final int SHOW_FLAG_NEWS = 0x00000020; // 5
    public static final int SHOW_FLAG_SPECIAL = 0x00000040; // 6
    public static final int SHOW_FLAG_LS = 0x00000080; // 7 Life Style
    public static final int SHOW_FLAG_PAID_PROGRAM = 0x00010000; // 16
    public static final int SHOW_FLAG_ACTION = 0x00800000; // 23 Action
    public static final int SHOW_FLAG_COMEDY = 0x01000000; // 24 Comedy
    public static final int SHOW_FLAG_DRAMA = 0x02000000; // 25 Drama
    public static final int SHOW_FLAG_REALITY = 0x04000000; // 26 Reality
    public static final int SHOW_FLAG_SCIFI = 0x08000000; // 27 Science Fiction
    public static final int SHOW_FLAG_SUSPENSE = 0x10000000; // 28 Suspense
    public static final int SHOW_FLAG_HORROR = 0x20000000; // 29 Horror
    public static final int SHOW_FLAG_MULTIPLE_BROADCAST = 0x40000000; // 30

    /**
     * As an int this constant is negative, which matters when it is widened into the long flag
     * word in setFavoriteShowFlag.
     */
    public static final int SHOW_FLAG_FAVORITE = 0x80000000; // 31

    private static final long serialVersionUID = 1L;
    private Integer showID = null;
    private String title = null;
    private String subTitle = null;
    private Integer seriesID = null;
    private Long showFlags = null;
    private Integer extShowID = null;
    private Integer extSeriesID = null;
    private String cardURLPath = null;
    private String cardURLName = null;
    private String cardURLFull = null;
    private String thumbUrl = null;

    @Override
    public boolean isSports() {
        // The genre tests use literal masks equal to the named constants. For example, 0x10 is
        // SHOW_FLAG_SPORTS and 0x00800000 is SHOW_FLAG_ACTION.
        return ((getShowFlags() & 0x10) == 0x10);
    }

    @Override
    public boolean isEd() {
        return ((getShowFlags() & 0x01) == 0x01);
    }

    @Override
    public boolean isKids() {
        return ((getShowFlags() & 0x02) == 0x02);
    }

    @Override
    public boolean isMovie() {
        return ((getShowFlags() & 0x04) == 0x04);
    }

    @Override
    public boolean isSeries() {
        // A non-zero series ID is enough to count as a series, even when bit 0x08 is clear.
        return (((getShowFlags() & 0x08) == 0x08) || (getSeriesID() != null && getSeriesID() != 0));
    }

    @Override
    public boolean isNews() {
        return ((getShowFlags() & 0x20) == 0x20);
    }

    @Override
    public boolean isSpecial() {
        return ((getShowFlags() & 0x40) == 0x40);
    }

    @Override
    public boolean isLifeStyle() {
        return ((getShowFlags() & 0x80) == 0x80);
    }

    @Override
    public boolean isAction() {
        return ((getShowFlags() & 0x00800000) == 0x00800000);
    }

    @Override
    public boolean isComedy() {
        return ((getShowFlags() & 0x01000000) == 0x01000000);
    }

    @Override
    public boolean isDrama() {
        return ((getShowFlags() & 0x02000000) == 0x02000000);
    }

    @Override
    public boolean isReality() {
        return ((getShowFlags() & 0x04000000) == 0x04000000);
    }

    @Override
    public boolean isSciFi() {
        return ((getShowFlags() & 0x08000000) == 0x08000000);
    }

    @Override
    public boolean isSuspense() {
        return ((getShowFlags() & 0x10000000) == 0x10000000);
    }

    @Override
    public boolean isHorror() {
        return ((getShowFlags() & 0x20000000) == 0x20000000);
    }

    public boolean isTvMa() {
        return ((getShowFlags() & SHOW_FLAG_TV_MA) == SHOW_FLAG_TV_MA);
    }

    public boolean isMpaaX() {
        return ((getShowFlags() & SHOW_FLAG_MPAA_X) == SHOW_FLAG_MPAA_X);
    }

    public boolean isMpaaAdult() {
        return ((getShowFlags() & SHOW_FLAG_MPAA_ADULT) == SHOW_FLAG_MPAA_ADULT);
    }

    public boolean isMpaaNc17() {
        return ((getShowFlags() & SHOW_FLAG_MPAA_NC17) == SHOW_FLAG_MPAA_NC17);
    }

    /**
     * Mature here means TV-MA, NC-17, X or Adult. MPAA R and TV-14 do not count.
     */
    public boolean isIncludeMatureFlags() {
        return (isTvMa() || isMpaaAdult() || isMpaaNc17() || isMpaaX());
    }

    public Integer getShowID() {
        // Unset IDs read as 0, so callers cannot tell a missing ID from zero. getSeriesID and
        // getShowFlags behave the same way.
        if (this.showID == null) { return 0; }
        return this.showID;
    }

    public void setShowID(Integer showID) {
        this.showID = showID;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Integer getSeriesID() {
        if (this.seriesID == null) { return 0; }
        return this.seriesID;
    }

    public void setSeriesID(Integer seriesID) {
        this.seriesID = seriesID;
    }

    public Long getShowFlags() {
        if (this.showFlags == null) { return 0L; }
        return this.showFlags;
    }

    public long getShowRatingFlag() {
        // 0x007eff00 combines the TV rating bits with all MPAA bits, including Not Rated. A show
        // with no rating bits gives 0.
        return (this.getShowFlags() & 0x007eff00);
    }

    public boolean isUnrated() {
        // For example, a show whose only rating bit is SHOW_FLAG_MPAA_NR (0x8000) has a non-zero
        // rating flag but still counts as unrated.
        return (getShowRatingFlag() == 0 || isNotRatedMovie());
    }

    public boolean isNotRatedMovie() {
        return ((getShowRatingFlag() & SHOW_FLAG_MPAA_NR) == SHOW_FLAG_MPAA_NR);
    }

    public long getShowTVRatingFlag() {
        return (this.getShowFlags() & 0x007e0000);
    }

    public long getShowMovieRatingFlag() {
        // This mask stops at 0x4000, so Not Rated is left out of the movie rating.
        return (this.getShowFlags() & 0x00007f00);
    }

    /**
     * The test passes when every rating bit the show has is also set in rating, so a show with no
     * TV rating bits always passes. For example, TV_PG (0x100000) passes against TV_G|TV_PG
     * (0x180000) but fails against TV_G alone (0x80000).
     */
    public boolean tvRatingAllowed(int rating) {
        return getShowTVRatingFlag() == (getShowTVRatingFlag() & rating);
    }

    public boolean movieRatingAllowed(int rating) {
        return getShowMovieRatingFlag() == (getShowMovieRatingFlag() & rating);
    }

    /**
     * The same subset test over both rating ranges, so the show's TV and movie rating bits must
     * all be present in rating.
     */
    public boolean ratingAllowed(int rating) {
        return getShowRatingFlag() == (getShowRatingFlag() & rating);
    }

    public void setShowFlags(Integer showFlags) {
        // Widening keeps the int's sign, so a value with bit 31 set becomes a long with bits 31 to
        // 63 set. A null argument throws when it is unboxed.
        this.showFlags = showFlags.longValue();
    }

    public void setShowFlags(Long showFlags) {
        this.showFlags = showFlags;
    }

    public void setFavoriteShowFlag(Boolean inUsersFavoriteShows) {
        // Starts from an empty flag word so the favorite bit can be applied when no flags were
        // stored yet.
        if (showFlags == null) {
            showFlags = 0L;
        }

        // A null Boolean argument throws here when it is unboxed.
        if (inUsersFavoriteShows) {
            // The negative int constant sign-extends when widened to long, so this OR sets bits 31
            // through 63.
            showFlags |= SHOW_FLAG_FAVORITE;
        }
        else {
            // SHOW_FLAG_FAVORITE - 1 wraps to 0x7FFFFFFF, so the mask keeps bits 0 to 30 and
            // clears bit 31 along with every bit above it.
            showFlags &= (SHOW_FLAG_FAVORITE - 1);
        }
    }

    public Integer getExtShowID() {
        return this.extShowID;
    }

    public void setExtShowID(Integer extShowID) {
        this.extShowID = extShowID;
    }

    public Integer getExtSeriesID() {
        return this.extSeriesID;
    }

    public void setExtSeriesID(Integer SeriesID) {
        this.extSeriesID = SeriesID;
    }

    public String getCardUrl() {
        // A non-empty full URL wins. Otherwise both the path and the name must be non-empty
        // according to TextUtils.isEmpty, or null is returned.
        if (!TextUtils.isEmpty(cardURLFull))
            return cardURLFull;

        if (TextUtils.isEmpty(cardURLPath) || TextUtils.isEmpty(cardURLName))
            return null;

        // Every %s in the path is replaced. For example, path "img/%s.jpg" with name "abc" gives
        // "img/abc.jpg".
        return cardURLPath.replace("%s", cardURLName);
    }

    /**
     * Only the full URL is set here, and once it is non-empty getCardUrl ignores the path and
     * name.
     */
    public void setCardUrl(String cardUrlFull) {
        this.cardURLFull = cardUrlFull;
    }

    public String getThumbUrl(){
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl){
        this.thumbUrl = thumbUrl;
    }

    public String getCardURLPath() {
        return this.cardURLPath;
    }

    public void setCardURLPath(String cardURLPath) {
        this.cardURLPath = cardURLPath;
    }

    public String getCardURLName() {
        return this.cardURLName;
    }

    public void setCardURLName(String cardURLName) {
        this.cardURLName = cardURLName;
    }

    private boolean isValidExtSeriesID() {
        return extSeriesID != null && extSeriesID > 0;
    }

    private boolean isValidExtShowID() {
        return extShowID != null && extShowID > 0;
    }

    /**
     * True when either external ID is positive. Null, zero and negative IDs count as missing.
     */
    public boolean shouldExplore() {
        return isValidExtSeriesID() || isValidExtShowID();
    }
}
