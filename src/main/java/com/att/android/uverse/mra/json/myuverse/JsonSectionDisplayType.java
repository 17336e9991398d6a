/*
 * Section layouts for the DisplayType key; Gson uses the SerializedName strings, and the getValue
 * int does not affect parsing.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.google.gson.annotations.SerializedName;

public enum JsonSectionDisplayType {
    @SerializedName("HeroTiles")
    HeroTiles(0),
    @SerializedName("VerticalLists")
    VerticalLists(1);

    private final int value;

    private JsonSectionDisplayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
