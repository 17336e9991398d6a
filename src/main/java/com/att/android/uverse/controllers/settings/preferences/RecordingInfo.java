/*
 * Preference that only sets a fixed row layout.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.att.android.uverse.R;

/**
 * Preference that displays the recording info layout.
 */
public class RecordingInfo extends Preference {
    public RecordingInfo(Context context, AttributeSet attrs) {
        // The layout is set in the constructor, so it is in place before the first bind.
        super(context, attrs);
        setLayoutResource(R.layout.recording_info_view);
    }


}
