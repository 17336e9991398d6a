/*
 * Declares a two-method contract that video players implement for pausing and resuming playback.
 */
package com.att.android.uverse.tablet.vod.players;

public interface IVODVideoPlayer
{
    public void resumePlayback();
    public void pausePlayback();
}
