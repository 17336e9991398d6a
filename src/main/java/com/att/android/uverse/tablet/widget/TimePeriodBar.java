/*
 * Concrete TemporalAdapterView for TimePeriod spans that adds nothing of its own. Both shorter
 * constructors chain to the three-argument one with null attributes and style 0, so the base class
 * still reads styled attributes and creates its scroll gesture detector, and left edges stay
 * untrimmed.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.att.android.uverse.TimePeriod;

/**
 * Horizontal layout that shows chunks of time as child views.
 */
public class TimePeriodBar
        extends TemporalAdapterView<TimePeriod, BaseTemporalAdapter<TimePeriod>> {
    private static final String TAG = TimePeriodBar.class.getSimpleName();

    public TimePeriodBar(Context context) {
        this(context, null);
    }

    public TimePeriodBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePeriodBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
