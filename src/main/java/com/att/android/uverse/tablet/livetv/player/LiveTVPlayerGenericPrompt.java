/*
 * OK/Cancel overlay whose prompt text and button labels are set from resource ids after
 * construction. Every constructor runs setup, which inflates the layout into this view and wires
 * the two buttons. OK reports true and Cancel reports false to the one registered result listener.
 * Clicks made while no listener is set do nothing.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.livetv.util.SingleMethodSingleArgumentListener;

/**
 * Generic OK/Cancel prompt that is overlayed onto a parent view.
 */
public class LiveTVPlayerGenericPrompt extends RelativeLayout {
    /* Member variables */
    private OKCancelBorderlessButtons mButtons;
    private TextView mPromptTextView;
    private SingleMethodSingleArgumentListener<Boolean> mResultListener;

    public LiveTVPlayerGenericPrompt(Context context) {
        super(context);
        // Only the instance created in code is forced to fill its parent; XML instances take their
        // size from attributes.
        setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        setup(context);
    }

    public LiveTVPlayerGenericPrompt(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public LiveTVPlayerGenericPrompt(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    // Constructor Helper
    private void setup(Context context) {
        /* Add all the views */
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_tv_player_generic_prompt, this, true);

        // The cast requires the layout's ok_cancel_buttons element to be an
        // OKCancelBorderlessButtons; otherwise it throws ClassCastException.
        mButtons = (OKCancelBorderlessButtons) findViewById(R.id.ok_cancel_buttons);
        mPromptTextView = (TextView) findViewById(R.id.prompt_text);
        mButtons.setOKOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fireProceedClicked();
            }
        });
        mButtons.setCancelOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fireCancelClicked();
            }
        });
    }

    // Button Listener Management
    public void setResultListener(SingleMethodSingleArgumentListener<Boolean> l) {
        // Replaces any previous listener, so only one receiver gets the result.
        mResultListener = l;
    }

    public void setOKButtonText(int resId) {
        mButtons.setOKText(resId);
    }

    public void setCancelText(int resId) {
        mButtons.setCancelText(resId);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setPromptText(int resId) {
        mPromptTextView.setText(resId);
    }

    private void fireProceedClicked() {
        if (mResultListener != null) {
            mResultListener.handleResult(true);
        }
    }

    /**
     * Cancel reports false, so a listener can tell it apart from OK's true.
     */
    private void fireCancelClicked() {
        if (mResultListener != null) {
            mResultListener.handleResult(false);
        }
    }
}// End class
