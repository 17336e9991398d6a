/*
 * Checkbox preference whose row is adjusted by list position: getView builds the usual row, passes
 * it to position.setupView and returns the result. The position is ONLY until setPosition changes
 * it, and a new value applies from the next getView call.
 */
package com.att.android.uverse.activities.more;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class UverseCheckBoxPreference extends CheckBoxPreference implements UversePreference {
    public static final String TAG = "UverseCheckBoxPreference";

    protected ListPosition position = ListPosition.ONLY;

    public UverseCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(ListPosition pos) {
        position = pos;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        return position.setupView(view);
    }

}
