/*
 * Builds a frame with a VideoView filling it and a ClosedCaptionView pinned to its bottom edge;
 * the caption view is added second, so it draws over the video. play and stop drive the VideoView
 * and track the URL being played. The caption view keeps colour and opacity separately and
 * recomputes the text, background and highlight colours whenever either one changes.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The player's view: the video with the closed-caption view (cc) over its lower part, styled
 * by the app's caption settings.
 */
public class JalvilixPlayerUI extends FrameLayout {

    /**
     * The closed-caption text over the video. Opacities are percentages (0 to 100) applied to the
     * colour set before or after them.
     */
    public static class ClosedCaptionView extends TextView {

        /** Edge styles, as in CEA-708: none, raised, depressed, uniform, drop shadow. */
        public static final int EDGE_NONE = 0;
        public static final int EDGE_RAISED = 1;
        public static final int EDGE_DEPRESSED = 2;
        public static final int EDGE_UNIFORM = 3;
        public static final int EDGE_DROP_SHADOW = 4;

        /**
         * Defaults are opaque white text on opaque black. The highlight is transparent and stays
         * invisible at any opacity, because its own alpha is 0.
         */
        private int mTextColor = Color.WHITE;
        private int mTextOpacity = 100;
        private int mBackgroundColor = Color.BLACK;
        private int mBackgroundOpacity = 100;
        private int mHighlightColor = Color.TRANSPARENT;
        private int mHighlightOpacity = 100;

        public ClosedCaptionView(Context context) {
            super(context);
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            // Applies the default colours so that a fresh view already shows them.
            applyColors();
        }

        public void setClosedCaptionVisibitility(int visibility) {
            setVisibility(visibility);
        }

        /**
         * Each colour and opacity setter stores its value and reapplies all three colours, so
         * setting one keeps the others.
         */
        public void setClosedCaptionTextColor(int color) {
            mTextColor = color;
            applyColors();
        }

        public void setClosedCaptionTextOpacity(int percent) {
            mTextOpacity = percent;
            applyColors();
        }

        public void setClosedCaptionBackgroundColor(int color) {
            mBackgroundColor = color;
            applyColors();
        }

        public void setClosedCaptionBackgroundOpacity(int percent) {
            mBackgroundOpacity = percent;
            applyColors();
        }

        public void setClosedCaptionHighlightColor(int color) {
            mHighlightColor = color;
            applyColors();
        }

        public void setClosedCaptionHighlightOpacity(int percent) {
            mHighlightOpacity = percent;
            applyColors();
        }

        public void setClosedCaptionTypeFace(Typeface typeface) {
            setTypeface(typeface);
        }

        /**
         * @param size the text size in scaled pixels.
         */
        public void setClosedCaptionTextSize(int size) {
            // Scaled pixels follow the device's font-size setting as well as its density.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        /**
         * @param color a colour name or #RRGGBB, e.g. "black".
         */
        public void setClosedCaptionEdgeStyle(int style, String color) {
            // Color.parseColor throws IllegalArgumentException for a name or format it does not
            // know.
            int edgeColor = Color.parseColor(color);
            switch (style) {
                case EDGE_RAISED:
                    // The shadow is offset up and to the left, so the edge shows above the text.
                    setShadowLayer(2f, -2f, -2f, edgeColor);
                    break;
                case EDGE_DEPRESSED:
                    // The shadow is offset down and to the right.
                    setShadowLayer(2f, 2f, 2f, edgeColor);
                    break;
                case EDGE_UNIFORM:
                    // There is no offset, only blur, which gives an outline on all sides.
                    setShadowLayer(3f, 0f, 0f, edgeColor);
                    break;
                case EDGE_DROP_SHADOW:
                    setShadowLayer(4f, 3f, 3f, edgeColor);
                    break;
                default:
                    // Any other style value, EDGE_NONE included, removes the shadow.
                    setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
                    break;
            }
        }

        private void applyColors() {
            setTextColor(withOpacity(mTextColor, mTextOpacity));
            setBackgroundColor(withOpacity(mBackgroundColor, mBackgroundOpacity));
            setHighlightColor(withOpacity(mHighlightColor, mHighlightOpacity));
        }

        /**
         * Scales the colour's own alpha by the clamped percentage instead of replacing it. For
         * example, opaque white (alpha 255) at 50 gives round(127.5) = 128, and 150 is clamped to
         * 100, which leaves 255.
         */
        static int withOpacity(int color, int percent) {
            int p = Math.max(0, Math.min(100, percent));
            int alpha = Math.round(Color.alpha(color) * p / 100f);
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    public final ClosedCaptionView cc;
    private final VideoView mVideoView;
    private String mPlayingUrl;

    public JalvilixPlayerUI(Context context) {
        this(context, null);
    }

    public JalvilixPlayerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cc = new ClosedCaptionView(context);
        // Full width, wrapped height and bottom gravity, so captions sit along the lower edge over
        // the video.
        addView(cc, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * Plays the stream at the URL.
     */
    public void play(String url) {
        // The URL is recorded before playback starts, so getPlayingUrl returns it even if the
        // stream later fails to open.
        mPlayingUrl = url;
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    public void stop() {
        mVideoView.stopPlayback();
        // Cleared after stopping, so getPlayingUrl then returns null.
        mPlayingUrl = null;
    }

    /**
     * The URL being played, null when stopped.
     */
    public String getPlayingUrl() {
        return mPlayingUrl;
    }
}
