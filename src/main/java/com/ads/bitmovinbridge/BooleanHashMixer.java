/*
 * Adds a boolean's hash to an accumulator, then multiplies the sum by the given factor.
 */
package com.ads.bitmovinbridge;

public abstract class BooleanHashMixer {

    public static int combine(boolean value, int acc, int pp) {
        return (acc + Boolean.hashCode(value)) * pp;
    }
}
