/*
 * Overlay view that explains why live TV cannot play, with an icon, a message text, an optional
 * unlock button and a close button. Every constructor runs setup, which inflates the child views
 * once. The set*Msg methods then reconfigure those same views, so one screen can show successive
 * messages. Clicks are forwarded to whichever unlock Runnable or CloseButtonListener is registered
 * when the click happens, and do nothing if none is registered.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.R;

/**
 * Super class used to generate error screens that are overlayed onto a parent
 * view.
 */
public class LiveTVPlayerErrorScreen extends RelativeLayout {
    public interface CloseButtonListener {
        void onCloseButton();
    }

    private ImageView mIconImageView = null;
    private Button mUnlockButton = null;
    private TextView mMsgTextView = null;
    private ImageButton _closeButton;
    private CloseButtonListener _closeButtonListener;
    private Runnable mUnlockListener = null;

    public LiveTVPlayerErrorScreen(Context context) {
        super(context);
        // Only the instance created in code fills its parent and paints black; the XML
        // constructors leave size and background to layout attributes.
        setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        setBackgroundColor(Color.BLACK);
        setup(context);
    }

    public LiveTVPlayerErrorScreen(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public LiveTVPlayerErrorScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    // Constructor Helper
    private void setup(Context context) {
        /* Add all the views */
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated views children of this layout. The findViewById
        // calls below depend on that, so they must come after this line.
        inflater.inflate(R.layout.live_tv_player_error_screen, this, true);

        mIconImageView = (ImageView) findViewById(R.id.liveTVErrorScreenIcon);
        mUnlockButton = (Button) findViewById(R.id.liveTVErrorScreenUnlockButton);
        mMsgTextView = (TextView) findViewById(R.id.liveTVErrorScreenMessage);
        _closeButton = (ImageButton) findViewById(R.id.button_close);
        /* Wire the unlock and close buttons to their listeners */
        mUnlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fireUnlockClicked();
            }
        });

        _closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each click, so it may be set or replaced after setup,
                // or left null to make the button inert.
                if (_closeButtonListener != null) {
                    _closeButtonListener.onCloseButton();
                }
            }
        });
    }

    // Button Listener Management

    public void setUnlockListener(Runnable r) {
        // Replaces any earlier listener; null makes the unlock button do nothing.
        mUnlockListener = r;
    }

    public void setCloseButtonListener(CloseButtonListener l) {
        _closeButtonListener = l;
    }

    private void fireUnlockClicked() {
        if (mUnlockListener != null) {
            mUnlockListener.run();
        }
    }

    /**
     * Uses the unavailable style: video-unavailable icon and no unlock button.
     */
    public void setCellularContentBlockedMsg() {
        setUnavailableMsg(getContext().getString(R.string.warning_play_blocked_stream));
    }

    /**
     * Display a 'cellular streaming is blocked by user' message.
     */
    public void setCellularStreamingDisabledMsg() {
        setUnavailableMsg(getContext().getString(R.string.user_blocked_streaming));
    }

    /**
     * Display a 'Live TV is disabled by user' message.
     */
    public void setLiveDisabledByUserMsg() {
        // Uses the lock icon, but passes false, so no unlock button is shown.
        setParentalControlMsg(getContext().getString(R.string.video_error_parental_controls_disabled_live_tv),
                false);
    }

    public void setParentalControlMsg(String msg, boolean showUnlockButton) {
        // The icon is made visible again because setErrorMsg may have hidden it. The unlock button
        // appears only when showUnlockButton is true.
        mIconImageView.setVisibility(View.VISIBLE);
        if (showUnlockButton) {
            mUnlockButton.setVisibility(View.VISIBLE);
        } else {
            mUnlockButton.setVisibility(View.GONE);
        }
        mMsgTextView.setText(msg);
        mIconImageView.setImageResource(R.drawable.icon_videoplayer_lock);
    }

    public void setUnavailableMsg(String msg) {
        mIconImageView.setVisibility(View.VISIBLE);
        mUnlockButton.setVisibility(View.GONE);
        mMsgTextView.setText(msg);
        mIconImageView.setImageResource(R.drawable.ic_videounavailable_videoplayer);
    }

    public void setErrorMsg(String msg) {
        // Hides the icon without changing its image. The next parental-control or unavailable call
        // shows it again and sets its image.
        mIconImageView.setVisibility(View.GONE);
        mUnlockButton.setVisibility(View.GONE);
        mMsgTextView.setText(msg);
    }
    
    /**
     * Gives callers the message view so they can change its text or styling directly.
     */
    public TextView getmMsgTextView() {
		return mMsgTextView;
	}
}// End class
