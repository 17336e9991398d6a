/*
 * Switch preference whose summary may wrap to ten lines; the four constructors pass straight to
 * the superclass so any inflation or style path works.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.util.AttributeSet;
import android.widget.TextView;

public class SwitchPreferenceCompatLongerSummary extends SwitchPreferenceCompat {

    public SwitchPreferenceCompatLongerSummary(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SwitchPreferenceCompatLongerSummary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchPreferenceCompatLongerSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPreferenceCompatLongerSummary(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The superclass binds the summary text first; only its line limit is changed afterwards.
        super.onBindViewHolder(holder);
        TextView summaryTextView = (TextView)holder.findViewById(android.R.id.summary);
        // Applied on every bind, since the row view can be rebound.
        summaryTextView.setMaxLines(10);
    }
}
