/*
 * Adds a string's hashCode to an accumulator and multiplies the sum by the factor; the value must
 * not be null.
 */
package com.ads.bitmovinbridge;

public abstract class StringHashMixer {

    public static int combine(String value, int acc, int pp) {
        return (acc + value.hashCode()) * pp;
    }
}
