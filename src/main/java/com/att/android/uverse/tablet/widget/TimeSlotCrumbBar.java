package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.att.android.uverse.TimeSlotCrumb;

/**
 * Horizontal layout that shows chunks of time as child views.
 */
public class TimeSlotCrumbBar
        extends TemporalAdapterView<TimeSlotCrumb, BaseTemporalAdapter<TimeSlotCrumb>> {
    private static final String TAG = TimeSlotCrumbBar.class.getSimpleName();

    /**
     * Chains to the three-argument constructor, so the base class reads viewportDuration and
     * creates its gesture detector.
     */
    public TimeSlotCrumbBar(Context context) {
        this(context, null);
    }

    public TimeSlotCrumbBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSlotCrumbBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return true, the elements are trimmed instead of drawn past the view
     * bounds. This only affects the left side ("beginning").
     */
    @Override
    public boolean isLeftEdgeTrimmed() {
        // Crumbs starting before the viewport are pinned to the left edge instead of extending
        // past it.
        return true;
    }

}
