package com.att.android.uverse.tablet.activities.home;

import android.view.View;

/**
 * Abstract implementation of SpecialButtonController that deals with the onClick listener logic
 *
 */
public abstract class BaseSpecialButtonController implements SpecialButtonController {
    protected View.OnClickListener onClickListener;

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Subclasses call this from their own click handling so the externally set listener still
     * runs. A null listener is skipped.
     */
    protected void performOnClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v); // continue other listeners clicks as well
        }
    }
}
