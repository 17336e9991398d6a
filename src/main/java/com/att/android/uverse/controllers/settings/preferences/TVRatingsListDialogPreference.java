/*
 * Dialog preference that only points at its dialog layout; the checkbox logic lives in
 * TvRatingsListDialogFragmentPreference, which the parental controls fragment opens for key
 * tv_ratings.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import com.att.android.uverse.R;

public class TVRatingsListDialogPreference extends DialogPreference {

    public TVRatingsListDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.tv_ratings_list_preference);
    }
}
