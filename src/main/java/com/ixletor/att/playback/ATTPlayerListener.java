package com.ixletor.att.playback;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * A listener interface for general player events.
 */
public interface ATTPlayerListener {

    /**
     * Both values are in milliseconds.
     */
    void onPlaybackProgress(long currentPlaybackTimeMilliSeconds, long totalPlaybackDurationMilliSeconds);

    void onError(ErrorInfo errorInfo);
}
