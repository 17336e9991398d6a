/*
 * Declares its own dialog preference type that behaves exactly as DialogPreference, with no dialog
 * layout set here.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

public class ClearCacheDialogPreference extends DialogPreference {

    public ClearCacheDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
