package com.att.android.uverse;

/**
 * Frequency enum to specify how often to record.
 * This enum has additional enum values 'invalid' and 'nil' which is used to 
 * identifying whether the string passed for initialization is valid or not.
 */
public enum Frequency
{
    /**
     * recFequencyFromOrdinal maps ordinals back, so keep the declaration order stable.
     */
    Once,
    EveryDay,
    EverySun,
    EveryMon,
    EveryTues,
    EveryWed,
    EveryThurs,
    EveryFri,
    EverySat,
    EveryWeekday,
    Invalid,

    // This value is added because we need additional field "Nil" instead of "NULL"
    // which helps identifying whether the string passed for initialization is valid
    // or not which was failing in case of "Null".
    // Though not required this helps in identifying any new input added to string value
    // for which the Enum is not defined.

    Nil;
    
    /* Will always perform a match ignoring the case
     * 
     * If the @value doesn't match the text fields or name field of any
     * one of the defined enum, this function will throw IllegalArgumentException
     */

    public static Frequency valueOfCaseInsensitive(String value) {
        // Constant names only, ignoring case: "everyweekday" gives EveryWeekday and "invalid"
        // gives Invalid. Null throws NullPointerException.
        String lowerCaseKey = value.toLowerCase();

        for(Frequency enumValue : values()) {
            if(lowerCaseKey.equals(enumValue.toString().toLowerCase())) {
                return enumValue;
            }
        }

        // Not found.
        if(!value.trim().equals("")){
            // Only non-blank unknown text throws; blank input returns Nil.
            throw new IllegalArgumentException("Bad Frequency value: " + value);
        } else {
            return Nil;
        }
    }

    public static Frequency recFequencyFromOrdinal(int ordinalValue){
        for(Frequency enumValue : values()) {
            if(enumValue.ordinal() == ordinalValue) {
                return enumValue;
            }
        }
        
        // Unknown ordinals give Nil, not Invalid.
        return Nil;
    }
}
