package com.att.android.uverse;

import java.util.ArrayList;

/**
 * Enum that holds values for when a record option should only record the first run
 * of the show, when the user wants to so the second or third etc runs after that.
 *
 */

public enum FirstRun
{
    /**
     * firstRunFromOrdinal maps ordinals back to values, so reordering or inserting constants
     * changes what stored numbers mean.
     */
    FirstRunOnly("First Run Only", true),
    Any("First Run & Rerun", true),

    // This value is added because we need additional field "Nil" instead of "NULL"
    // which helps identifying whether the string passed for initialization is valid
    // or not which was failing in case of "Null".
    // Though not required this helps in identifying any new input added to string value
    // for which the Enum is not defined.

    Nil("", false);

    // Holds string user's view
    private String text;
    private boolean enabled;

    FirstRun(String text, boolean enabled){
        this.text = text;
        this.enabled = enabled; 

    }

    /* Will always perform a match ignoring the case
     * 
     * If the @value doesn't match the text fields or name field of any
     * one of the defined enum, this function will throw IllegalArgumentException
     */
    public static FirstRun valueOfCaseInsensitive(String value) {
        // Matching uses constant names, not display text: "firstrunonly" gives FirstRunOnly, but
        // "First Run Only" throws. Null input throws NullPointerException.
        String lowerCaseKey = value.toLowerCase();

        for(FirstRun enumValue : values()) {
            if(lowerCaseKey.equals(enumValue.toString().toLowerCase())) {
                return enumValue;
            }
        }

        // Not found.
        if(!value.trim().equals("")){
            // Blank or whitespace-only input reaches Nil instead of this exception.
            throw new IllegalArgumentException("Bad FirstRun value: " + value);
        } else {
            return Nil;    
        }
    }

    public static FirstRun firstRunFromOrdinal(int ordinalValue){
        for(FirstRun enumValue : values()) {
            if(enumValue.ordinal() == ordinalValue) {
                return enumValue;
            }
        }
        // Negative or out-of-range ordinals give Nil.
        return Nil;
    }

    public static FirstRun[] enabledArray(){
        // Nil is disabled, so the result is FirstRunOnly then Any.
        ArrayList<FirstRun> enabled = new ArrayList<FirstRun>();
        for(FirstRun enumValue : values()) {
            if(enumValue.enabled)
                enabled.add(enumValue);
        }
        return enabled.toArray(new FirstRun[0]);
    }

    // Returns enum string that can be showed to user 
    public String toViewableString(){
        return text;
    }
}
