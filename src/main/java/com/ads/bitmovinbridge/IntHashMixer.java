/*
 * Adds an int, which is its own hash, to an accumulator and multiplies the sum by the given
 * factor.
 */
package com.ads.bitmovinbridge;

public abstract class IntHashMixer {

    public static int combine(int value, int acc, int pp) {
        return (acc + Integer.hashCode(value)) * pp;
    }
}
