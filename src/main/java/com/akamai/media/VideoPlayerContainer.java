/*
 * Builds its own VideoPlayerView in the constructor and adds it sized to fill both dimensions;
 * getVideoPlayer hands out that one instance.
 */
package com.akamai.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout that holds the VideoPlayerView, filling it.
 */
public class VideoPlayerContainer extends FrameLayout {

    private final VideoPlayerView mVideoPlayer;
    /**
     * Only stored and returned here; this class gives the value no meaning.
     */
    private int mMode;

    public VideoPlayerContainer(Context context) {
        this(context, null);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoPlayer = new VideoPlayerView(context);
        addView(mVideoPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public VideoPlayerView getVideoPlayer() {
        return mVideoPlayer;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }
}
