package com.att.android.uverse.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows either a progress bar (while a list loads) or a text (the list's empty or error message)
 * in the place of a list.
 */
public class ProgressBarTextViewToggleView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public ProgressBarTextViewToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        resetViews();
    }

    /** Back to loading: the progress bar shows, the text does not. */
    public void resetViews() {
        presentProgressBar();
    }

    public void presentProgressBar() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    public void presentTextView(CharSequence text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }
}
