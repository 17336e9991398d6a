package com.ixletor.vstb.hidden.player.v4.system;

/**
 * What the media session and the media buttons ask of the playback.
 */
public interface MediaSessionCallbackAdapter {

    void onPlay();

    void onPause();

    void onPlayPause();

    void onStop();

    void onFastForward();

    void onRewind();

    void onSeekTo(long position);
}
