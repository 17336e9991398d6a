/*
 * Declares a dialog preference whose dialog content comes from the locked_channels_list_preference
 * layout, set once in the constructor.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import com.att.android.uverse.R;

public class LockedChannelsListDialogPreference extends DialogPreference {

    public LockedChannelsListDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.locked_channels_list_preference);
    }
}
