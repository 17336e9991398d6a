/*
 * A list preference whose title shows the display entry for its stored value instead of its fixed
 * title.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

public class CellularDataPolicyListPreference extends ListPreference {

    public CellularDataPolicyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getTitle() {
        int selectedIndex = findIndexOfValue(getValue());

        // findIndexOfValue gives -1 for an unset value or one with no matching entry, so the
        // normal title is kept.
        if (selectedIndex == -1) {
            return super.getTitle();
        }

        return getEntries()[selectedIndex];
    }
}
