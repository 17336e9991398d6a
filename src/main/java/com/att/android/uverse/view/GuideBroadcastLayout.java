/*
 * Wraps one guide broadcast cell as a LinearLayout and hands out its title and channel text views,
 * each found by id through ViewUtils.findTaggedViewById and cast to TextView.
 */
package com.att.android.uverse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ViewUtils;

public class GuideBroadcastLayout extends LinearLayout {

    public GuideBroadcastLayout(Context context) {
        super(context);
    }

    public GuideBroadcastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is looked up again on every call rather than kept in a field.
     */
    public TextView getTitleTextView() {
        return (TextView) ViewUtils.findTaggedViewById(this, R.id.browse_guide_list_item_timeslot_title);
    }

    public TextView getChannelTextView() {
        return (TextView) ViewUtils.findTaggedViewById(this, R.id.browse_guide_list_item_timeslot_channel);
    }
}
