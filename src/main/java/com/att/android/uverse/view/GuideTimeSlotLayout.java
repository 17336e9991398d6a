/*
 * Holds one guide time slot as a row of broadcast cells, keeping the child count equal to
 * segmentCount. The clumpSize constructor and setBroadcastLayoutCount store the count, then
 * createBroadcastLayouts removes extra children or inflates new cells; getBroadcastLayout casts
 * the child at an index to GuideBroadcastLayout.
 */
package com.att.android.uverse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.att.android.uverse.R;

public class GuideTimeSlotLayout extends LinearLayout {

    private int segmentCount = 1;

    public GuideTimeSlotLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor fills the parent, lays out horizontally and builds the cells; the
     * others leave segmentCount at 1 with no children.
     */
    public GuideTimeSlotLayout(Context context, int clumpSize) {
        super(context);
        segmentCount = clumpSize;
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        setOrientation(HORIZONTAL);
        createBroadcastLayouts();
    }

    public GuideTimeSlotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void createBroadcastLayouts() {
        // trim off extra layouts
        if (getChildCount() > segmentCount) {
            removeViews(segmentCount, getChildCount() - segmentCount);
        }
        // create any needed layouts
        while (getChildCount() < segmentCount) {
            // Inflating with this as root attaches the new cell, so the child count grows and the
            // loop ends.
            LayoutInflater.from(getContext()).inflate(R.layout.browse_guide_list_item_timeslot_view,
                    this);
        }
    }

    public GuideBroadcastLayout getBroadcastLayout(int index) {
        return (GuideBroadcastLayout) getChildAt(index);
    }

    public int getBroadcastLayoutCount() {
        return segmentCount;
    }

    public void setBroadcastLayoutCount(int count) {
        segmentCount = count;
        createBroadcastLayouts();
    }
}
