// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting), a JitPack-only charting
// library that no package registry here serves. A view that draws the slices it is given: each
// entry gets an arc in proportion to its share of the total, in the data set's colours, starting at
// the top and going clockwise, with the set's slice gap and, when enabled, a hole of holeRadius
// percent of the radius filled with the hole colour (the slices then form a ring around the hole
// unless they are to be drawn under it). Labels, values, legend and touch are not drawn
// or handled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private PieData data;
    private boolean drawHoleEnabled = true;
    private boolean drawSlicesUnderHole;
    private boolean drawEntryLabels = true;
    private boolean touchEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        float total = data.getTotal();
        if (total <= 0f) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Without slices under the hole they are drawn as a ring around it.
        boolean ring = drawHoleEnabled && holeRadius > 0f && !drawSlicesUnderHole;
        float holePx = radius * holeRadius / 100f;
        if (ring) {
            float ringWidth = radius - holePx;
            float mid = holePx + ringWidth / 2f;
            bounds.set(cx - mid, cy - mid, cx + mid, cy + mid);
            slicePaint.setStyle(Paint.Style.STROKE);
            slicePaint.setStrokeWidth(ringWidth);
        } else {
            bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            slicePaint.setStyle(Paint.Style.FILL);
        }

        // The gap between slices, in dp, turned into degrees at the pie's edge.
        float gapPx = data.getDataSet().getSliceSpace() * getResources().getDisplayMetrics().density;
        float gapDegrees = (float) Math.toDegrees(gapPx / radius);
        List<PieEntry> entries = data.getDataSet().getEntries();
        float angle = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getValue() / total;
            if (sweep > 0f) {
                float drawnSweep = sweep - gapDegrees;
                if (drawnSweep > 0f) {
                    slicePaint.setColor(data.getColor(i));
                    canvas.drawArc(bounds, angle + gapDegrees / 2f, drawnSweep, !ring, slicePaint);
                }
            }
            angle += sweep;
        }
        if (drawHoleEnabled && holeRadius > 0f) {
            canvas.drawCircle(cx, cy, holePx, holePaint);
        }
    }
}
