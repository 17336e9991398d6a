package com.adobe.primetime.va;

/**
 * The main content being played, as the player delegate describes it.
 */
public class VideoInfo {
    /** Video id. */
    public String id;
    /** Display name; the id is used when null. */
    public String name;
    /** Length in seconds. */
    public Double length;
    /** Current playhead in seconds. */
    public Double playhead;
    /** Stream type, e.g. "vod" or "live". */
    public String streamType;
    /** Name of the player. */
    public String playerName;
}
