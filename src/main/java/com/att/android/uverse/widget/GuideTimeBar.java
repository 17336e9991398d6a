package com.att.android.uverse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.att.android.uverse.R;

//This class needs to be instantiated from a layout XML file (i.e. time_bar_guide.xml layout)
public class GuideTimeBar extends TimeBar {
    public static final String TAG = "GuideTimeBar";

    /**
     * Only the XML constructor exists. The guide layout is inflated into this view instead of the
     * default time bar layout.
     */
    public GuideTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //we use our own layout, not the default timebar layout file.
        LayoutInflater.from(getContext()).inflate(R.layout.time_bar_guide, this, true);
    }
}
