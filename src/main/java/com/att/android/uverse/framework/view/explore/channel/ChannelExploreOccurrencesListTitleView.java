/*
 * A vertical list header: the constructor inflates its layout into itself and caches the title
 * text view, which setTitle then fills.
 */
package com.att.android.uverse.framework.view.explore.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.util.ContextUtils;

class ChannelExploreOccurrencesListTitleView extends LinearLayout {

    private TextView titleTextView;

    ChannelExploreOccurrencesListTitleView(Context context) {
        this(context, null);
    }

    public ChannelExploreOccurrencesListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.channel_explore_occurrences_list_title_view, this, true);

        setOrientation(VERTICAL);
        titleTextView = (TextView) findViewById(R.id.title_text_view);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
        // The content description is the title, a comma, then the app's heading string, so
        // accessibility services read the row with that word after the title.
        setContentDescription(title + "," + ContextUtils.getAppContext().getString(R.string.heading));
    }
}
