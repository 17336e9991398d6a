/*
 * Declares its own preference type that behaves exactly as ListPreference, passing context and
 * attributes straight through.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

public class CCTextSizeListDialogPreference extends ListPreference {

    public CCTextSizeListDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
