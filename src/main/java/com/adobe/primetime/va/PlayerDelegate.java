package com.adobe.primetime.va;

/**
 * Implemented by the app: answers what is playing and receives the library's callbacks.
 */
public abstract class PlayerDelegate {

    public abstract VideoInfo getVideoInfo();

    public abstract AdBreakInfo getAdBreakInfo();

    public abstract AdInfo getAdInfo();

    public abstract ChapterInfo getChapterInfo();

    public abstract QoSInfo getQoSInfo();

    /**
     * The unload of the video has been reported.
     */
    public void onVideoUnloaded() {
    }

    /**
     * The library went into the error state.
     */
    public void onError(ErrorInfo errorInfo) {
    }
}
