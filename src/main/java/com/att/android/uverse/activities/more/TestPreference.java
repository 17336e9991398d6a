/*
 * Adds nothing to the platform checkbox preference; its only constructor passes the context and
 * XML attributes straight through.
 */
package com.att.android.uverse.activities.more;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

public class TestPreference extends CheckBoxPreference {
    public static final String TAG = "TestPreference";

    public TestPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
