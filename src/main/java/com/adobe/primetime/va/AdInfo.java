package com.adobe.primetime.va;

/**
 * The ad being played.
 */
public class AdInfo {
    /** Ad id. */
    public String id;
    /** Length in seconds. */
    public Double length;
    /** Position of the ad in its break, from 1. */
    public Long position;
    /** Cost per mille, as text. */
    public String cpm;
}
