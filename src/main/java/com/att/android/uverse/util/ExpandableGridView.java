package com.att.android.uverse.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that expands to fit the content of its view.
 */
public class ExpandableGridView extends GridView
{
    /**
     * Constructor for ExpandedGridView.
     * Calls super()
     *
     * @param context
     */
    public ExpandableGridView(Context context)
    {
        super(context);
    }

    /**
     * Constructor for ExpandedGridView.
     * Calls super()
     *
     * @param context
     * @param attrs
     */
    public ExpandableGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Constructor for ExpandedGridView.
     * Calls super()
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Measures with an unbounded height and assigns the measured height to the layout params so all rows are shown
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 0x00ffffff equals View.MEASURED_SIZE_MASK, the largest size a measurement can report.
        // With AT_MOST, GridView measures the height of every row instead of one row.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(0x00ffffff, View.MeasureSpec.AT_MOST));

        // Copying the height into the layout params makes the parent give the grid its full
        // height. The view must already have layout params here.
        getLayoutParams().height = getMeasuredHeight();
    }

}
