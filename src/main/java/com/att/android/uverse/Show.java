/*
 * Serializable program record whose showFlags bitmask holds ratings, genres and status bits, named
 * by the constants below. The is-genre checks read that mask through getShowFlags, which turns a
 * null mask into 0. The favorite state lives in two places, a favoriteFlag Boolean and the
 * SHOW_FLAG_FAVORITE bit. setFavoriteShowFlag keeps the two in step, and getFavoriteShowFlag
 * prefers the Boolean when it has been set.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class Show implements ServerEquatableInterface, Serializable {
	private static final long serialVersionUID = 1L;
	// Show Flag Definitions
    public static final int SHOW_FLAG_TV_Y = 0x00020000;
    public static final int SHOW_FLAG_TV_Y7 = 0x00040000;
    public static final int SHOW_FLAG_TV_G = 0x00080000;
    public static final int SHOW_FLAG_TV_PG = 0x00100000;
    public static final int SHOW_FLAG_TV_14 = 0x00200000;
    public static final int SHOW_FLAG_TV_MA = 0x00400000;
    public static final int SHOW_FLAG_ACTION = 0x00800000;
    public static final int SHOW_FLAG_COMEDY = 0x01000000;
    public static final int SHOW_FLAG_DRAMA = 0x02000000;
    public static final int SHOW_FLAG_REALITY = 0x04000000;
    public static final int SHOW_FLAG_MPAA_G = 0x00000100;
    public static final int SHOW_FLAG_MPAA_PG = 0x00000200;
    public static final int SHOW_FLAG_MPAA_R = 0x00000400;
    public static final int SHOW_FLAG_MPAA_PG13 = 0x00000800;
    public static final int SHOW_FLAG_MPAA_NC17 = 0x00001000;
    public static final int SHOW_FLAG_MPAA_X = 0x00002000;
    public static final int SHOW_FLAG_MPAA_ADULT = 0x00004000;
    public static final int SHOW_FLAG_MPAA_NR = 0x00008000;
    public static final int SHOW_FLAG_PAID_PROGRAM = 0x00010000;
    public static final int SHOW_FLAG_MULTIPLE_BROADCAST = 0x40000000;
    /**
     * This is the int sign bit, so it is negative. Any mask with it set is negative too, which is
     * why getFavoriteShowFlag tests it with != 0.
     */
    public static final int SHOW_FLAG_FAVORITE = 0x80000000;
    public static final int SHOW_FLAG_SPECIAL = 0x00000040;
    public static final int SHOW_FLAG_LS = 0x00000080;
    public static final int SHOW_FLAG_NEWS = 0x00000020;
    public static final int SHOW_FLAG_SPORTS = 0x00000010;
    public static final int SHOW_FLAG_SERIES = 0x00000008;
    public static final int SHOW_FLAG_MOVIE = 0x00000004;
    public static final int SHOW_FLAG_KIDS = 0x00000002;
    public static final int SHOW_FLAG_ED = 0x00000001;  
    
    private Integer showID = null;
    private String title = null;
    private String subTitle = null;
    private Integer seriesID = null;
    private Integer showFlags = null;
    private Boolean favoriteFlag = null;
    
    public boolean isSports(){
        // Each is-check tests one bit of the mask, so a null mask reads as 0 and every check
        // returns false. For example, flags 0x0000000C make isMovie and isSeries both true.
        return ((getShowFlags() & SHOW_FLAG_SPORTS)==SHOW_FLAG_SPORTS);
    }
    public boolean isEd(){
        return ((getShowFlags() & SHOW_FLAG_ED)==SHOW_FLAG_ED);
    }
    public boolean isMovie(){
        return ((getShowFlags() & SHOW_FLAG_MOVIE)==SHOW_FLAG_MOVIE);
    }
    public boolean isSeries(){
        return ((getShowFlags() & SHOW_FLAG_SERIES)==SHOW_FLAG_SERIES);
    }
    public boolean isNews(){
        return ((getShowFlags() & SHOW_FLAG_NEWS)==SHOW_FLAG_NEWS);
    }
    public boolean isAction(){
        return ((getShowFlags() & SHOW_FLAG_ACTION)==SHOW_FLAG_ACTION);
    }
    public boolean isComedy(){
        return ((getShowFlags() & SHOW_FLAG_COMEDY)==SHOW_FLAG_COMEDY);
    }
    public boolean isDrama(){
        return ((getShowFlags() & SHOW_FLAG_DRAMA)==SHOW_FLAG_DRAMA);
    }
    public boolean isReality(){
        return ((getShowFlags() & SHOW_FLAG_REALITY)==SHOW_FLAG_REALITY);
    }

    public Integer getShowID() {
        return showID;
    }
    public void setShowID(Integer showID) {
        this.showID = showID;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubTitle() {
        return subTitle;
    }
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    public Integer getSeriesID() {
        return seriesID;
    }
    public void setSeriesID(Integer seriesID) {
        this.seriesID = seriesID;
    }
    public Integer getShowFlags() {
        return showFlags==null?0:showFlags;
    }
    public void setShowFlags(Integer showFlags) {
        // Replacing the mask does not reset favoriteFlag, so a favorite Boolean set earlier still
        // overrides the favorite bit in the new mask.
        this.showFlags = showFlags;
    }
    public Boolean getFavoriteShowFlag() {
        // An explicitly set Boolean wins over the mask. Only when it is null does the favorite bit
        // of the raw showFlags decide, and a null mask gives false.
        if (favoriteFlag != null) {
            return favoriteFlag;
        } else if (showFlags != null && (showFlags & SHOW_FLAG_FAVORITE) != 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * This will not persist flag to repo
     * @param favoriteFlag the favorite flag to set
     */
    public void setFavoriteShowFlag(Boolean favoriteFlag) {
        // A null mask starts at 0 so the bit operations below have a value to work on.
        if (showFlags == null) {
            showFlags = 0;
        }
        
        // favoriteFlag is unboxed here, so passing null throws NullPointerException before any
        // state changes apart from the mask being set to 0.
        if (favoriteFlag) {
            showFlags = showFlags | SHOW_FLAG_FAVORITE;
        }
        else {
            showFlags = showFlags & ~SHOW_FLAG_FAVORITE;
        }
        
        this.favoriteFlag = favoriteFlag;
    }
    
    @Override
    public boolean equalsServiceObject(Object o) {
        boolean isEqual = false;
        if (o instanceof Show){
            Show s = (Show)o;
            // Matches shows on showID alone. This show's showID must be non-null, while a null on
            // the other show just yields false.
            isEqual = this.getShowID().equals(s.getShowID());
        }
        return isEqual;
    }

    
}
