package com.lanlaza.nexplayerengine;

/**
 * A caption window placed in percent of the rendering area.
 */
public class NexCaptionWindowRect {
    public int xPercent;
    public int yPercent;
    public int widthPercent;
    public int heightPercent;
    /** Whether width and height were given; otherwise the caption's own size is used. */
    public boolean userDefined;
}
