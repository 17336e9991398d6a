/*
 * Picks a row background by its place in a grouped list: setupView applies the header, footer,
 * middle or whole-block drawable for FIRST, LAST, MIDDLE or ONLY and returns the same view.
 */
package com.att.android.uverse.activities.more;

import android.view.View;

import com.att.android.uverse.R;

public enum ListPosition {
    FIRST, LAST, MIDDLE, ONLY;
    public View setupView(View v) {
    	switch (this) {
        case FIRST:
            v.setBackgroundResource(R.drawable.dark_list_header);
            break;
        case LAST:
            v.setBackgroundResource(R.drawable.dark_list_footer);
            break;
        case MIDDLE:
            v.setBackgroundResource(R.drawable.dark_list_middle);
            break;
        case ONLY:
            v.setBackgroundResource(R.drawable.dark_blue_setting_background_whole);
            break;
    	}
    	return v;
    }
}
