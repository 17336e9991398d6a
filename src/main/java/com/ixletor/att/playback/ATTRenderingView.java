/*
 * Stacks an ad video container and the controller's main video view in one black frame. Only one
 * is shown full size at a time; the other is shrunk to 1x1 pixels but stays attached.
 * prepareForPlaybackController must run before switchVideoRenderingView, because both containers
 * are null until then.
 */
package com.ixletor.att.playback;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixletor.vstb.exposed.player.v4.PlaybackController;

public class ATTRenderingView extends FrameLayout {

    private FrameLayout mVideoViewContainer;
    private FrameLayout mAdVideoViewContainer;

    public ATTRenderingView(@NonNull Context context) {
        this(context, null);
    }

    public ATTRenderingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATTRenderingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Use this method to prepare rendering view when a new player session starts.
     *
     * @param playbackController Current instance of PlaybackController
     */
    protected void prepareForPlaybackController(PlaybackController playbackController) {
        setBackgroundColor(Color.BLACK);
        // Clears the containers left from a previous session before adding new ones.
        removeAllViews();

        mAdVideoViewContainer = new FrameLayout(getContext());
        // The ad container is added first, so the main view added next draws above it. At 1x1 it
        // stays attached but is barely visible.
        addView(mAdVideoViewContainer, new LayoutParams(1, 1));

        // The main container is the controller's own playback view, not one created here.
        mVideoViewContainer = playbackController.getPlaybackView();
        addView(mVideoViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Passing the ad container makes it fill the frame and shrinks the main view. Passing null or
     * the main container does the reverse. Any other view leaves both sizes unchanged, but a
     * layout pass is still requested.
     */
    public void switchVideoRenderingView(FrameLayout videoRenderingView) {
        if (videoRenderingView == mAdVideoViewContainer) {

            mVideoViewContainer.getLayoutParams().width = 1;
            mVideoViewContainer.getLayoutParams().height = 1;

            mAdVideoViewContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            mAdVideoViewContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;

        } else if (videoRenderingView == null || videoRenderingView == mVideoViewContainer) {
            mVideoViewContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            mVideoViewContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            mAdVideoViewContainer.getLayoutParams().width = 1;
            mAdVideoViewContainer.getLayoutParams().height = 1;
        }

        // Editing the existing LayoutParams in place does not trigger layout on its own, so this
        // call applies the new sizes.
        requestLayout();
    }

    /**
     * Returns null until prepareForPlaybackController has run.
     */
    public FrameLayout getVideoRenderingView() {
        return mVideoViewContainer;
    }

    public FrameLayout getAdVideoRenderingView() {
        return mAdVideoViewContainer;
    }
}
