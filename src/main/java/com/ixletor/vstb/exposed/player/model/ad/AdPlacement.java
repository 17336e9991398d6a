package com.ixletor.vstb.exposed.player.model.ad;

/**
 * Where an ad plays: before, during or after the content.
 */
public enum AdPlacement {
    PRE(0),
    MID(1),
    POST(2);

    private final int mIntValue;

    AdPlacement(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * @return the placement with the value, or null.
     */
    public static AdPlacement getAdPlacement(int intValue) {
        for (AdPlacement placement : values()) {
            if (placement.mIntValue == intValue) {
                return placement;
            }
        }
        return null;
    }
}
