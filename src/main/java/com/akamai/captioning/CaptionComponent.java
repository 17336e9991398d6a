package com.akamai.captioning;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;

import com.akamai.media.VideoPlayerView;
import com.akamai.webvtt.captioner.CCTextView;

/**
 * View that shows the caption text of the playing stream over the video, in the appearance set
 * on it. A CaptioningWrapper feeds it the visible cue text.
 */
public class CaptionComponent extends CCTextView {

    /** Animation mode: the text appears at once. */
    public static final int ANIMATION_NONE = 0;
    /** Animation mode: the text appears in typewriter style. */
    public static final int ANIMATION_TYPEWRITER = 1;

    private VideoPlayerView mVideoPlayerView;
    private boolean mCaptioningEnabled;
    private int mScreenPosition;
    private int mAnimationMode = ANIMATION_NONE;
    private int mTextStyle = 1;
    private int mTextWindowColor = Color.TRANSPARENT;
    private String mShownHtml = "";

    public CaptionComponent(Context context) {
        super(context);
    }

    public CaptionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPlayerView(VideoPlayerView videoPlayerView) {
        mVideoPlayerView = videoPlayerView;
    }

    public VideoPlayerView getVideoPlayerView() {
        return mVideoPlayerView;
    }

    /**
     * Disabling clears the shown text.
     */
    public void enableCaptioning(boolean enabled) {
        mCaptioningEnabled = enabled;
        if (!enabled) showCaption("");
    }

    public boolean isCaptioningEnabled() {
        return mCaptioningEnabled;
    }

    /**
     * Screen position 1 to 9 as on a phone keypad (1 top left, 5 centre, 9 bottom right);
     * any other value places the text at the bottom centre.
     */
    public void setScreenPosition(int position) {
        mScreenPosition = position;
        int vertical;
        int horizontal;
        if (position >= 1 && position <= 9) {
            int row = (position - 1) / 3;
            int column = (position - 1) % 3;
            vertical = row == 0 ? Gravity.TOP : (row == 1 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
            horizontal = column == 0 ? Gravity.LEFT : (column == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
        } else {
            vertical = Gravity.BOTTOM;
            horizontal = Gravity.CENTER_HORIZONTAL;
        }
        setGravity(vertical | horizontal);
    }

    public int getScreenPosition() {
        return mScreenPosition;
    }

    public void setCaptionAnimationMode(int mode) {
        mAnimationMode = mode;
    }

    /**
     * Edge style: 1 none, 2 drop shadow, 3 uniform, 4 raised, 5 depressed.
     */
    public void setCaptionTextStyle(int style) {
        mTextStyle = style;
        switch (style) {
            case 2:
                setShadowLayer(4f, 3f, 3f, Color.BLACK);
                break;
            case 3:
                setShadowLayer(3f, 0f, 0f, Color.BLACK);
                break;
            case 4:
                setShadowLayer(2f, -2f, -2f, Color.DKGRAY);
                break;
            case 5:
                setShadowLayer(2f, 2f, 2f, Color.DKGRAY);
                break;
            default:
                setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
                break;
        }
    }

    public int getCaptionTextStyle() {
        return mTextStyle;
    }

    /**
     * The colour of the window behind the caption area.
     */
    public void setTextWindowColor(int color) {
        mTextWindowColor = color;
        setBackgroundColor(color);
    }

    public int getTextWindowColor() {
        return mTextWindowColor;
    }

    /**
     * The colour directly behind the caption text.
     */
    public void setTextBackgroundColor(int color) {
        setHighlightColor(color);
        getPaint().bgColor = color;
        invalidate();
    }

    /**
     * Shows caption text given as simple HTML (b, i, u and br tags); an empty text clears it.
     */
    public void showCaption(String html) {
        if (html == null) html = "";
        if (html.equals(mShownHtml)) return;
        mShownHtml = html;
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        if (mAnimationMode == ANIMATION_TYPEWRITER && text.length() > 0) {
            setTypewriterText(text);
        } else {
            setTypewriterText(null);
            setText(text);
        }
    }

    public String getShownCaption() {
        return mShownHtml;
    }
}
