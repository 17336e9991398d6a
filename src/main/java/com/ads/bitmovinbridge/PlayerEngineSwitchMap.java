/*
 * Maps PlayerEngine ordinals to case numbers: BITMOVIN_PLAYER gives 1 and every other engine 0,
 * set once at class load.
 */
package com.ads.bitmovinbridge;

public abstract class PlayerEngineSwitchMap {

    public static final int[] playerEngineOrdinals;

    static {
        int[] mapping = new int[PlayerEngine.values().length];
        try {
            mapping[PlayerEngine.BITMOVIN_PLAYER.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {
        }

        playerEngineOrdinals = mapping;
    }
}
