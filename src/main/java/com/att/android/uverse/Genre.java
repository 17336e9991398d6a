package com.att.android.uverse;

import android.content.Context;

import com.att.android.uverse.model.EPGShowBroadcast;

import java.io.Serializable;

/**
 * Each genre tests one bit. New tests the broadcast flags (BroadcastFlags.BROADCAST_FLAG_NEW); the
 * others test the show flags.
 */
public enum Genre implements Serializable, Filter {
   
    // showFlags
    New         (0x4,            R.string.genre_new, true, true),
    HD          (0x10000,        R.string.genre_hd),
    Action      (0x800000,       R.string.genre_action),
    Comedy      (0x1000000,      R.string.genre_comedy),
    Drama       (0x2000000,      R.string.genre_drama),
    Kids        (0x2,            R.string.genre_kids),
    Movie       (0x4,            R.string.genre_movie),
    News        (0x20,           R.string.genre_news),
    Reality     (0x4000000,      R.string.genre_reality),
    Sports      (0x10,           R.string.genre_sports),
    Special     (0x40,           R.string.genre_special),
    Educational (0x1,            R.string.genre_ed),
    SciFi       (0x8000000,      R.string.genre_scifi),
    Horror      (0x20000000,     R.string.genre_horror),
    Suspense    (0x10000000,     R.string.genre_suspense),
    Lifestyle   (0x80,           R.string.genre_lifestyle),
    
    // extended genres
    International   (1,     R.string.genre_2_international, true),
    Music           (2,     R.string.genre_2_music, true),
    Classics        (4,     R.string.genre_2_classics, true),
    Independent     (8,     R.string.genre_2_independent, true),
    Romance         (16,    R.string.genre_2_romance, true)
    ;

    private final int flag;
    private final boolean isBroadcastFlag;
    private final boolean isExtendedGenre;
    // This is the id of the resource string in the string.xml file
    private final int textResourceId;
    
    /**
     * Sets only the extended flag; isBroadcastFlag stays false.
     */
    private Genre(int flag, int textResourceId, boolean isExtendedGenre) {
        this(flag, textResourceId, false, isExtendedGenre);
    }    

    private Genre(int flag, int textResourceId) {
        this(flag, textResourceId, false, false);
    }

    private Genre(int flag, int textResourceId, boolean isBroadcastFlag, boolean isExtendedGenre) {
        this.flag = flag;
        this.textResourceId = textResourceId;
        this.isBroadcastFlag = isBroadcastFlag;
        this.isExtendedGenre = isExtendedGenre;
    }

    /**
     * Returns the flag that is associated with this enum.
     * 
     * @return
     */
    public int getFlag() {
        return flag;
    }

    /**
     * Returns if the flag is a broadcast flag or show flag
     * 
     * @return
     */
    public boolean isBroadcastFlag() {
        return isBroadcastFlag;
    }

    // Returns true for extended genres
    public boolean isExtendedGenre() {
    	return isExtendedGenre;
    }
    
    /**
     * Returns true if EPGShowBroadcast matches the input genre, false otherwise.
     * 
     * @param broadcast EPGShowBroadcast to test against the input.
     * @return true if EPGShowBroadcast supports the input genre, false otherwise.
     */
    public boolean matches(EPGShowBroadcast broadcast) {
        
        // The flags are boxed, and a null set means no match. These checks must stay ahead of the
        // unboxing below.
        if(isBroadcastFlag && broadcast.getBroadcastFlags() == null) {
            return false;
        }
        
        if(! isBroadcastFlag && broadcast.getShowFlags() == null) {
            return false;
        }
        
        if(isBroadcastFlag) {
            // Any shared bit counts: show flags 0x12 match both Kids (0x2) and Sports (0x10).
            return (broadcast.getBroadcastFlags() & getFlag()) != 0;
        } else {
            return (broadcast.getShowFlags() & getFlag()) != 0;
        }
    }
    
    /**
     * Exact, case-sensitive comparison with the localized text. The first constant in declaration
     * order wins, and null is returned when nothing matches.
     */
    public static Genre getGenreByUIString(Context application, String uiString) {
    	for (Genre currentGenre : Genre.values() ) {
    		if ((application.getString(currentGenre.textResourceId)).compareTo(uiString) == 0) {
    			return currentGenre;
    		}
    	}
    	
		return null;
	}

	/**
     * Returns the String representation of the Genre tag, used for display
     * purposes.
     * 
     * @param application
     * @return
     */
    public String getUIString(Context application) {
        return application.getString(textResourceId);
    }
}
