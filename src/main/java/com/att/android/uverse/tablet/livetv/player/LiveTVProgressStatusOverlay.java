/*
 * Transparent overlay that shows a progress bar container with a status text over the player
 * without blocking touches. displayText reveals the container and updates the text, and
 * hideContents removes the container from layout. The touch handler passes touches on to the views
 * beneath.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.R;

public class LiveTVProgressStatusOverlay extends RelativeLayout {
    /* Member variables */
    private ProgressBar mProgressBar = null;
    private TextView mTextView = null;
    private View mContainer = null;

    public LiveTVProgressStatusOverlay(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        setup(context);
    }

    public LiveTVProgressStatusOverlay(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public LiveTVProgressStatusOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    // Constructor Helper
    private void setup(Context context) {
        /* Add all the views */
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_tv_progress_status_overlay, this, true);

        // transparent background
        setBackgroundColor(0x00000000);

        mContainer = findViewById(R.id.live_tv_progress_status_container);
        mProgressBar = (ProgressBar) findViewById(R.id.live_tv_progress_status_bar);
        mTextView = (TextView) findViewById(R.id.live_tv_progress_status_text);
    }

    public void displayText(String progressText) {
        // Visibility changes only when the container is not already shown, so repeated text
        // updates skip the extra call.
        if (mContainer.getVisibility() != View.VISIBLE) {
            mContainer.setVisibility(View.VISIBLE);
        }
        mTextView.setText(progressText);
    }

    public void hideContents() {
        // GONE rather than INVISIBLE, so the hidden container takes no layout space.
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // don't consume events
        super.onTouchEvent(event);
        // Returning false tells the framework this view did not handle the touch, so the gesture
        // goes to views under the overlay. super still runs first.
        return false;
    }

}
