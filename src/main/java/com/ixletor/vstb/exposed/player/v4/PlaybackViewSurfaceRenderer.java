package com.ixletor.vstb.exposed.player.v4;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.hidden.player.v4.utilities.DebugOverlayView;

/**
 * The view a {@link PlaybackController} renders into: a group holding the player's rendering view,
 * a subtitle view above it and, when enabled, the debug overlay. Players render through their own
 * views, so no surface holder is handed to them.
 */
public class PlaybackViewSurfaceRenderer extends FrameLayout
{
    private final PlaybackControllerInternalReference reference;
    private final FrameLayout renderingViewGroup;
    private final FrameLayout subtitleView;
    private DebugOverlayView debugOverlayView;

    public PlaybackViewSurfaceRenderer(Context context, PlaybackControllerInternalReference reference)
    {
        super(context);
        this.reference = reference;
        this.renderingViewGroup = new FrameLayout(context);
        this.subtitleView = new FrameLayout(context);
        addView(this.renderingViewGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(this.subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @return the group the player's rendering view is put in
     */
    public ViewGroup getRenderingViewGroup()
    {
        return this.renderingViewGroup;
    }

    /**
     * @return null: players render through their own views
     */
    public SurfaceHolder getSurfaceHolder()
    {
        return null;
    }

    public View getSubtitleView()
    {
        return this.subtitleView;
    }

    /**
     * @return whether the configuration requires a secure surface
     */
    public boolean shouldSetSecureSurface()
    {
        return LibraryManager.getInstance().getConfiguration().getStartupParameterBoolean(LibraryConfiguration.StartupKey.ANDROID_REQUIRE_SECURE_SURFACE);
    }

    /**
     * Removes the stopped player's rendering view.
     */
    public void clearSurface()
    {
        this.renderingViewGroup.removeAllViews();
    }

    public void setRendererVisibility(int visibility)
    {
        this.renderingViewGroup.setVisibility(visibility);
    }

    public void setDebugOverlayViewEnabled(boolean enabled)
    {
        if (enabled && this.debugOverlayView == null)
        {
            this.debugOverlayView = new DebugOverlayView(getContext(), this.reference);
            addView(this.debugOverlayView);
        }
        if (this.debugOverlayView != null)
        {
            this.debugOverlayView.setViewEnabled(enabled);
            this.debugOverlayView.setVisibility(enabled ? VISIBLE : GONE);
        }
    }
}
