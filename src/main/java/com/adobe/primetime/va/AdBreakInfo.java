package com.adobe.primetime.va;

/**
 * The ad break (pod) being played.
 */
public class AdBreakInfo {
    /** Name of the ad player (the resolver). */
    public String playerName;
    /** Position of the break in the content, from 1. */
    public Long position;
    /** Playhead at which the break starts, in seconds; NaN takes the current playhead. */
    public Double startTime = Double.NaN;
}
