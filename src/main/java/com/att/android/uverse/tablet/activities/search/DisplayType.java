/*
 * Enumerates the search result categories, each carrying a display string returned by getValue.
 */
package com.att.android.uverse.tablet.activities.search;

public enum DisplayType {
    SHOW("TV"),
    CAST("Cast"),
    CHANNEL("Channel"),
    VOD("VOD"),
    TEAM("Team");

    private String _value = "";

    DisplayType(String value) {
        _value = value;
    }

    public String getValue() { return _value; }
}
