package com.adobe.primetime.va;

/**
 * The chapter being played.
 */
public class ChapterInfo {
    public String name;
    /** Length in seconds. */
    public Double length;
    /** Position of the chapter in the content, from 1. */
    public Long position;
    /** Playhead at which the chapter starts, in seconds. */
    public Double startTime;
}
