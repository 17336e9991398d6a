/*
 * Declares a dialog preference whose dialog content comes from the channel_type_list_preference
 * layout, set once in the constructor.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import com.att.android.uverse.R;

public class ChannelTypeListDialogPreference extends DialogPreference {
    public ChannelTypeListDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.channel_type_list_preference);
    }

}
