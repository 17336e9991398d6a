/*
 * Item display styles from the JSON DisplayType key; Gson matches the SerializedName strings, and
 * the int from getValue plays no part in parsing.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.google.gson.annotations.SerializedName;

public enum JsonItemDisplayType {
    @SerializedName("HeroTile")
    HeroTile(0),
    @SerializedName("FilmStrip")
    FilmStrip(1),
    @SerializedName("MiniBanner")
    MiniBanner(2),
    @SerializedName("FullBanner")
    FullBanner(3);

    private final int value;

    JsonItemDisplayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
