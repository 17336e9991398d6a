package com.att.android.uverse;

import java.util.ArrayList;

/**
 * Enum that holds values for how long a show is kept in the DVR.
 * Also has a function the returns a subset of values available for 
 * by default for consumer. 
 */

public enum KeepUntil
{
    /**
     * keepUntilFromOrdinal maps ordinals back, so reordering or inserting constants changes what
     * stored numbers mean.
     */
    SpaceIsNeeded("Space Is Needed", true),
    Forever("I Erase", true),

    // This value is added because we need additional field "Nil" instead of "NULL"
    // which helps identifying whether the string passed for initialization is valid
    // or not which was failing in case of "Null".
    // Though not required this helps in identifying any new input added to string value
    // for which the Enum is not defined.

    Nil("", false);

    // Holds string user's view
    private String text;
    private boolean enabled;
    
    KeepUntil(String text, boolean enabled){
        this.text = text;
        this.enabled = enabled; 

    }

    /* Will always perform a match ignoring the case
     * 
     * If the @value doesn't match the text fields or name field of any
     * one of the defined enum, this function will throw IllegalArgumentException
     */
    public static KeepUntil valueOfCaseInsensitive(String value) {
        // Constant names only, ignoring case, not display text: "forever" gives Forever, "I Erase"
        // throws. Null input throws NullPointerException.
        String lowerCaseKey = value.toLowerCase();

        for(KeepUntil enumValue : values()) {
            if(lowerCaseKey.equals(enumValue.toString().toLowerCase())) {
                return enumValue;
            }
        }

        // Not found.
        if(!value.trim().equals("")){
            // Blank or whitespace-only input returns Nil instead of this exception.
            throw new IllegalArgumentException("Bad KeepUntil value: " + value);
        } else {
            return Nil;    
        }
    }

    // Returns all the enum values that for which enabled is true
    public static KeepUntil[] enabledArray(){
        // Nil is disabled, so the result is SpaceIsNeeded then Forever.
        ArrayList<KeepUntil> enabled = new ArrayList<KeepUntil>();
        for(KeepUntil enumValue : values()) {
            if(enumValue.enabled)
                enabled.add(enumValue);
        }
        return enabled.toArray(new KeepUntil[0]);
    }
    
    // Returns enum value for which the ordinal match the given input
    public static KeepUntil keepUntilFromOrdinal(int ordinalValue){
        for(KeepUntil enumValue : values()) {
            if(enumValue.ordinal() == ordinalValue) {
                return enumValue;
            }
        }
        
        // Negative or out-of-range ordinals give Nil.
        return Nil;
    }

    // Returns enum string that can be showed to user 
    public String toViewableString(){
        return text;
    }
}
